/*
 * Stores and reads the per-user function-permission rows through the MyBatis-Plus base mapper
 * inherited from ServiceImpl. Reads built here keep only rows with isDelete 0, while the custom
 * selects pass their arguments straight to mapper statements. The replace-style writes run in one
 * transaction: they first physically delete the user's rows, either all of them or only those for
 * one menu or a menu list, and then batch-write the new list. For example,
 * updateUserFunctionPermission with a sysMenuId of 0 or null clears every menu of the user, but a
 * positive id clears only that menu. removeUserFunctionPermission instead marks rows deleted and
 * stamps updateTime, so those rows stay in the table.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserFunctionPermissionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserFunctionPermission;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户功能关系表(基础公共数据) 服务类
 * </p>
 *
 */
@Component
public class SysUserFunctionPermissionDbRepository extends ServiceImpl<SysUserFunctionPermissionMapper, SysUserFunctionPermission> {

    private final BaseDaoInitialService baseDaoInitialService;

    @Autowired
    public SysUserFunctionPermissionDbRepository(BaseDaoInitialService baseDaoInitialService) {
        this.baseDaoInitialService = baseDaoInitialService;
    }

    /**
     * 获取用户的功能权限
     * @param userId
     * @return
     */
    public List<SysUserFunctionPermission> selectUserFunctionPermissionList(Long userId) {
        LambdaQueryWrapper<SysUserFunctionPermission> wrapper = Wrappers.lambdaQuery();
        // Filtering on isDelete 0 leaves out the rows that removeUserFunctionPermission marked
        // with 1.
        wrapper.eq(SysUserFunctionPermission::getSysUserId, userId).eq(BaseDo::getIsDelete, 0);
        return baseMapper.selectList(wrapper);
    }

    /**
     * 更新用户的功能权限
     * @param userId
     * @param userFunctionPermissionList
     * @param sysMenuId 页面id
     */
    @Transactional
    public void updateUserFunctionPermission(Long userId,
                                             List<SysUserFunctionPermission> userFunctionPermissionList,
                                             Long sysMenuId) {
        // 把数据库里面的用户菜单功能关联数据删除（指定页面时只删除该页面的）。
        baseMapper.delete(new LambdaQueryWrapper<SysUserFunctionPermission>()
                .eq(SysUserFunctionPermission::getSysUserId, userId)
                .eq(sysMenuId != null && sysMenuId > 0L,
                        SysUserFunctionPermission::getSysMenuId, sysMenuId));
        // 添加用户菜单功能关联。

        this.saveOrUpdateBatch(userFunctionPermissionList);
    }

    /**
     * 删除用户的功能权限
     * @param userId
     */
    public void deleteUserFunctionPermission(Long userId) {
        // This is a physical delete of every row for the user, whatever its isDelete value, and no
        // replacement rows are written afterwards.
        baseMapper.delete(new LambdaQueryWrapper<SysUserFunctionPermission>()
                .eq(SysUserFunctionPermission::getSysUserId, userId));
    }

    /**
     * 批量删除用户的功能权限
     * @param sysUserIdList
     */
    public void removeUserFunctionPermission(List<Long> sysUserIdList) {
        // This is a soft delete for several users at once: matching rows get isDelete 1 and the
        // current time, and they stay in the table.
        LambdaUpdateWrapper<SysUserFunctionPermission> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.in(SysUserFunctionPermission::getSysUserId, sysUserIdList);
        updateWrapper.set(BaseDo::getIsDelete, 1);
        updateWrapper.set(BaseDo::getUpdateTime, new Date());
        this.update(updateWrapper);
    }

    /**
     * 保存用户的功能权限
     * @param sysMenuIdList
     * @param sysUserId
     * @param functionPermissionList
     * @return
     */
    @Transactional
    public boolean saveSysFunctionPermission(List<Long> sysMenuIdList, Long sysUserId,
                                             List<SysUserFunctionPermission> functionPermissionList) {
        // Only rows of this user whose menu is in sysMenuIdList are removed. With menus [10, 11],
        // a row for menu 12 survives, and then the new list is inserted alongside it.
        baseMapper.delete(new LambdaQueryWrapper<SysUserFunctionPermission>()
                .in(SysUserFunctionPermission::getSysMenuId, sysMenuIdList)
                .eq(SysUserFunctionPermission::getSysUserId, sysUserId));

        // 批量插入新数据。
        saveBatch(functionPermissionList);
        // The boolean from saveBatch is not passed on, so a failure reaches the caller only as an
        // exception, which rolls back the delete as well.
        return true;
    }

    /**
     * 不做任何保存，直接返回 true
     * @param sysUserId
     * @param functionPermissionList
     * @return
     */
    @Transactional
    public boolean saveSysUserFunctionPermission(Long sysUserId, List<SysUserFunctionPermission> functionPermissionList) {
        return true;
    }


    /**
     * 根据用户id  获取功能权限
     *
     * @param sysUserId
     * @return
     */
    public List<SysUserFunctionPermission> selectUserFunctionByUserId(Long sysUserId) {
        // No isDelete condition is added here, so whatever filtering applies lives in the mapper's
        // own statement.
        return baseMapper.selectNormalPermissionByUser(sysUserId);
    }

    public List<SysUserFunctionPermission> selectUserExtendPermissionByUser(Long sysUserId) {
        return baseMapper.selectExtendPermissionByUser(sysUserId);
    }

    public List<SysUserFunctionPermission> selectFunctionByUserUnion(Long sysUserId) {

        return baseMapper.selectFunctionByUserUnion(sysUserId);

    }

    /**
     * The menu id and the basicFunction string go to the mapper unchanged. Any null handling
     * depends on that statement.
     */
    public List<SysUserFunctionPermission> selectNormalPermission(Long sysMenuId, String basicFunction) {
        return baseMapper.selectNormalPermission(sysMenuId, basicFunction);
    }

    public List<SysUserFunctionPermission> selectActionPermission(Long sysMenuId, Long sysActionId) {

        return baseMapper.selectActionPermission(sysMenuId, sysActionId);
    }

    public List<SysUserFunctionPermission> selectExcludeActionPermission(Long sysMenuId, Long sysActionId) {

        return baseMapper.selectExcludeActionPermission(sysMenuId, sysActionId);
    }
}
