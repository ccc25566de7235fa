package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysDataPermissionLogMapper;
import com.valsalin.systemcenter.web.sc.entity.SysDataPermissionLog;

import org.springframework.stereotype.Component;

/**
 * @description: 数据权限修改日志
 */
@Component
public class SysDataPermissionLogDbRepository extends ServiceImpl<SysDataPermissionLogMapper, SysDataPermissionLog> {



}
