package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysCustomerUser;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 客户人员 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface SysCustomerUserMapper extends ExtensionMapper<SysCustomerUser> {

}
