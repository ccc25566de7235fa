/*
 * Maps one row of sys_meta_function: a menu, an optional action and a table, with their app,
 * category and menu names, plus the owning roles as comma-joined ids and names. It does not extend
 * BaseDo, so it maps only the fields declared here.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 元功能表：平台菜单、动作及基础功能，附拥有该功能的角色
 */
@Data
@TableName("sys_meta_function")
public class SysMetaFunction {

    /**
     * id
     */
    private Long id;

    /**
     * 菜单id
     */
    private Long menuId;

    /**
     * 动作id，基础功能为空
     */
    private Long actionId;

    /**
     * 表id
     */
    private Long tableId;

    private String appName;
    private String categoryName;
    private String menuName;

    /**
     * 动作名称，基础功能为功能关键字
     */
    private String actionName;

    /**
     * 表的基础功能关键字，一个字符一个功能
     */
    private String functionName;

    /**
     * 角色id，逗号拼接
     */
    private String roleId;

    /**
     * 角色名称，逗号拼接
     */
    private String roleName;
}
