/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): data permission definition kept in the platform metadata. */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

/**
 * 数据权限配置（与 DataPermissionConfigDto 同名属性，供属性复制）
 */
@Data
public class DataPermissionConfig {

    /**
     * 权限编码
     */
    private String permissionCode;

    /**
     * 权限描述
     */
    private String permissionDesc;

    /**
     * 权限字段名
     */
    private String permissionColumnName;

    /**
     * 权限表名
     */
    private String permissionTableName;

    /**
     * 数据源表
     */
    private String dataSourceTable;

    /**
     * 数据源接口路径
     */
    private String permissionDataUrl;

    /**
     * 数据源所在应用（服务名）
     */
    private String sysApplicationName;

    /**
     * 权限 redis key
     */
    private String permissionRedisKey;

    /**
     * 权限表格标题
     */
    private String permissionGridTitle;

    /**
     * 是否业务自动授权
     */
    private Boolean isBusinessAuto;
}
