/*
 * Provides one paged query over report-level data permission records on top of BaseMapper.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.systemcenter.web.sc.entity.SysUserDataPermissionReport;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionReportDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.SysUserDataPermissionReportDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 报表重点控制的数据权限 Mapper 接口
 * </p>
 */
public interface SysUserDataPermissionReportMapper extends BaseMapper<SysUserDataPermissionReport> {

    /**
     * The pagination plugin uses page for the limit and count, and FunctionReportDTO supplies the
     * filters as param.
     */
    List<SysUserDataPermissionReportDTO> selectUserDataPermissionReport(@Param("page") Page<SysUserDataPermissionReportDTO> page, @Param("param") FunctionReportDTO dto);
}
