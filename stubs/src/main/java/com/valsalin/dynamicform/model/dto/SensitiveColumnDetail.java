/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): the table column a sensitive column applies to. */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

/**
 * 敏感字段明细（表、字段）
 */
@Data
public class SensitiveColumnDetail {

    private Long sysSenColumnId;

    private String senTableName;

    private String senColumnName;

    /**
     * 敏感类型，SensitiveTypeEnum.getType()
     */
    private String senType;
}
