/*
 * Declares a Feign client for the function-permission endpoints of valsalin-sc. It queries the
 * menu trees a user may use, queries by role and category, and saves role or user function
 * permissions. Results are wrapped in ApiResponse, and the interface keeps no state.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.function.permission.RoleFunctionPermissionRequest;
import com.valsalin.systemcenter.web.sc.api.model.vo.function.permission.SaveFunctionPermissionRequest;
import com.valsalin.systemcenter.web.sc.api.model.vo.function.permission.SaveUserFunctionPermissionRequest;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionMenuTree;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * No path is set here, so each mapping is relative to the service root, without the api/sc prefix
 * the sibling clients use. No mapping names an HTTP method, so OpenFeign's Spring MVC contract
 * sends each one as a GET. In both select methods scUserId has no annotation and becomes the
 * request body, while platform is an optional query parameter.
 */
@FeignClient("valsalin-sc")
public interface IFunctionPermissionApi {

    /**
     * 查询用户功能权限
     */
    @RequestMapping(value = "/function_permission/v1/select_function_permission")
    ApiResponse<List<FunctionMenuTree>> selectFunctionPermissionList(Long scUserId, @RequestParam(name = "platform" , required = false) String platform);


    /**
     * 通过 角色 获取用户拥有的功能
     */
    @RequestMapping(value = "/function_permission/v1/select_function_permission_by_category")
     ApiResponse<FunctionMenuTree> selectFunctionPermissionListByCategoryMenuId(@RequestBody RoleFunctionPermissionRequest request);


    /**
     * 保存用户拥有功能权限
     */
    @RequestMapping(value = "/function_permission/v1/save_function_permission")
     ApiResponse<Boolean> saveFunctionPermission(@RequestBody SaveFunctionPermissionRequest request);


    /**
     * 保存用户权限
     */
    @RequestMapping(value = "/function_permission/v1/save_user_function_permission")
    ApiResponse<Boolean> saveUserFunctionPermission(@RequestBody SaveUserFunctionPermissionRequest request);


    /**
     * 查询用户权限功能菜单
     */
    @RequestMapping(value = "/function_permission/v1/select_user_function_permission")
    ApiResponse<List<FunctionMenuTree>> selectUserFunctionPermissionList(Long scUserId, @RequestParam(name = "platform" , required = false, defaultValue = "xqy_dms") String platform);



}
