/*
 * Reads role strategy rows through custom mapper queries. It also updates one strategy and copies
 * its role id onto related strategies, with both writes sharing one transaction.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysRoleStrategyMapper;
import com.valsalin.systemcenter.web.sc.entity.SysRoleStrategy;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleStrategyDTO;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SysRoleStrategyDbRepository extends ServiceImpl<SysRoleStrategyMapper, SysRoleStrategy> {

    public List<SysRoleStrategy> selectByTableName(String tableName) {
        return baseMapper.selectByTable(tableName);
    }

    public List<SysRoleStrategy> selectByCondition(RoleStrategyDTO roleStrategyDTO) {
        return baseMapper.selectByCondition(roleStrategyDTO);
    }

    public List<SysRoleStrategy> selectByStrategyName(String strategyName) {
        return baseMapper.selectByStrategyName(strategyName);
    }

    public List<SysRoleStrategy> selectAll() {
        return baseMapper.selectAll();
    }

    @Transactional
    public void updateStrategy(SysRoleStrategy roleStrategy, List<SysRoleStrategy> sameStrategyList) {
        baseMapper.updateById(roleStrategy);
        if (CollUtil.isNotEmpty(sameStrategyList)) {
            // Entries whose role id already equals the updated strategy's, ignoring case, are left
            // out so they are not rewritten. Example: with role id "A", entries with "a" and "B"
            // leave only the "B" entry, which becomes "A".
            List<SysRoleStrategy> synSameRoleStrategyList = sameStrategyList.stream().filter(sysRoleStrategy ->
                    !StringUtils.equalsIgnoreCase(sysRoleStrategy.getRoleId(), roleStrategy.getRoleId())
            ).collect(Collectors.toList());
            synSameRoleStrategyList.stream().forEach(x -> x.setRoleId(roleStrategy.getRoleId()));
            // This runs in the same transaction as updateById above. When the method is called
            // through the Spring proxy, a failure here rolls back both writes.
            updateBatchById(synSameRoleStrategyList);
        }
    }
}
