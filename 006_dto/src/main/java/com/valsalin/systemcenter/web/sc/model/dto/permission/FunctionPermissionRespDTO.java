/*
 * One row of a function-permission report, filled either for a role or for a user, as the inline
 * comments split it. The remaining columns place the permission by platform, application,
 * category, menu and action, each given as an id plus a name. fastjson binds the snake_case keys
 * to these fields.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.util.Date;

/**
 * 角色/用户功能权限记录报表行
 */
@Data
public class FunctionPermissionRespDTO {

    private Long id;
    // 角色
    @JSONField(name = "sys_role_id")
    private Long sysRoleId;
    @JSONField(name = "sys_role_name")
    private String sysRoleName;
    @JSONField(name = "permission_value")
    private String permissionValue;
    // 用户
    @JSONField(name = "sys_user_id")
    private Long sysUserId;
    @JSONField(name = "sys_user_name")
    private String sysUserName;
    @JSONField(name = "name")
    private String name;
    /**
     * The platform id is a String, unlike every other id here, which is a Long.
     */
    @JSONField(name = "platform_id")
    private String platformId;
    @JSONField(name = "platform_name")
    private String platformName;
    @JSONField(name = "application_id")
    private Long applicationId;
    @JSONField(name = "application_name")
    private String applicationName;
    @JSONField(name = "category_id")
    private Long categoryId;
    @JSONField(name = "category_name")
    private String categoryName;
    @JSONField(name = "sys_menu_id")
    private Long sysMenuId;
    @JSONField(name = "menu_name")
    private String menuName;
    @JSONField(name = "sys_action_id")
    private Long sysActionId;
    @JSONField(name = "action_name")
    private String actionName;
    @JSONField(name = "create_time")
    private Date createTime;
}
