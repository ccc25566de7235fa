package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserRoleRelation;

import org.apache.ibatis.annotations.Mapper;

/**
 * SysUserRoleRelation  Mapper
 * </p>
 */
@Mapper
public interface SysUserRoleRelationMapper extends ExtensionMapper<SysUserRoleRelation> {

}
