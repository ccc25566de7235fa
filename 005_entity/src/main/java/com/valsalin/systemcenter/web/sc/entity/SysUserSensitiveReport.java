/*
 * Maps one row of the sys_user_sensitive_report table, with Lombok generating accessors, equals,
 * hashCode and toString.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("sys_user_sensitive_report")
public class SysUserSensitiveReport   {

    private Long id;

    private String senCode;

    private String senName;

    private Boolean senStatus;

    private Long sysUserId;

    /**
     * Department and role ids are kept as strings, unlike the numeric sysUserId.
     */
    private String userDepartmentId;

    private String userDepartmentName;

    private String userRoleId;

    private String userRoleName;

    private String userName;

}
