/*
 * User data-permission endpoints under /api/sc/user_data_permission. The paged query builds a
 * UserDataPermissionDTO from the request's user id and permission code and passes the search
 * request along. The two read-config endpoints resolve the current login user through loginUserId
 * and call the V1 or V2 service method. Reload goes through RoleService with a list of employee
 * ids.
 */
package com.valsalin.systemcenter.web.sc.controller;

import cn.hutool.core.lang.Assert;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.systemcenter.service.sc.business.RoleService;
import com.valsalin.systemcenter.service.sc.business.UserDataPermissionService;
import com.valsalin.systemcenter.web.sc.api.IUserDataPermissionApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.datapermission.SelectDataPermissionValueRequest;
import com.valsalin.systemcenter.web.sc.api.model.vo.datapermission.UserDataPermissionVO;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.UserDataPermissionDTO;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.UserReadDataPermissionDto;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户数据权限接口
 */
@RestController
@RequestMapping("/api/sc/user_data_permission")
public class UserDataPermissionController implements IUserDataPermissionApi {

    @Autowired
    private UserDataPermissionService userDataPermissionService;

    @Autowired
    private RoleService roleService;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    @Override
    public ApiResponse<PageResponse<UserDataPermissionVO>> selectUserDataPermission(SelectDataPermissionValueRequest request) {
        UserDataPermissionDTO userDataPermissionDTO = new UserDataPermissionDTO();
        // The request's sysUserId and permissionCode map onto sysUserId and dataPermissionCode.
        // Apart from the search request, no other request field is used.
        userDataPermissionDTO.setSysUserId(request.getSysUserId());
        userDataPermissionDTO.setDataPermissionCode(request.getPermissionCode());
        return ApiResponse.success(userDataPermissionService.selectSysUserDataPermission(userDataPermissionDTO, request.getSearchRequest()));
    }

    @Override
    public ApiResponse<List<UserReadDataPermissionDto>> selectUserReadDataPermissionConfig() {
        // loginUserId runs before the service call and throws when nobody is logged in.
        return ApiResponse.success(userDataPermissionService.selectUserReadDataPermissionConfig(loginUserId()));
    }

    @Override
    public ApiResponse<List<UserReadDataPermissionDto>> selectUserReadDataPermissionConfigV2() {
        // Same login resolution, calling the V2 variant of the service method.
        return ApiResponse.success(userDataPermissionService.selectUserReadDataPermissionConfigV2(loginUserId()));
    }

    /**
     * 按员工 id 重新生成用户数据权限
     */
    @Override
    public ApiResponse<Boolean> reloadUserDataPermission(UserDTO userDTO) {
        List<Long> employeeIdList = new ArrayList<>();
        // With no employee id, the list stays empty and the empty list is still passed to
        // RoleService.
        if (userDTO.getEmployeeId() != null) {
            employeeIdList.add(userDTO.getEmployeeId());
        }
        return ApiResponse.success(roleService.reloadUserDataPermission(employeeIdList));
    }

    private long loginUserId() {
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // Hutool's Assert.notNull throws IllegalArgumentException carrying this message when the
        // gateway finds no login user.
        Assert.notNull(loginUserInfo, "未登录");
        return loginUserInfo.getUserId();
    }
}
