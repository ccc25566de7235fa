/*
 * Maintains which roles are linked to a store. Saving soft-deletes the store's active links and
 * then inserts the given list, so callers pass the full new set of links. Reads filter by role or
 * store and skip soft-deleted rows. Removal deletes rows outright.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysStoreRoleRelationMapper;
import com.valsalin.systemcenter.web.sc.entity.SysStoreRoleRelation;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SysStoreRoleDbRepository extends ServiceImpl<SysStoreRoleRelationMapper, SysStoreRoleRelation> {

    public void saveStoreRoleRelation(List<SysStoreRoleRelation> relationList, Long storeId) {
        //查询原始关联关系
        List<SysStoreRoleRelation> oldRelationList = this.baseMapper.selectList(Wrappers.lambdaQuery(SysStoreRoleRelation.class).eq(SysStoreRoleRelation::getStoreId, storeId).eq(SysStoreRoleRelation::getIsDelete, 0));
        // Marks each loaded link as deleted in memory only; the rows change when they are written
        // back below.
        oldRelationList.stream().forEach(x -> x.setIsDelete(1));

        // Skips the batch update when the store had no active links.
        if (!oldRelationList.isEmpty()) {
            updateBatchById(oldRelationList);
        }

        //新增关联关系
        this.saveBatch(relationList);
    }

    /**
     * Filtering for this single-role lookup lives in the mapper statement, unlike the list
     * overload below, which adds the is_delete filter itself.
     */
    public List<SysStoreRoleRelation> selectStoreRoleRelation(Long sysRoleId) {
        return this.baseMapper.selectStoreRoleRelationList(sysRoleId);
    }

    public List<SysStoreRoleRelation> selectStoreRoleRelation(List<Long> sysRoleIdList) {
        LambdaQueryWrapper<SysStoreRoleRelation> wrapper = new LambdaQueryWrapper<>();
        wrapper.in(SysStoreRoleRelation::getSysRoleId, sysRoleIdList);
        wrapper.eq(SysStoreRoleRelation::getIsDelete, 0);
        return this.baseMapper.selectList(wrapper);
    }

    public List<SysStoreRoleRelation> selectStoreRoleRelationByStoreId(Long storeId) {
        LambdaQueryWrapper<SysStoreRoleRelation> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SysStoreRoleRelation::getStoreId, storeId);
        wrapper.eq(SysStoreRoleRelation::getIsDelete, 0);
        return this.baseMapper.selectList(wrapper);
    }

    public void removeStoreRoleRelation(Long storeId, Long sysRoleId) {
        LambdaQueryWrapper<SysStoreRoleRelation> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SysStoreRoleRelation::getStoreId, storeId);
        // With a null role id this filter is dropped, and every relation row of the store,
        // including soft-deleted ones, is physically deleted.
        wrapper.eq(sysRoleId != null, SysStoreRoleRelation::getSysRoleId, sysRoleId);
        this.baseMapper.delete(wrapper);
    }
}
