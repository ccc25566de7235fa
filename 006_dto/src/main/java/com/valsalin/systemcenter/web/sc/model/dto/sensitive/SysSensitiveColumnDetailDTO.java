/*
 * Lombok bean linking one table column to a sensitive column entry through sysSenColumnId, with
 * table and column names and descriptions, plus the fields inherited from PageParam.
 */
package com.valsalin.systemcenter.web.sc.model.dto.sensitive;

import com.valsalin.systemcenter.web.sc.model.dto.PageParam;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * equals and hashCode compare only the fields declared here.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class SysSensitiveColumnDetailDTO extends PageParam {
    /**
     * 主键id
     */
    private Long id;

    /**
     * 敏感字段id
     */
    private Long sysSenColumnId;

    /**
     * 表名
     */
    private String senTableName;

    /**
     * 字段名
     */
    private String senColumnName;

    /**
     * 字段描述
     */
    private String senColumnDesc;

    /**
     * 表描述
     */
    private String senTableDesc;
}
