package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysCompanyInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 公司详细信息表 Mapper 接口
 * </p>
 */
@Mapper
public interface SysCompanyInfoMapper extends ExtensionMapper<SysCompanyInfo> {

}
