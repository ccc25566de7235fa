/*
 * Maps one report row linking a user to a meta function id, with that function's menu, action, app
 * and category names. It does not extend BaseDo, so it maps only these fields.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 用户功能权限报表
 */
@Data
@TableName(value = "sys_user_permission_report")
public class SysUserPermissionReport {

    /**
     * id
     */
    private Long id;

    /**
     * 系统用户id
     */
    private Long sysUserId;

    /**
     * 元功能id
     */
    private Long metaFunctionId;

    /**
     * 部门与角色以逗号拼接保存
     */
    private String userDepartmentId;
    /**
     * Department name, role id and role name are comma-joined like userDepartmentId.
     */
    private String userDepartmentName;
    private String userRoleId;
    private String userRoleName;

    /**
     * 菜单id
     */
    private Long menuId;

    /**
     * 动作id，基础功能为空
     */
    private Long actionId;

    private String actionName;
    private String appName;
    private String categoryName;
    private String menuName;

    /**
     * 账号
     */
    private String userName;

    /**
     * 姓名
     */
    private String name;
}
