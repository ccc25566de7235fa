package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserColumnExportConfig;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 用户导出列配置表 Mapper 接口
 * </p>
 */
@Mapper
public interface SysUserColumnExportConfigMapper extends ExtensionMapper<SysUserColumnExportConfig> {

}
