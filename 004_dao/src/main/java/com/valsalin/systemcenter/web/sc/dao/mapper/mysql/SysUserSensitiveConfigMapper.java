package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserSensitiveConfig;

import org.apache.ibatis.annotations.Mapper;

/**
 * SysUserSensitiveConfig  Mapper
 * </p>
 */
@Mapper
public interface SysUserSensitiveConfigMapper extends ExtensionMapper<SysUserSensitiveConfig> {

}
