/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): list page layout of a form table (search columns, grid columns, commands). */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格列表布局
 */
@Data
public class DynamicGridFormLayout {

    /**
     * 查询条件字段
     */
    private List<FormColumn> searchFormColumnList = new ArrayList<>();

    /**
     * 表格显示列
     */
    private List<GridShowColumn> gridShowColumnList = new ArrayList<>();

    /**
     * 表格命令及按钮
     */
    private FormCommand formCommand;
}
