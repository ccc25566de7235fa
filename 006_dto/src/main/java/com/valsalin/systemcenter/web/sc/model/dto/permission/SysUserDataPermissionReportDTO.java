/*
 * Holds one row of a per-employee data-permission report: the permission source data an employee
 * holds, plus the employee's department and role. Lombok's @Data generates the accessors, equals,
 * hashCode and toString. fastjson's @JSONField maps each annotated field to a snake_case JSON key.
 * isRead is a primitive int, so it stays 0 (the documented "no") when the JSON has no is_read key.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

/**
 * <p>
 * 员工数据便携权限表
 * </p>
 */
@Data
public class SysUserDataPermissionReportDTO {

    private Long id;

    /**
     * Also unannotated, so its JSON key stays metaPermissionId, unlike the snake_case keys of the
     * fields below.
     */
    private Long metaPermissionId;

    /**
     * 权限源数据id
     */
    @JSONField(name = "source_data_id")
    private Long sourceDataId;

    /**
     * 数据权限编码
     */
    @JSONField(name = "data_permission_code")
    private String dataPermissionCode;

    /**
     * 数据权限名称
     */
    @JSONField(name = "data_permission_name")
    private String dataPermissionName;

    /**
     * 权限源数据编码
     */
    @JSONField(name = "source_data_code")
    private String sourceDataCode;

    /**
     * 权限源数据
     */
    @JSONField(name = "source_data_value")
    private String sourceDataValue;

    /**
     * 员工id
     */
    @JSONField(name = "sys_user_id")
    private Long sysUserId;

    /**
     * 员工名称
     */
    @JSONField(name = "user_name")
    private String userName;

    /**
     * 员工所在部门id
     */
    @JSONField(name = "user_department_id")
    private String userDepartmentId;

    /**
     * 员工所在部门名称
     */
    @JSONField(name = "user_department_name")
    private String userDepartmentName;

    /**
     * 员工拥有角色id
     */
    @JSONField(name = "user_role_id")
    private String userRoleId;

    /**
     * 员工拥有角色名称
     */
    @JSONField(name = "user_role_name")
    private String userRoleName;

    /**
     * 是否仅查看 默认显示为否 0:否 1：是
     */
    @JSONField(name = "is_read")
    private int isRead;




}
