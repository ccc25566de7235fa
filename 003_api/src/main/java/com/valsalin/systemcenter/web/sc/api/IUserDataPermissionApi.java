/*
 * Declares the Feign client for per-user data-permission endpoints on valsalin-sc: a paged query,
 * two config reads and a reload call, each a POST.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.datapermission.SelectDataPermissionValueRequest;
import com.valsalin.systemcenter.web.sc.api.model.vo.datapermission.UserDataPermissionVO;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.UserReadDataPermissionDto;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * This client shares the valsalin-sc service with the other clients, but its paths sit under
 * api/sc/user_data_permission.
 */
@FeignClient(name = "valsalin-sc", path = "api/sc/user_data_permission")
public interface IUserDataPermissionApi {

    /**
     * The filter travels in SelectDataPermissionValueRequest, and results come back paged as
     * UserDataPermissionVO.
     */
    @PostMapping("/v1/select_user_data_permission")
    ApiResponse<PageResponse<UserDataPermissionVO>> selectUserDataPermission(@RequestBody SelectDataPermissionValueRequest request);


    @RequestMapping(path = "/v1/select_user_data_permission_config", method = RequestMethod.POST)
    ApiResponse<List<UserReadDataPermissionDto>> selectUserReadDataPermissionConfig();

    /**
     * Differs from the v1 call only in its path segment, with the same empty request and the same
     * return type.
     */
    @RequestMapping(path = "/v2/select_user_data_permission_config", method = RequestMethod.POST)
    ApiResponse<List<UserReadDataPermissionDto>> selectUserReadDataPermissionConfigV2();

    /**
     * Posts a UserDTO to trigger the reload, and the reply carries a Boolean.
     */
    @PostMapping("/v1/reload_user_data_permission")
    ApiResponse<Boolean> reloadUserDataPermission(@RequestBody UserDTO userDTO);
}
