/*
 * Reads and writes role-to-sensitive-column settings through MyBatis-Plus. One query folds the
 * rows of several roles into one row per sensitive column by summing their status and export
 * status. Other reads pass paging, a user filter or role lists on to mapper statements. The save
 * method replaces a role's settings for the given columns inside one transaction.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysSensitiveConfigMapper;
import com.valsalin.systemcenter.web.sc.entity.SysSensitiveConfig;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserPageDTO;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SysSensitiveConfigDbRepository extends ServiceImpl<SysSensitiveConfigMapper, SysSensitiveConfig> {


    /**
     * Builds the aggregate query by hand. Each filter is added only when its argument is present,
     * so a null or empty role list, or a null column id, widens the result instead of failing.
     */
    public List<SysSensitiveConfig> selectSysSensitiveConfig(List<Long> roleIdList, Long sysSenColumnId) {
        QueryWrapper<SysSensitiveConfig> queryWrapper = new QueryWrapper<>();
        // Summing combines the roles: for a column where one role has status 1 and another has 0,
        // the returned row carries status 1, and export_status is summed the same way.
        queryWrapper.select("id,sys_sen_column_id,sys_user_role_id,sum(status) as status,sum(export_status) as export_status");
        queryWrapper.lambda().in(CollUtil.isNotEmpty(roleIdList), SysSensitiveConfig::getSysUserRoleId, roleIdList);
        queryWrapper.lambda().eq(sysSenColumnId != null, SysSensitiveConfig::getSysSenColumnId, sysSenColumnId);
        // Only active rows, with is_delete 0, take part in the sums.
        queryWrapper.lambda().eq(SysSensitiveConfig::getIsDelete, 0);
        queryWrapper.lambda().groupBy(SysSensitiveConfig::getSysSenColumnId);
        return this.list(queryWrapper);
    }

    public List<UserPageDTO> selectSensitiveColumnConfigRoleBySenColumnId(Page<UserPageDTO> page, Long senColumnId) {
        return this.baseMapper.selectSensitiveColumnConfigRoleBySenColumnId(page, senColumnId);
    }

    public List<UserPageDTO> selectSensitiveColumnConfigUserBySenColumnId(Page<UserPageDTO> page, Long senColumnId, UserDTO userDTO) {
        return this.baseMapper.selectSensitiveColumnConfigUserBySenColumnId(page, senColumnId, userDTO);
    }

    public List<Long> selectSysSensitiveConfig(List<Long> roleIds) {
        return this.baseMapper.selectSensitiveColumnConfigByRole(roleIds);
    }

    public List<Long> selectDesExportSensitiveConfig(List<Long> roleIds) {
        return this.baseMapper.selectDesExportSensitiveColumnConfigByRole(roleIds);
    }


    /**
     * The delete and the insert-or-update run in one transaction, so a failed batch save also
     * rolls back the delete.
     */
    @Transactional
    public void saveRoleSensitiveConfig(Long sysUserRoleId, List<SysSensitiveConfig> toSaveUpdateList) {
        List<Long> senColumnIdList = toSaveUpdateList.stream().map(x -> x.getSysSenColumnId()).collect(Collectors.toList());
        // Physically removes this role's rows for the incoming columns whatever their is_delete,
        // so the saved list becomes the only configuration for those columns.
        this.baseMapper.delete(Wrappers.<SysSensitiveConfig>lambdaQuery().eq(SysSensitiveConfig::getSysUserRoleId, sysUserRoleId).in(SysSensitiveConfig::getSysSenColumnId, senColumnIdList));
        this.saveOrUpdateBatch(toSaveUpdateList);
    }

}
