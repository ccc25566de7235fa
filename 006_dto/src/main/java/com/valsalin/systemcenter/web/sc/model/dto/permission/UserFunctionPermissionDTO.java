package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.valsalin.dynamicform.model.dto.TableFunctionType;
import lombok.Data;

/**
 * 用户功能权限DTO
 */
@Data
public class UserFunctionPermissionDTO {

    /**
     * 菜单ID
     */
    private Long sysMenuId;

    /**
     * 应用ID
     */
    private Long sysApplicationId;

    /**
     * 表ID
     */
    private Long sysTableId;

    /**
     * 动作ID
     */
    private Long sysActionId;

    /**
     * 功能类型
     */
    private TableFunctionType functionType;

    /**
     * 是否有权限
     */
    private Boolean hasPermission;

    /**
     * 是否启用
     */
    private Boolean isEnabled;

    /**
     * 是否是个人权限
     */
    private boolean userPermission;

    /**
     * 所属平台
     */
    private String platform;

    /**
     * 菜单编码
     */
    private String menuCode;

    /**
     * 用户ID
     */
    private Long userId;
}
