/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): the metadata of one form table. */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单（数据表）元数据
 */
@Data
public class FormTable {

    private Long id;

    private String tableName;

    private String tableDesc;

    /**
     * 所属应用 id
     */
    private Long sysApplicationId;

    /**
     * 对象表单布局
     */
    private String tableForm;

    private String addProperties;

    private String modifyProperties;

    private String tableProperties;

    /**
     * 是否有页面提示
     */
    private Boolean isPageTip;

    /**
     * 所在菜单
     */
    private Menu menu;

    /**
     * 启用的基础功能
     */
    private List<TableFunctionType> tableBasicFunction = new ArrayList<>();

    private List<FormAction> formActionList = new ArrayList<>();

    private List<FormColumn> formColumnList = new ArrayList<>();

    private List<AssociateTable> associateTableList;

    private List<NormalAction> normalActionList;

    private String deleteCommand;

    private String insertCommand;

    private String submitCommand;

    private String updateCommand;

    private String selectorQueryCommand;

    private String gridQueryCommand;

    private String voidCommand;

    private String cancelSubmitCommand;

    private String cancelVoidCommand;
}
