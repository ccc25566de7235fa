/*
 * Maps one row of sys_user_function_permission_gen, pairing a user with a menu and an optional
 * action. Each level from platform, application and category down to menu and action stores its id
 * beside its name. Equality ignores the BaseDo fields because callSuper is false.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户功能权限记录表，与 sys_role_function_permission_gen 对应
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("sys_user_function_permission_gen")
public class SysUserFunctionPermissionGen extends BaseDo {

    /**
     * 用户id
     */
    private Long sysUserId;

    /**
     * 用户登录名
     */
    private String sysUserName;

    /**
     * 姓名
     */
    private String name;

    /**
     * 平台编码
     */
    private String platformId;
    /**
     * The fields up to menuName pair with the id or code just above or below them.
     */
    private String platformName;
    private Long applicationId;
    private String applicationName;
    private Long categoryId;
    private String categoryName;
    private Long sysMenuId;
    private String menuName;

    /**
     * 动作id，基础功能为空
     */
    private Long sysActionId;
    private String actionName;
}
