package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.systemcenter.web.sc.entity.SysThirdAppSyncTask;

/**
 * <p>
 * 第三方应用同步任务表 Mapper 接口
 * </p>
 */
public interface SysThirdAppSyncTaskMapper extends BaseMapper<SysThirdAppSyncTask> {

}
