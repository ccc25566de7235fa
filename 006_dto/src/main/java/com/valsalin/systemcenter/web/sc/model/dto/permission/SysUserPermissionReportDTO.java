/*
 * Holds one row of a per-employee menu-permission report, pairing the employee and their
 * department and role with an app, category, menu and action. fastjson reads and writes each field
 * carrying @JSONField under the snake_case key given there.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from every field, so adding a
 * field also changes equality and the printed form.
 */
@Data
public class SysUserPermissionReportDTO {

    /**
     * Unannotated, so its JSON key is the plain field name, id.
     */
    private Long id;
    /**
     * 员工id
     */
    @JSONField(name = "sys_user_id")
    private Long sysUserId;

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
     * 菜单id
     */
    @JSONField(name = "menu_id")
    private Long menuId;

    /**
     * 操作id
     */
    @JSONField(name = "action_id")
    private Long actionId;

    /**
     * 应用名称
     */
    @JSONField(name = "app_name")

    private String appName;
    /**
     * 目录名称
     */
    @JSONField(name = "category_name")
    private String categoryName;
    /**
     * 菜单名称
     */
    @JSONField(name = "menu_name")
    private String menuName;

    /**
     * 操作名称
     */
    @JSONField(name = "action_name")
    private String actionName;
    /**
     * 员工名称
     */
    @JSONField(name = "user_name")

    private String userName;














}
