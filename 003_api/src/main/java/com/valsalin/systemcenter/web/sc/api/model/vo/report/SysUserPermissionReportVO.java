/*
 * Holds one row of a user permission report, pairing a user's department and role with a menu or
 * button entry and the module and menu names it belongs to. fastjson's JSONField gives every field
 * except id a snake_case JSON key, so renaming a Java field leaves its JSON key unchanged.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.report;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

/**
 * Lombok's Data generates getters, setters, equals, hashCode and toString over all fields. The
 * department and role ids are Strings, while menu and action ids are Longs.
 */
@Data
public class SysUserPermissionReportVO {
    /**
     * 主键
     */
    private Long id;

    /**
     * 用户id
     */
    @JSONField(name = "sys_user_id")
    private Long sysUserId;

    /**
     * 用户部门id
     */
    @JSONField(name = "user_department_id")
    private String userDepartmentId;

    /**
     * 用户部门名
     */
    @JSONField(name = "user_department_name")
    private String userDepartmentName;

    /**
     * 用户角色id
     */
    @JSONField(name = "user_role_id")
    private String userRoleId;

    /**
     * 用户角色名
     */
    @JSONField(name = "user_role_name")
    private String userRoleName;

    /**
     * 菜单表menu_id
     */
    @JSONField(name = "menu_id")
    private Long menuId;

    /**
     * 菜单表action_id
     */
    @JSONField(name = "action_id")
    private Long actionId;

    /**
     * 所属模块
     */
    @JSONField(name = "app_name")
    private String appName;

    /**
     * 一级菜单名
     */
    @JSONField(name = "category_name")
    private String categoryName;

    /**
     * 菜单名
     */
    @JSONField(name = "menu_name")
    private String menuName;

    /**
     * 按钮名
     */
    @JSONField(name = "action_name")
    private String actionName;

}
