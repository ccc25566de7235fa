/*
 * Links a named export to a user id and to a table, and keeps that table's configuration as a
 * single string.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.sysconfig;

import lombok.Data;

/**
 * 用户导出配置表
 *
 */
@Data
public class ExportConfigVO {
    private Long id;
    private String exportName;
    private Long sysUserId;
    /**
     * 表名称
     */
    private String sysTableName;
    /**
     * 表配置
     */
    private String sysTableConfig;
}
