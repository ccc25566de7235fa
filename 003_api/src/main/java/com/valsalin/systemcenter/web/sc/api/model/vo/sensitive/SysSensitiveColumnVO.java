/*
 * Holds an entry's id, name, code, comment and integer status, with Lombok-generated accessors.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.sensitive;

import lombok.Data;

/**
 * 系统敏感字段配置表
 *
 */
@Data
public class SysSensitiveColumnVO  {
    private Long id;
    private String senName;
    private String senCode;
    private String senComment;
    private Integer status;
}
