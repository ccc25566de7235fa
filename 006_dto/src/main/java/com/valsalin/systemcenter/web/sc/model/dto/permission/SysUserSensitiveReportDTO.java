/*
 * Holds one sensitive-field authorization row for a user, with department and role, read and
 * written by fastjson under the snake_case keys set in each JSONField; senStatus is a primitive
 * int, so a missing key leaves it 0.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

/**
 * Lombok generates the getters and setters fastjson goes through, plus equals, hashCode and
 * toString over all fields.
 */
@Data
public class SysUserSensitiveReportDTO {

    /**
     * With no JSONField annotation, this maps to the JSON key id, its own field name.
     */
    private Long id;

    /**
     * 敏感字段编码
     */
    @JSONField(name = "sen_code")
    private String senCode;

    /**
     * 敏感字段名
     */
    @JSONField(name = "sen_name")
    private String senName;


    /**
     * 状态
     */
    @JSONField(name = "sen_status")
    private int senStatus;

    /**
     * 授权人 id
     */
    @JSONField(name = "sys_user_id")
    private Long sysUserId;

    /**
     * 部门id
     */
    @JSONField(name = "user_department_id")
    private String userDepartmentId;

    /**
     * 部门名称
     */
    @JSONField(name = "user_department_name")
    private String userDepartmentName;

    /**
     * 角色id
     */
    @JSONField(name = "user_role_id")
    private String userRoleId;

    /**
     * 角色名称
     */
    @JSONField(name = "user_role_name")
    private String userRoleName;

    /**
     * 授权人
     */
    @JSONField(name = "user_name")
    private String userName;


}
