package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysThirdAppSyncTaskMapper;
import com.valsalin.systemcenter.web.sc.entity.SysThirdAppSyncTask;

import org.springframework.stereotype.Service;

/**
 * 第三方应用同步任务
 */
@Service
public class SysThirdAppSyncTaskDbRepository extends ServiceImpl<SysThirdAppSyncTaskMapper, SysThirdAppSyncTask> {

}
