package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysDataPermissionLog;

import org.apache.ibatis.annotations.Mapper;

/**
 * 后台配置带来的数据变更或者脚本执行带来的数据变更日志存储
 */
@Mapper
public interface SysDataPermissionLogMapper extends ExtensionMapper<SysDataPermissionLog> {
}
