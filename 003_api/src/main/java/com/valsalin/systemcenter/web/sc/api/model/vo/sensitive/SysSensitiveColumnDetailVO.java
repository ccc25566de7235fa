/*
 * Pairs a table name and a column name with the id in sysSenColumnId, with Lombok-generated
 * accessors.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.sensitive;

import lombok.Data;

/**
 * 系统敏感字段详情表
 *
 */
@Data
public class SysSensitiveColumnDetailVO  {

    private Long id;
	private Long sysSenColumnId;
    private String senTableName;
    private String senColumnName;

}
