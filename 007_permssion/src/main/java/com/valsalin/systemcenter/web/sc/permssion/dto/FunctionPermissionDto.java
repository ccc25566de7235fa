/*
 * Carries one function-permission entry: the permission value, its linked menu or button, and
 * whether the user holds it directly or through a role. It also carries store IDs and a cache
 * timestamp. Lombok @Data generates the accessors, and storeIdList starts empty rather than null.
 */
package com.valsalin.systemcenter.web.sc.permssion.dto;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询功能权限返回的dto
 */

@Data
public class FunctionPermissionDto {

    private Long id;

    /**
     * 权限值
     */
    private String permissionValue;

    /**
     * 关联菜单ID
     */
    private Long sysMenuId;
    /**
     * 关联按钮ID
     */
    private Long sysActionId;

    /**
     * true：用户权限 false：角色权限
     */
    private boolean userPermission;

    /**
     * 角色ID
     */
    private Long sysUserRoleId;

    private String tempId;

    /**
     * 用户普通权限
     */
    private String userNormalPermission;

    /**
     * 仓库使用的
     */
    private List<Long> storeIdList = new ArrayList<>();

    /**
     * 权限缓存时间戳
     */
    private long timestamp;
}
