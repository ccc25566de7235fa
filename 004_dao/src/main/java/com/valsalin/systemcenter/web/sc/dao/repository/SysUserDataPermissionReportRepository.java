/*
 * Serves the user data-permission report table. It offers a paged report query delegated to a
 * custom mapper method, and a clear operation that removes chosen rows by primary key or, when no
 * ids are given, the whole table.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserDataPermissionReportMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserDataPermissionReport;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionReportDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.SysUserDataPermissionReportDTO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SysUserDataPermissionReportRepository extends ServiceImpl<SysUserDataPermissionReportMapper, SysUserDataPermissionReport> {

    public List<SysUserDataPermissionReportDTO> selectUserPermissionReport(Page<SysUserDataPermissionReportDTO> page, FunctionReportDTO functionReportDTO){
        return baseMapper.selectUserDataPermissionReport(page,functionReportDTO);
    }

    public void clearUserDataPermissionReport(List<Long> idList){
        // CollUtil.isNotEmpty treats null like an empty list, so both reach the unconditional
        // delete, while [1, 2] removes just rows 1 and 2 through deleteBatchIds.
        if(CollUtil.isNotEmpty(idList)){
            baseMapper.deleteBatchIds(idList);
        }else{
            // 未指定ID时清空全部记录
            baseMapper.delete(Wrappers.lambdaQuery());
        }
    }

}
