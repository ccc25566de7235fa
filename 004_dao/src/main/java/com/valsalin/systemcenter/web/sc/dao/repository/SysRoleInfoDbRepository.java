/*
 * Queries and updates role records through MyBatis-Plus. Queries built here with wrappers keep
 * only rows whose delete flag is 0, while custom mapper queries with their own SQL handle paging,
 * sub-account roles and role-resource ids. Some methods go through the inherited baseMapper and
 * others through the injected sysRoleInfoMapper field, and both are mappers of the same type.
 * SUB_ACCOUNT_ROLE collects the two sub-account role type codes, 4 and 5.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysRoleInfoMapper;
import com.valsalin.systemcenter.web.sc.entity.SysRoleInfo;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.RolePageDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.UserRoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.RoleIdInfoDto;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class SysRoleInfoDbRepository extends ServiceImpl<SysRoleInfoMapper, SysRoleInfo> {

    @NonNull
    private SysRoleInfoMapper sysRoleInfoMapper;

    public List<RolePageDTO> selectConditionRole(Page<RolePageDTO> page, RoleDTO param) {
        List<RolePageDTO> roleExts = baseMapper.selectConditionRole(page, param);
        return roleExts;
    }

    public List<UserRoleDTO> selectUserRole(Page<UserRoleDTO> page, UserRoleDTO param) {
        List<UserRoleDTO> userRoleList = baseMapper.selectUserRole(page, param);
        return userRoleList;
    }

    public List<SysRoleInfo> selectRole(List<Long> roleIdList) {
        LambdaQueryWrapper<SysRoleInfo> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseDo::getIsDelete, 0);
        // Only live roles whose id is in the list are returned. Ids that match no live row are
        // simply absent from the result.
        queryWrapper.in(SysRoleInfo::getId, roleIdList);
        return baseMapper.selectList(queryWrapper);
    }

    public List<SysRoleInfo> selectRoleList(List<Long> roleIdList, List<Integer> roleTypeList) {
        LambdaQueryWrapper<SysRoleInfo> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseDo::getIsDelete, 0);
        queryWrapper.in(SysRoleInfo::getId, roleIdList);
        // Both IN conditions must hold, so a role is returned only when its id and its type each
        // appear in the given lists.
        queryWrapper.in(SysRoleInfo::getRoleType, roleTypeList);
        return baseMapper.selectList(queryWrapper);
    }

    /**
     * This mutable public list is filled once, in the static block below, with types 4 and 5.
     * Anything that adds to or removes from it changes it for every user of the class.
     */
    public final static List<Integer> SUB_ACCOUNT_ROLE = new ArrayList<>();
    public static final Integer SUB_ACCOUNT_SYSTEM_ROLE_TYPE = 4;
    public static final Integer SUB_ACCOUNT_CUSTOM_ROLE_TYPE = 5;

    static {
        SUB_ACCOUNT_ROLE.add(SUB_ACCOUNT_SYSTEM_ROLE_TYPE);
        SUB_ACCOUNT_ROLE.add(SUB_ACCOUNT_CUSTOM_ROLE_TYPE);
    }


    /**
     * @param sysUserInfoId 用户id
     * @return com.valsalin.systemcenter.web.sc.model.dto.user.RoleIdInfoDto
     * @Description: 查询用户角色的资源id
     */
    public RoleIdInfoDto getRoleInfoByUserId(Long sysUserInfoId) {
        return sysRoleInfoMapper.getRoleInfoByUserId(sysUserInfoId);
    }

    /**
     * @param roleName          角色名称
     * @return
     * @Description: 查询用户角色
     */
    public SysRoleInfo getRoleInfoByRoleName(String roleName) {
        LambdaQueryWrapper<SysRoleInfo> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysRoleInfo::getUserRoleName, roleName);
        queryWrapper.eq(BaseDo::getIsDelete, 0);
        // Called with a single wrapper argument, getOne throws when more than one live role has
        // this name and returns null when none does.
        return getOne(queryWrapper);
    }

    /**
     * @param roleName          角色名称
     * @param userRoleStatus 角色状态
     * @return
     * @Description: 查询角色
     */
    public List<SysRoleInfo>  selectRoleByNameType(String roleName, Integer userRoleStatus) {
        LambdaQueryWrapper<SysRoleInfo> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysRoleInfo::getUserRoleName, roleName);
        queryWrapper.eq(BaseDo::getIsDelete, 0);
        queryWrapper.eq(SysRoleInfo::getUserRoleStatus, userRoleStatus);
        return baseMapper.selectList(queryWrapper);
    }

    /**
     * @return
     * @Description: 查询角色
     */
    public List<SysRoleInfo>  selectRoleByType(List<Integer> roleTypeList) {
        LambdaQueryWrapper<SysRoleInfo> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseDo::getIsDelete, 0);
        // Besides matching the requested types, a role must have a status equal to 1 to be kept.
        queryWrapper.eq(SysRoleInfo::getUserRoleStatus, 1);
        queryWrapper.in(SysRoleInfo::getRoleType, roleTypeList);
        return baseMapper.selectList(queryWrapper);
    }

    /**
     * @param  belongUserId belongUserId
     * @return
     * @Description: 查询
     */
    public List<SysRoleInfo> selectByBelongUserId(Long belongUserId, String userRoleName, String roleDesc, Integer roleType) {
        // All four filters go to the custom sub-account role query as given, and that query
        // decides how null filters are treated.
        List<SysRoleInfo> resList = baseMapper.selectSubAccountRole(belongUserId, userRoleName, roleDesc, roleType);
        return resList;
    }

    /**
     * @param roleName          角色名称
     * @param sysUserInfoId 用户id
     * @return com.valsalin.systemcenter.web.sc.model.dto.user.RoleIdInfoDto
     * @Description: 查询用户角色的资源id
     */
    public RoleIdInfoDto getByRoleNameAndUserId(String roleName, Long sysUserInfoId) {
        return sysRoleInfoMapper.getByRoleNameAndUserId(roleName, sysUserInfoId);
    }

    public void batchUpdateRoleStatus(List<Long> roleIdList, Integer roleStatus) {
        LambdaUpdateWrapper<SysRoleInfo> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.in(SysRoleInfo::getId, roleIdList);
        // Only the status column is set. The id list alone picks the rows, so rows with a non-zero
        // delete flag are updated too.
        updateWrapper.set(SysRoleInfo::getUserRoleStatus, roleStatus);
        this.update(updateWrapper);
    }

    public RoleIdInfoDto getByRoleId(Long roleId) {
        return sysRoleInfoMapper.getByRoleId(roleId);
    }

    public List<SysRoleInfo> selectRoleList() {
        // An update wrapper works as the query condition here because selectList accepts any
        // wrapper. With only the delete-flag condition, every live role is returned.
        LambdaUpdateWrapper<SysRoleInfo> queryWrapper = new LambdaUpdateWrapper<>();
        queryWrapper.eq(BaseDo::getIsDelete, 0);
        return getBaseMapper().selectList(queryWrapper);
    }

}
