/*
 * Reads and replaces the function permissions granted to roles for each menu. The single-role
 * lookup builds a lambda wrapper. Lookups by role list, menu and action, in both normal and
 * extended variants, go to custom mapper queries. Saving replaces a role's permissions for a given
 * set of menus by deleting and then inserting inside one transaction.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysFunctionPermissionMapper;
import com.valsalin.systemcenter.web.sc.entity.CommonFunctionPermission;
import com.valsalin.systemcenter.web.sc.entity.SysFunctionPermission;

import java.util.List;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SysFunctionPermissionDbRepository extends ServiceImpl<SysFunctionPermissionMapper, SysFunctionPermission> {


    /**
     * 通过角色ID查询功能权限列表
     * @param userRoleId
     * @return
     */
    public List<SysFunctionPermission> selectFunctionPermissionList(Long userRoleId){
        // Matches on sysUserRoleId alone, with no soft-delete filter.
        return baseMapper.selectList(Wrappers.<SysFunctionPermission>lambdaQuery().eq(SysFunctionPermission::getSysUserRoleId, userRoleId));
    }

    /**
     * 根据角色查询普通功能权限列表
     * @param roleList
     * @return
     */
    public  List<SysFunctionPermission> selectFunctionByRole(List<Long> roleList){
        // Returns normal permissions only. Extended action permissions come from
        // selectExtendPermissionByRole.
        return baseMapper.selectNormalPermissionByRole(roleList);
    }



    /**
     * 根据角色和菜单查询是否有普通功能按钮权限
     * @param roleList
     * @param menuId
     * @return
     */
    public  List<SysFunctionPermission> selectFunctionByRoleMenuId(List<Long> roleList,Long menuId){
        // Narrows the normal-permission lookup to one menu for the given roles.
        return baseMapper.selectNormalPermissionByRoleMenu(roleList,menuId);
    }

    /**
     * 根据角色查询扩展功能按钮权限
     * @param roleList
     * @return
     */
    public  List<SysFunctionPermission> selectExtendPermissionByRole(List<Long> roleList){
        return baseMapper.selectExtendPermissionByRole(roleList);
    }



    /**
     * 根据角色和菜单查询是否有扩展功能按钮权限
     * @param roleList
     * @param menuId
     * @return
     */
    public  List<SysFunctionPermission> selectExtendPermissionByRoleMenuId(List<Long> roleList,Long menuId,Long actionId){
        // actionId narrows the check to a single action button within the menu.
        return baseMapper.selectExtendPermissionByRoleMenu(roleList,menuId,actionId);
    }

    /**
     * 根据角色查询节点
     * @param roleList
     * @return
     */
    public  List<SysFunctionPermission>  selectFunctionByRoleUnion(List<Long> roleList){
        return baseMapper.selectFunctionByRoleUnion(roleList);
    }

    @Transactional
    public boolean saveSysFunctionPermission(List<Long> sysMenuIdList,Long sysRoleId,List<SysFunctionPermission> functionPermissionList) {
        // Deletes the role's existing rows for exactly these menus before inserting, so saving the
        // same menus twice leaves no duplicates. Menus not in the list keep their permissions. The
        // menu column is read through CommonFunctionPermission's getter, which
        // SysFunctionPermission inherits.
        baseMapper.delete(Wrappers.<SysFunctionPermission>lambdaQuery().in(CommonFunctionPermission::getSysMenuId,sysMenuIdList).eq(SysFunctionPermission::getSysUserRoleId,sysRoleId));

        // A runtime exception during the insert rolls back the delete as well, so the role is
        // never left with its old rows gone and no new ones.
        this.saveBatch(functionPermissionList);
        // Returns true regardless of what saveBatch reports.
        return true;
    }

    public List<SysFunctionPermission> selectActionPermission(Long sysMenuId, Long sysActionId) {
         return baseMapper.selectActionPermission(sysMenuId,sysActionId);
    }

    public List<SysFunctionPermission>  selectNormalPermission(Long sysMenuId, String basicFunction) {
        return baseMapper.selectNormalPermission(sysMenuId,basicFunction);
    }

    public List<SysFunctionPermission> selectNormalPermissionByMenuRole(Long sysMenuId,Long roleId) {
        return baseMapper.selectNormalPermissionByMenuRole(sysMenuId,roleId);
    }

    public List<SysFunctionPermission> selectActionPermissionByMenuRole(Long sysMenuId,Long roleId) {
        return baseMapper.selectActionPermissionByMenuRole(sysMenuId,roleId);
    }

    /**
     * Returns role ids, not permission rows, for the given menu and user.
     */
    public List<Long> selectRolePermissionByMenuId(Long menuId,Long sysUserId) {
        return baseMapper.selectRolePermissionByMenuId(menuId,sysUserId);
    }
}
