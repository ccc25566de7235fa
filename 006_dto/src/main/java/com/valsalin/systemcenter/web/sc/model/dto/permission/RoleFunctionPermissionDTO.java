/*
 * A custom role's name, description and tag, together with the function permissions to give it as
 * FunctionPermissionWrapper items.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import lombok.Data;

import java.util.List;

/**
 * 自定义角色及其功能权限
 */
@Data
public class RoleFunctionPermissionDTO {

    /**
     * 角色id，为空时新增
     */
    private Long roleId;

    private String roleName;

    private String roleDesc;

    private String roleTag;

    /**
     * 功能权限
     */
    private List<FunctionPermissionWrapper> permissionValueList;
}
