package com.valsalin.systemcenter.web.sc.api.model.vo.function.permission;

import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionWrapper;
import lombok.Data;

import java.util.List;

/**
 * 保存角色功能权限
 */
@Data
public class SaveFunctionPermissionRequest {

    /**
     * 用户角色id
     */
    private Long userRoleId;

    /**
     * 权限菜单命令值
     */
    private List<FunctionPermissionWrapper> permissionValueList;
}
