package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.systemcenter.web.sc.entity.SysUserSensitiveReport;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionReportDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.SysUserSensitiveReportDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户敏感字段、数据权限报表记录表
 */
public interface SysUserSensitiveReportMapper  extends BaseMapper<SysUserSensitiveReport> {

    /**
     * 查询敏感字段、数据权限员工
     * @param page
     * @param param
     * @return
     */
    List<SysUserSensitiveReportDTO> selectUserSensitivePermissionReport(@Param("page") Page<SysUserSensitiveReportDTO> page,
        @Param("param") FunctionReportDTO param);
}
