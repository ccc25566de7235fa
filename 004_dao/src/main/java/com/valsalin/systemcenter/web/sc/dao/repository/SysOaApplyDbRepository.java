/*
 * Looks up a SysOaApply record by its process id through one custom mapper query, on top of the
 * standard operations inherited from the MyBatis-Plus ServiceImpl.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysOaApplyMapper;
import com.valsalin.systemcenter.web.sc.entity.SysOaApply;

import org.springframework.stereotype.Service;

@Service
public class SysOaApplyDbRepository extends ServiceImpl<SysOaApplyMapper, SysOaApply> {
    public SysOaApply selectByProcessId(String processId) {
        return baseMapper.selectByProcessId(processId);
    }
}
