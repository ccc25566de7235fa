/*
 * Reads and clears the user sensitive-permission report table. The paged report comes from one
 * mapper query driven by the same filter DTO that the function report uses. Clearing deletes by
 * id, or empties the table when no ids are given.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserSensitiveReportMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserSensitiveReport;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionReportDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.SysUserSensitiveReportDTO;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户敏感权限报表 服务实现类
 * </p>
 *
 */
@Service
public class SysUserSensitiveReportRepository extends ServiceImpl<SysUserSensitiveReportMapper, SysUserSensitiveReport> {

    public List<SysUserSensitiveReportDTO> selectUserPermissionReport(Page<SysUserSensitiveReportDTO> page, FunctionReportDTO functionReportDTO) {

        // The Page and filter go to the mapper unchanged, and the list it returns is handed back
        // directly.
        return baseMapper.selectUserSensitivePermissionReport(page, functionReportDTO);
    }

    public void clearUserSensitivePermissionReport(List<Long> idList) {
        // A non-empty list deletes only those ids. For example, [4] removes a single row.
        if (CollUtil.isNotEmpty(idList)) {
            baseMapper.deleteBatchIds(idList);
        } else {
            // A null or empty list uses a wrapper with no conditions, so every report row is
            // deleted.
            baseMapper.delete(Wrappers.lambdaQuery());
        }
    }
}
