package com.valsalin.systemcenter.web.sc.model.dto;

import lombok.Data;

/**
 * The flags isRead, isWrite, isReadExclude and addOrDelete are Boolean wrappers, so each may be
 * null when omitted. For these, Lombok generates getters named getIsRead and so on.
 */
@Data
public class DataPermissionValue {

    private Long id;

    /**
     * 用户入职关系ID
     */
    private Long sysUserRoleId;

    /**
     * 数据权限编码 sc_data_permission_config permission_code
     */
    private java.lang.String dataPermissionCode;

    /**
     * 数据权限The source data table
     */
    private java.lang.String sourceDataTable;


    /**
     * 数据权限The source data id
     */
    private Long sourceDataId;

    /**
     * 数据权限The source data code
     */
    private java.lang.String sourceDataCode;

    /**
     * 数据权限The source data value
     */
    private java.lang.String sourceDataValue;

    /**
     * 数据查看权限 是否可查看
     */
    private Boolean isRead;

    /**
     * 数据修改权限 是否可修改权限
     */
    private Boolean isWrite;

    /**
     * 数据权限排除
     */
    private Boolean isReadExclude;

    /**
     * 数据权限 新增 或 删除
     */
    public Boolean addOrDelete;

}
