/*
 * Describes one data permission: unique code, description, permission table and column, source
 * table or data API, owning application, cache key, grid title, and whether it is added
 * automatically.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import lombok.Data;

/**
 * Lombok generates the accessors; no field is validated, so any of them may be null.
 */
@Data
public class DataPermissionConfigDto {

    /**
     * 数据权限唯一编码
     */
    private String permissionCode;

    /**
     * 数据权限描述
     */
    private String permissionDesc;

    /**
     * 数据权限字段
     */
    private String permissionColumnName;

    /**
     * 数据权限表名
     */
    private String permissionTableName;

    /**
     * 数据来源表
     */
    private String dataSourceTable;

    /**
     * 数据权限数据源api
     */
    private String permissionDataUrl;

    /**
     * 系统应用名称
     */
    private String sysApplicationName;

    /**
     * 数据权限缓存key
     */
    private String permissionRedisKey;

    /**
     * 数据权限grid表格title
     */
    private String permissionGridTitle;

    /**
     * 是否业务后台自动添加
     */
    private Boolean isBusinessAuto;

}
