/*
 * Request body for one data-permission configuration entry, with fastjson mapping each snake_case
 * JSON key to the matching camelCase field. It holds the permission code and description, the
 * permission table and column, a source table, a URL for permission data, the application name, a
 * Redis key and a grid title.
 */
package com.valsalin.systemcenter.web.sc.model.dto.datapermission;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

@Data
public class DataPermissionConfigRequestDto {

    @JSONField(name = "permission_code")
    private String permissionCode;

    @JSONField(name = "permission_desc")
    private String permissionDesc;

    @JSONField(name = "permission_column_name")
    private String permissionColumnName;

    @JSONField(name = "permission_table_name")
    private String permissionTableName;

    @JSONField(name = "data_source_table")
    private String dataSourceTable;

    @JSONField(name = "permission_data_url")
    private String permissionDataUrl;

    @JSONField(name = "sys_application_name")
    private String sysApplicationName;

    @JSONField(name = "permission_redis_key")
    private String permissionRedisKey;

    @JSONField(name = "permission_grid_title")
    private String permissionGridTitle;
}
