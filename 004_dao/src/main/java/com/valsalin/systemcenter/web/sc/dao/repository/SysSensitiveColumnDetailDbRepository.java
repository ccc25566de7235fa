/*
 * Queries sensitive-column detail rows. Filters built here with wrappers always keep only rows
 * whose delete flag is 0, and custom mapper queries look up table names and sensitive columns by
 * role, table or column id. Deletes and the remaining lookups pass their arguments straight to the
 * mapper.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysSensitiveColumnDetailsMapper;
import com.valsalin.systemcenter.web.sc.entity.SysSensitiveColumnDetail;
import com.valsalin.systemcenter.web.sc.model.dto.sensitive.SysSensitiveColumnDetailDTO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Component
public class SysSensitiveColumnDetailDbRepository extends ServiceImpl<SysSensitiveColumnDetailsMapper, SysSensitiveColumnDetail> {

    /**
     * The DTO must be non-null. Each of its three fields adds an equality filter only when set, so
     * a DTO with every field empty returns all live details. Example: with only the table name
     * set, the condition becomes delete flag 0 AND table name equal to that value.
     */
    public List<SysSensitiveColumnDetail> selectSensitiveColumnDetail(SysSensitiveColumnDetailDTO sensitiveColumnDetailDTO) {
        LambdaQueryWrapper<SysSensitiveColumnDetail> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(BaseDo::getIsDelete, 0);
        wrapper.eq(sensitiveColumnDetailDTO.getSysSenColumnId() != null, SysSensitiveColumnDetail::getSysSenColumnId, sensitiveColumnDetailDTO.getSysSenColumnId());
        wrapper.eq(StringUtils.isNotEmpty(sensitiveColumnDetailDTO.getSenColumnName()), SysSensitiveColumnDetail::getSenColumnName, sensitiveColumnDetailDTO.getSenColumnName());
        wrapper.eq(StringUtils.isNotEmpty(sensitiveColumnDetailDTO.getSenTableName()), SysSensitiveColumnDetail::getSenTableName, sensitiveColumnDetailDTO.getSenTableName());
        return this.list(wrapper);
    }

    public void deleteSensitiveColumnDetail(Long detailId) {
        // Deletion uses deleteById with the detail's primary key, and no lookup or delete-flag
        // check is made first.
        this.baseMapper.deleteById(detailId);
    }

    public List<SysSensitiveColumnDetail> selectBySensitiveColumnId(Long sensitiveColumnId) {
        LambdaQueryWrapper<SysSensitiveColumnDetail> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(BaseDo::getIsDelete, 0);
        wrapper.eq(SysSensitiveColumnDetail::getSysSenColumnId, sensitiveColumnId);
        // Newest details come first, ordered by creation time.
        wrapper.orderByDesc(BaseDo::getCreateTime);
        return this.list(wrapper);
    }

    public List<SysSensitiveColumnDetailDTO> selectByCondition(Page<SysSensitiveColumnDetailDTO> page, SysSensitiveColumnDetailDTO param) {
        // Paging and filtering are left entirely to the mapper's SQL.
        return baseMapper.selectByCondition(page, param);
    }

    public String selectUserSensitiveColumn(String tableName, List<Long> roleIdList) {
        // The mapper yields one string for the table and the whole role list together, not one
        // result per role.
        return baseMapper.selectUserSensitiveColumn(tableName, roleIdList);
    }

    public List<Long> selectUserSensitiveColumnByRole(List<Long> roleIdList) {
        return baseMapper.selectUserSensitiveColumnByRole(roleIdList);
    }

    public List<String> selectTableNameByRoleIds(List<Long> roleIds) {
        return baseMapper.selectTableNameByRoleIds(roleIds);
    }

    public List<String> selectTableName() {
        return baseMapper.selectTableName();
    }

    public List<String> selectSensitiveByTableName(String tableName) {
        return baseMapper.selectSensitiveByTableName(tableName);
    }

    public List<String> selectTableNameByColumn(Long senColumnId) {
        return baseMapper.selectTableNameByColumn(senColumnId);
    }
}
