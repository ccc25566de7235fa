/*
 * Declares a Feign client for the role endpoints of valsalin-sc. It looks up a role by id, lists
 * the role codes for a user, changes a user's role, and creates or deletes store role relations.
 * Every call is a POST that returns an ApiResponse.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.role.RoleVO;
import com.valsalin.systemcenter.web.sc.model.dto.role.ChangeUserRoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.StoreRoleRelationDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Paths resolve under api/sc/role. findRoleByUserId sends userId as a required query parameter and
 * gets the role codes back as strings, while the other methods post a JSON body. Saving and
 * deleting a store relation take the same StoreRoleRelationDTO; saving returns the RoleDTO.
 */
@FeignClient(name = "valsalin-sc",path = "api/sc/role")
public interface IRoleApi {

    /**
     * 根据ID查询角色
     * @param sysRole
     * @return
     */
    @PostMapping("/v1/find_role_by_id")
    ApiResponse<RoleVO> findRoleById(@RequestBody RoleDTO sysRole);

    /**
     * 根据userId查询角色编码
     * @param userId
     * @return
     */
    @PostMapping("/v1/find_role_by_user_id")
    ApiResponse<List<String>> findRoleByUserId(@RequestParam(name = "userId",required = true) Long userId);

    /**
     * 设置用户角色
     * @param changeUserRoleParam
     * @return
     */
    @PostMapping("/v1/change_user_role")
    ApiResponse<Boolean> changeUserRole(@RequestBody ChangeUserRoleDTO changeUserRoleParam);



    /**
     * 创建门店岗位
     * @param relationDTO
     * @return
     */
    @PostMapping("/v1/save_store_role_relation")
    ApiResponse<RoleDTO> saveStoreRoleRelation(@RequestBody StoreRoleRelationDTO relationDTO);

    /**
     * 删除门店岗位
     * @param relationDTO
     * @return
     */
    @PostMapping("/v1/delete_store_role_relation")
    ApiResponse<Boolean> deleteStoreRoleRelation(@RequestBody StoreRoleRelationDTO relationDTO);
}
