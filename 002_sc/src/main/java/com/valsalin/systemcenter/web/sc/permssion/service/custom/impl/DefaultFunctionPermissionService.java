/*
 * Default function-permission service whose three lookups ignore their arguments and return a new
 * empty ArrayList, so callers get no permissions but never a null list from it.
 */
package com.valsalin.systemcenter.web.sc.permssion.service.custom.impl;

import com.valsalin.systemcenter.web.sc.permssion.dto.FunctionPermissionDto;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScFunctionPermissionService;
import com.valsalin.systemcenter.web.sc.spi.annotation.FunctionPermissionImplementor;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 默认 空服务
 *
 */
@Component
@FunctionPermissionImplementor
public class DefaultFunctionPermissionService implements ScFunctionPermissionService {


    @Override
    public List<FunctionPermissionDto> selectUserFunctionPermission(Long userId) {
        // A fresh mutable list is built per call, so a caller adding entries cannot affect later
        // calls.
        return new ArrayList<>();
    }

    @Override
    public List<FunctionPermissionDto> selectRoleFunctionPermission(Long userRoleId) {
        return new ArrayList<>();
    }


    @Override
    public List<FunctionPermissionDto> selectStoreFunctionPermission(Long storeId, Long userId) {
        return new ArrayList<>();
    }


}
