package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysSensitiveColumnsMapper;
import com.valsalin.systemcenter.web.sc.entity.SysSensitiveColumn;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Component
public class SysSensitiveColumnDbRepository extends ServiceImpl<SysSensitiveColumnsMapper, SysSensitiveColumn> {

}
