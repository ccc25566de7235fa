package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.systemcenter.web.sc.entity.SysUserPermissionReport;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionReportDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.SysUserPermissionReportDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 用户菜单、操作权限报表记录表
 */
public interface SysUserPermissionReportMapper  extends BaseMapper<SysUserPermissionReport> {

    /**
     * 查询
     * @param userId
     * @return
     */
    @Select("select * from sys_user_permission_report where sys_user_id=#{userId} limit 1")
    SysUserPermissionReport selectById(@Param("userId") Long userId);

    /**
     * 查询员工
      * @param page
     * @param param
     * @return
     */
    List<SysUserPermissionReportDTO> selectUserPermissionReport(@Param("page")Page<SysUserPermissionReportDTO> page,
        @Param("param") FunctionReportDTO param);
}
