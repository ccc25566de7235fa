/*
 * Looks up a user's data permissions. The request parameter object goes straight to
 * UserDataPermissionService.selectUserDataPermission, and whatever it returns becomes the content
 * of a success ApiResponse.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.service.sc.business.UserDataPermissionService;
import com.valsalin.systemcenter.web.sc.api.IUserPermissionApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.function.permission.UserDataPermissionDTOParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户权限校验接口
 */
@RestController
@RequestMapping("/api/sc/permission")
public class UserPermissionController implements IUserPermissionApi {

    @Autowired
    private UserDataPermissionService userDataPermissionService;

    @Override
    public ApiResponse selectUserDataPermission(UserDataPermissionDTOParam request) {
        return ApiResponse.success(userDataPermissionService.selectUserDataPermission(request));
    }
}
