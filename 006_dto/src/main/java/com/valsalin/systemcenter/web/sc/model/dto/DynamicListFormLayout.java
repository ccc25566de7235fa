/*
 * Holds how a table's list page is set up: its grid layout, its table functions, its add and edit
 * dialog settings, its table name, description and owning application, and a page tip. Lombok
 * @Data generates the accessors, equals, hashCode and toString. The class nests itself through
 * childFormLayout, so a main table's layout carries the layouts of its child tables, and each
 * child is linked through relationColumn.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import com.valsalin.dynamicform.model.dto.DynamicGridFormLayout;
import com.valsalin.dynamicform.model.dto.FormApplication;
import com.valsalin.dynamicform.model.dto.TableFunctionType;
import lombok.Data;

import java.util.List;

@Data
public class DynamicListFormLayout {
    /**
     * 一般在列表页面显示
     */
    private  DynamicGridFormLayout gridFormLayout;
    /**
     * 表格所具有的功能:导入.修改.删除等
     */
    private List<TableFunctionType> tableFunctionList;

    /**
     * 列表页面新增弹窗控制怎么显示
     */
    private String addProperties;
    /**
     * 列表页面修改弹窗控制怎么显示
     */
    private String modifyProperties;
    /**
     * 子表的表单配置
     */
    private List<DynamicListFormLayout> childFormLayout;
    /**
     * 对应table一条记录的可编辑与是否隐藏配置:dynamic_table_properties对象的列属性值集合
     */
    private String tableProperties;
    /**
     * 表所属的应用信息
     */
    private FormApplication application;
    /**
     * 表描述
     */
    private String tableDesc;
    /**
     * 表名
     */
    private String tableName;
    /**
     * 对于主表这里为tableName,对于子表这里为对应字段信息：主表id/主表DeyParentId
     */
    private String relationColumn;
    private String pageTips;
}
