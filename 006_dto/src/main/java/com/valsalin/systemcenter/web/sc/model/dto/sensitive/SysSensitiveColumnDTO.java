/*
 * Lombok bean carrying a sensitive column's id, name, code, comment and status, plus the fields
 * inherited from PageParam.
 */
package com.valsalin.systemcenter.web.sc.model.dto.sensitive;

import com.valsalin.systemcenter.web.sc.model.dto.PageParam;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * With callSuper false, equals and hashCode ignore the inherited PageParam fields.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class SysSensitiveColumnDTO extends PageParam {

    /**
     * 主键id
     */
    private Long id;

    /**
     * 敏感字段名
     */
    private String senName;
    /**
     * 代码
     */
    private String senCode;

    /**
     * 注解
     */
    private String senComment;

    private Integer status;
}
