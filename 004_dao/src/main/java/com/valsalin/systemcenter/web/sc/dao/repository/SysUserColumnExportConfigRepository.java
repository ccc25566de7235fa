package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserColumnExportConfigMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserColumnExportConfig;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统_用户_单据导出自定义配置 服务实现类
 * </p>
 *
 */
@Service
public class SysUserColumnExportConfigRepository extends ServiceImpl<SysUserColumnExportConfigMapper, SysUserColumnExportConfig> {



}
