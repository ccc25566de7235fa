/*
 * MyBatis mapper for SysDataPermissionConfig entities that only inherits the ExtensionMapper
 * operations.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysDataPermissionConfig;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysDataPermissionConfigsMapper extends ExtensionMapper<SysDataPermissionConfig> {
}
