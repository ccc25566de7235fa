/*
 * Contract for loading function permissions for a user, a role or a store; each method returns a
 * list of FunctionPermissionDto, and the store variant also receives the user id alongside the
 * store id.
 */
package com.valsalin.systemcenter.web.sc.permssion.service.custom;

import com.valsalin.systemcenter.web.sc.permssion.dto.FunctionPermissionDto;

import java.util.List;

public interface ScFunctionPermissionService {


    /**
     * 全局/个人/自定义
     *
     * @param userId
     * @return
     */
    List<FunctionPermissionDto> selectUserFunctionPermission(Long userId);

    /**
     * 全局/角色/自定义
     *
     * @param userRoleId
     * @return
     */
    List<FunctionPermissionDto> selectRoleFunctionPermission(Long userRoleId);

    /**
     * 全局/组织/自定义
     *
     * @param storeId
     * @return
     */
    List<FunctionPermissionDto> selectStoreFunctionPermission(Long storeId,
                                                              Long userId);
}
