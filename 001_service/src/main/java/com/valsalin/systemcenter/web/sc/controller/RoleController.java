/*
 * Role endpoints under /api/sc/role. Each one forwards to RoleService and wraps the result. Only
 * the lookup by id reshapes data, copying the service's RoleDTO into a RoleVO.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.service.sc.business.RoleService;
import com.valsalin.systemcenter.web.sc.api.IRoleApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.role.RoleVO;
import com.valsalin.systemcenter.web.sc.model.dto.role.ChangeUserRoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.StoreRoleRelationDTO;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 角色接口
 */
@RestController
@RequestMapping("/api/sc/role")
public class RoleController implements IRoleApi {

    @Autowired
    private RoleService roleService;

    @Override
    public ApiResponse<RoleVO> findRoleById(RoleDTO sysRole) {
        // Only the id of the incoming RoleDTO is used; its other fields are ignored.
        RoleDTO roleDTO = roleService.findRoleById(sysRole.getId());
        RoleVO roleVO = new RoleVO();
        // copyProperties copies same-named, type-compatible properties, and fields that only
        // RoleVO has stay at their defaults.
        BeanUtils.copyProperties(roleDTO, roleVO);
        return ApiResponse.success(roleVO);
    }

    @Override
    public ApiResponse<List<String>> findRoleByUserId(Long userId) {
        return ApiResponse.success(roleService.selectUserRoleNameByUserId(userId));
    }

    @Override
    public ApiResponse<Boolean> changeUserRole(ChangeUserRoleDTO changeUserRoleParam) {
        // The service's Boolean is returned inside a success response even when it is false.
        return ApiResponse.success(roleService.changeUserRole(changeUserRoleParam));
    }

    @Override
    public ApiResponse<RoleDTO> saveStoreRoleRelation(StoreRoleRelationDTO relationDTO) {
        return ApiResponse.success(roleService.saveStoreRoleRelation(relationDTO));
    }

    @Override
    public ApiResponse<Boolean> deleteStoreRoleRelation(StoreRoleRelationDTO relationDTO) {
        // The delete endpoint calls removeStoreRoleRelation and wraps its Boolean the same way.
        return ApiResponse.success(roleService.removeStoreRoleRelation(relationDTO));
    }
}
