package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysSynTable;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 同步表 Mapper 接口
 * </p>
 */
@Mapper
public interface SysSynTableMapper extends ExtensionMapper<SysSynTable> {

}
