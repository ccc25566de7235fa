/*
 * Function-permission endpoints that read permission menu trees and save role or user permission
 * values through FunctionPermissionService and UserFunctionPermissionService. The two list reads
 * make the same selectUserFinalFunctionPermission call and differ only in the mode string, "sys"
 * or "user"; both pass a false flag and an empty MenuParamDTO. Saves for users either fan out over
 * an id list or fall back to a single user id.
 */
package com.valsalin.systemcenter.web.sc.controller;

import cn.hutool.core.collection.CollUtil;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.service.sc.business.FunctionPermissionService;
import com.valsalin.systemcenter.service.sc.business.UserFunctionPermissionService;
import com.valsalin.systemcenter.web.sc.api.IFunctionPermissionApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.function.permission.RoleFunctionPermissionRequest;
import com.valsalin.systemcenter.web.sc.api.model.vo.function.permission.SaveFunctionPermissionRequest;
import com.valsalin.systemcenter.web.sc.api.model.vo.function.permission.SaveUserFunctionPermissionRequest;
import com.valsalin.systemcenter.web.sc.model.dto.menu.MenuParamDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionMenuTree;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 功能权限接口：客户端未设 path 与请求方法，URL 在服务根下，任意方法均可；scUserId 由客户端作为请求体发送
 */
@RestController
public class FunctionPermissionController implements IFunctionPermissionApi {

    @Autowired
    private FunctionPermissionService functionPermissionService;

    @Autowired
    private UserFunctionPermissionService userFunctionPermissionService;

    /**
     * 用户在该平台的全部功能权限（含未授权的功能，供权限配置）
     */
    @Override
    public ApiResponse<List<FunctionMenuTree>> selectFunctionPermissionList(@RequestBody Long scUserId, String platform) {
        // A new, empty MenuParamDTO is built on each call, so only the user id and platform from
        // the request shape the query.
        return ApiResponse.success(functionPermissionService.selectUserFinalFunctionPermission(scUserId, "sys", false, platform, new MenuParamDTO()));
    }

    @Override
    public ApiResponse<FunctionMenuTree> selectFunctionPermissionListByCategoryMenuId(RoleFunctionPermissionRequest request) {
        // Role id, category menu id and platform are unpacked from the request and passed in that
        // order.
        return ApiResponse.success(functionPermissionService.selectFunctionPermissionValueByCategoryMenuId(request.getUserRoleId(), request.getCategoryMenuId(), request.getPlatform()));
    }

    @Override
    public ApiResponse<Boolean> saveFunctionPermission(SaveFunctionPermissionRequest request) {
        return ApiResponse.success(functionPermissionService.saveFunctionPermissionValue(request.getUserRoleId(), request.getPermissionValueList()));
    }

    /**
     * 有 sysUserIdList 时逐个用户异步保存，否则保存 userId 一个用户
     */
    @Override
    public ApiResponse<Boolean> saveUserFunctionPermission(SaveUserFunctionPermissionRequest request) {
        // CollUtil.isNotEmpty is false for both a null and an empty list, so either case takes the
        // single-user path below using getUserId().
        if (CollUtil.isNotEmpty(request.getSysUserIdList())) {
            userFunctionPermissionService.batchSaveUserFunctionPermissionValue(request.getSysUserIdList(), request.getPermissionValueList(), request.isAddOrDelete());
            // The batch call's outcome is not inspected; true is returned as soon as the call
            // returns.
            return ApiResponse.success(true);
        }
        // Here the service's Boolean is passed through, so false can reach the caller.
        return ApiResponse.success(userFunctionPermissionService.saveUserFunctionPermissionValue(request.getUserId(), request.getPermissionValueList(), request.isAddOrDelete()));
    }

    /**
     * 用户在该平台有权限的功能菜单
     */
    @Override
    public ApiResponse<List<FunctionMenuTree>> selectUserFunctionPermissionList(@RequestBody Long scUserId, String platform) {
        // Same call as selectFunctionPermissionList except for the "user" mode string.
        return ApiResponse.success(functionPermissionService.selectUserFinalFunctionPermission(scUserId, "user", false, platform, new MenuParamDTO()));
    }
}
