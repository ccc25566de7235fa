/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): a sensitive column definition. */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

/**
 * 敏感字段
 */
@Data
public class SensitiveColumn {

    private Long id;

    private String senName;

    private String senCode;

    /**
     * 敏感类型，SensitiveTypeEnum.getType()
     */
    private String senType;

    private Integer status;
}
