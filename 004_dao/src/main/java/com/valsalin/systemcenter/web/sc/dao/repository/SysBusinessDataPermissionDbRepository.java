/*
 * Reads and soft-deletes per-user business data permission rows through the MyBatis-Plus service
 * base over SysBusinessDataPermissionMapper. One query is built here with a lambda wrapper and
 * another is delegated to a mapper statement. Removal is a flag update, not a row delete.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysBusinessDataPermissionMapper;
import com.valsalin.systemcenter.web.sc.entity.CommonDataPermission;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessDataPermission;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 客户/员工/仓库/大区/区域  权限表
 */
@Component
public class SysBusinessDataPermissionDbRepository extends ServiceImpl<SysBusinessDataPermissionMapper, SysBusinessDataPermission> {

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    /**
     * 通过code、员工id、sourceDataIdList获取数据权限
     * @param dataPermissionCode
     * @param userId
     * @param sourceDataIdList
     * @return
     */
    public List<SysBusinessDataPermission> selectSysBusinessDataPermissionList(String dataPermissionCode, Long userId, List<Long> sourceDataIdList) {
        // Always filters by permission code and user. The source-id IN clause is added only when
        // the list is non-empty, so a null or empty list returns every row for that code and user
        // instead of none. Example: user 7 with an empty list gets all of user 7's rows for the
        // code, while the list [3,5] keeps only source ids 3 and 5.
        return this.baseMapper.selectList(Wrappers.<SysBusinessDataPermission>lambdaQuery()
            .eq(CommonDataPermission::getDataPermissionCode, dataPermissionCode)
            .eq(SysBusinessDataPermission::getSysUserId, userId)
            .in(CollUtil.isNotEmpty(sourceDataIdList), CommonDataPermission::getSourceDataId, sourceDataIdList));
    }

    /**
     * 通过员工id、permissionCode查询对应的数据权限
     * @param sysUserId
     * @param permissionCode
     * @return
     */
    public List<SysBusinessDataPermission> selectUserBusinessDataPermission(Long sysUserId, String permissionCode) {
        return this.baseMapper.selectUserBusinessDataPermission(sysUserId, permissionCode);
    }

    /**
     * 批量删除
     * @param sysUserIdList
     */
    public void removeBusinessDataPermission(List<Long> sysUserIdList) {
        // This is a soft delete. In one UPDATE, every row of any listed user gets is_delete set to
        // 1 and its update time set to now. The rows stay in the table, and the boolean returned
        // by update is ignored.
        LambdaUpdateWrapper<SysBusinessDataPermission> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.in(SysBusinessDataPermission::getSysUserId, sysUserIdList);
        updateWrapper.set(BaseDo::getIsDelete, 1);
        updateWrapper.set(BaseDo::getUpdateTime, new Date());
        this.update(updateWrapper);
    }
}
