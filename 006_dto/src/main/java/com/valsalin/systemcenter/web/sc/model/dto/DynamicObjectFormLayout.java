/*
 * Holds an object's form layout: a free-form layout string, a list of rows and columns, nested
 * child layouts and a FormCommand.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import com.valsalin.dynamicform.model.dto.FormCommand;
import lombok.Data;

import java.util.List;

/**
 * objectColumnList is a raw List, so its element type is not checked and callers must cast.
 */
@Data
public class DynamicObjectFormLayout {

    /**
     * 表单布局,结构可自行定义
     */
    private String     formLayout;

    /**
     * 行集合和某行的列集合
     */
    private List objectColumnList;
    /**
     * 子布局
     */
    private List<DynamicObjectFormLayout> childObjectLayout;
    private FormCommand formCommand;
}
