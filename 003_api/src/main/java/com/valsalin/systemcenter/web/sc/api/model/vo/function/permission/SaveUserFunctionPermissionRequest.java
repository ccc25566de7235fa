/*
 * Asks to add or remove function permissions for a user across a list of tenant ids, with one flag
 * setting the direction for every wrapper.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.function.permission;

import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionWrapper;
import lombok.Data;

import java.util.List;

@Data
public class SaveUserFunctionPermissionRequest {

    /**
     * 用户id
     */
    private Long userId;

    // 需要做权限的租户id
    private List<Long> sysUserIdList;
    /**
     * 权限菜单命令值
     * permissionValue的结构[{"menuId":1,"excludePermissionList":[{"permissionCode":"query_template","extendActionIs":1}]
     */
    private List<FunctionPermissionWrapper> permissionValueList;

    /**
     * true-新增 false-删除
     */
    private boolean addOrDelete;
}
