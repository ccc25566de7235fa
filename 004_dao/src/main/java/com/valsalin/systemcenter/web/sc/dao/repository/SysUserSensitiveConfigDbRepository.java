/*
 * Keeps each user's per-column sensitive-data settings. Saving replaces, in one transaction, the
 * user's rows for exactly the columns found in the incoming list, and rows for other columns stay
 * untouched. Reading returns only the user's rows with isDelete 0.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserSensitiveConfigMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserSensitiveConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户敏感配置表(基础公共数据) 服务实现类
 * </p>
 *
 */
@Component
public class SysUserSensitiveConfigDbRepository extends ServiceImpl<SysUserSensitiveConfigMapper, SysUserSensitiveConfig> {

    /**
     * 保存用户敏感配置
     * @param sysUserId
     * @param toSaveUpdateList
     */
    @Transactional
    public void saveUserSensitiveConfig(Long sysUserId, List<SysUserSensitiveConfig> toSaveUpdateList) {
        // Collecting the column ids into a set removes repeats. Items for columns [3, 3, 4] give
        // the delete condition {3, 4}.
        Set<Long> senColumnIdSet = new HashSet<>();
        toSaveUpdateList.stream().forEach(item -> senColumnIdSet.add(item.getSysSenColumnId()));

        // This physically removes the user's old rows for those columns, soft-deleted ones
        // included, so the batch below does not leave two rows for the same column.
        baseMapper.delete(new LambdaQueryWrapper<SysUserSensitiveConfig>()
                .eq(SysUserSensitiveConfig::getSysUserId, sysUserId)
                .in(SysUserSensitiveConfig::getSysSenColumnId, senColumnIdSet));
        // saveOrUpdateBatch decides per item by its id. Since the matching rows were just deleted,
        // the items are written again in their new state.
        this.saveOrUpdateBatch(toSaveUpdateList);
    }

    /**
     * 获取用户敏感配置列表
     * @param sysUserId
     * @return
     */
    public List<SysUserSensitiveConfig> selectUserSensitiveConfig(Long sysUserId) {
        LambdaQueryWrapper<SysUserSensitiveConfig> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SysUserSensitiveConfig::getSysUserId, sysUserId);
        wrapper.eq(BaseDo::getIsDelete, 0);
        // Uses the list method of the ServiceImpl base class with a wrapper that matches only this
        // user's active rows.
        return this.list(wrapper);
    }
}
