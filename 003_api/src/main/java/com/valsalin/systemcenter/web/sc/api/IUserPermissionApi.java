/*
 * Declares a Feign client for one data-permission lookup under api/sc/permission on valsalin-sc.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.function.permission.UserDataPermissionDTOParam;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "valsalin-sc", path = "api/sc/permission")
public interface IUserPermissionApi {

    /**
     * Shares its path tail with IUserDataPermissionApi but reaches a different endpoint because
     * the base path differs. The raw ApiResponse leaves the payload untyped.
     */
    @PostMapping("/v1/select_user_data_permission")
    ApiResponse selectUserDataPermission(@RequestBody UserDataPermissionDTOParam request);
}
