/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): a child table associated with a form table. */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

/**
 * 关联子表
 */
@Data
public class AssociateTable {

    /**
     * 子表 id
     */
    private Long associateTableId;

    /**
     * 子表中关联主表的字段
     */
    private String associateColumnName;
}
