/*
 * Lombok generates accessors, equals, hashCode and toString for this MyBatis-Plus row of
 * sys_user_data_permission_report, which ties a system user to one data permission and its source
 * data value.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 用户数据权限报表
 *
 */
@Data
@TableName(value = "sys_user_data_permission_report")
public class SysUserDataPermissionReport {

    /**
     * id
     */
    private Long id;

    /**
     * 元数据权限id
     */
    private Long metaPermissionId;

    /**
     * 数据id
     */
    private Long sourceDataId;

    /**
     * 数据权限编码
     */
    private String dataPermissionCode;

    /**
     * 数据权限名称
     */
    private String dataPermissionName;

    /**
     * 数据来源编码
     */
    private String sourceDataCode;

    /**
     * 数据来源值
     */
    private String sourceDataValue;

    /**
     * 系统用户id
     */
    private Long sysUserId;

    /**
     * None of these user fields is marked exist = false, so MyBatis-Plus maps them to columns of
     * the same table; the department and role ids are strings, unlike the Long ids above.
     */
    private String userName;
    private String userDepartmentId;
    private String userDepartmentName;
    private String userRoleId;
    private String userRoleName;

    /**
     * A Boolean wrapper can be null as well as true or false, and Lombok names its accessors
     * getIsRead and setIsRead.
     */
    private Boolean isRead;
}
