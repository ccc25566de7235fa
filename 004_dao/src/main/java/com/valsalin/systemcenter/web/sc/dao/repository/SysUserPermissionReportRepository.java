/*
 * Reads and clears the user permission report table. It fetches one report by primary key, returns
 * a paged DTO report driven by a filter, and deletes rows either by id or all at once.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserPermissionReportMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserPermissionReport;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionReportDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.SysUserPermissionReportDTO;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户权限报表 服务实现类
 * </p>
 *
 */
@Service
public class SysUserPermissionReportRepository extends ServiceImpl<SysUserPermissionReportMapper, SysUserPermissionReport> {

    /**
     * 获取用户权限报表
     * @param sysUserId
     * @return
     */
    public SysUserPermissionReport selectByUserId(Long sysUserId) {
        // The user id is used as the primary key, so a report row is looked up under the id of its
        // user.
        return baseMapper.selectById(sysUserId);
    }

    public List<SysUserPermissionReportDTO> selectUserPermissionReport(Page<SysUserPermissionReportDTO> page, FunctionReportDTO functionReportDTO) {

        return baseMapper.selectUserPermissionReport(page, functionReportDTO);
    }

    public void clearUserFunctionReport(List<Long> idList) {
        // A non-empty list deletes just those ids. For example, [7, 9] removes two rows.
        if (CollUtil.isNotEmpty(idList)) {
            baseMapper.deleteBatchIds(idList);
        } else {
            // A null or empty list falls through to a wrapper without conditions, which deletes
            // every report row.
            baseMapper.delete(Wrappers.lambdaQuery());
        }
    }
}
