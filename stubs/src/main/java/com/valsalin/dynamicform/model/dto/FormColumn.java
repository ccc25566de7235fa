/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): a column of a form table. */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

/**
 * 表单字段
 */
@Data
public class FormColumn {

    private Long id;

    /**
     * 所属分组字段 id
     */
    private Long groupId;

    private String columnName;

    private String columnDesc;

    private Integer showOrder;

    /**
     * 数据类型，取 ColumnDataType 的 name()
     */
    private String columnDataType;

    /**
     * 是否查询条件字段
     */
    private Boolean isSearchColumn;

    /**
     * 是否导入字段
     */
    private Boolean isImportColumn;

    /**
     * 是否外键字段
     */
    private Boolean isForeignColumn;
}
