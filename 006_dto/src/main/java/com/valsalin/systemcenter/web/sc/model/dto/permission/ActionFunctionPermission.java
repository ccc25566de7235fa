/*
 * Holds one action, such as a route or a button, with its display settings, its config and linked
 * API, and flags saying whether the current user may use it.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import lombok.Data;

/**
 * Lombok generates the accessors: the primitive userPermission defaults to false and is read with
 * isUserPermission, while the boxed hasPermission stays null until set.
 */
@Data
public class ActionFunctionPermission {
    /**
     * 用户菜单关联Id
     */
    private Long id;
    private Long actionId;
    /**
     * 功能代码
     */
    private String actionCode;
    /**
     * 功能名字
     */
    private String actionName;
    /**
     * 链接
     */
    private String actionUrl;
    /**如果是前端vue的，RouterName*/
    private String routeName;

    /**是否不显示(0否，1是)，字典值：[BOOLEAN]*/
    private Integer isHidden;
    /**是否缓存(0否，1是)，字典值：[BOOLEAN]*/
    private Integer isCache;
    /***是否有标识权限**/
    private Boolean hasPermission;

    /**按钮标签*/
    private String actionTagName;
    /**
     * 是否拥有用户功能权限
     */
    private boolean userPermission;

    /**功能配置
     * action_type=0 route配置json
     * action_type=2 button配置
     * **/
    private String actionConfig;
    /**功能关联的后端接口*/
    private String apiUrl;

}
