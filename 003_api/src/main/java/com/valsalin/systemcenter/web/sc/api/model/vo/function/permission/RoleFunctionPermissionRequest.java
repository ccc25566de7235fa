/*
 * Carries a role id, the selected category menu id and a platform string; any field left unset
 * stays null.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.function.permission;

import lombok.Data;

@Data
public class RoleFunctionPermissionRequest {

    /**
     * 用户角色id
     */
    private Long userRoleId;

    /**
     * 用户选择的功能菜单
     */
    private Long categoryMenuId;

    /**
     * 用户选择的平台
     */
    private String platform;
}
