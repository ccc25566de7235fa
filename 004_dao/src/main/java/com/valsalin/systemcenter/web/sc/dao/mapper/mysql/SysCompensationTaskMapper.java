package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysCompensationTask;

/**
 * 补偿任务表 Mapper 接口
 */
public interface SysCompensationTaskMapper extends ExtensionMapper<SysCompensationTask> {

}
