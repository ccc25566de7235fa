/*
 * Stores a user's column habit setting for each table, tab index and habit area. The getter picks
 * the newest active row for that key. The delete physically removes the active rows that match the
 * same four conditions the getter uses.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserColumnHabitConfigMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserColumnHabitConfig;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SysUserColumnHabitConfigRepository extends ServiceImpl<SysUserColumnHabitConfigMapper, SysUserColumnHabitConfig> {

    public SysUserColumnHabitConfig getByUserAndTableName(Long userId, String sysTableName, String tabIndex, String habitArea) {
        // Several active rows may share a key. Ordering by id descending puts the highest id
        // first: for example, ids 7 and 12 yield the row with id 12.
        List<SysUserColumnHabitConfig> habitConfigList = this.baseMapper.selectList(Wrappers.lambdaQuery(SysUserColumnHabitConfig.class)
            .eq(SysUserColumnHabitConfig::getSysUserId, userId)
            .eq(SysUserColumnHabitConfig::getSysTableName, sysTableName)
                .eq(SysUserColumnHabitConfig::getTabIndex, tabIndex)
                .eq(SysUserColumnHabitConfig::getHabitArea, habitArea)

                .eq(SysUserColumnHabitConfig::getIsDelete, 0)
                .orderByDesc(SysUserColumnHabitConfig::getId)
        );

        if (CollUtil.isNotEmpty(habitConfigList)) {
            return habitConfigList.get(0);
        }
        // Null means no active row matched. Because an SQL equality against a null argument never
        // matches, a null key part also lands here.
        return null;
    }

    /**
     * Physically deletes the active rows of this table, tab and habit area. Rows already
     * soft-deleted are left in place.
     */
    public void deleteUserHabitConfig(Long userId, String sysTableName, String tabIndex, String habitArea) {
        this.baseMapper.delete(Wrappers.lambdaQuery(SysUserColumnHabitConfig.class)
                .eq(SysUserColumnHabitConfig::getSysUserId, userId)
                .eq(SysUserColumnHabitConfig::getSysTableName, sysTableName)
                .eq(SysUserColumnHabitConfig::getTabIndex, tabIndex)
                .eq(SysUserColumnHabitConfig::getHabitArea, habitArea)
                .eq(SysUserColumnHabitConfig::getIsDelete, 0)
        );
    }
}
