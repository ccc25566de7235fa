package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.systemcenter.web.sc.entity.SysFrontLog;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 前端日志表 Mapper 接口
 * </p>
 */
@Mapper
public interface SysFrontLogMapper extends BaseMapper<SysFrontLog> {

}
