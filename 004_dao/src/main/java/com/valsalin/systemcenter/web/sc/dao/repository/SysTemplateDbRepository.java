/*
 * Looks up a single active template by its code.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysTemplateMapper;
import com.valsalin.systemcenter.web.sc.entity.SysTemplate;

import org.springframework.stereotype.Service;

@Service
public class SysTemplateDbRepository extends ServiceImpl<SysTemplateMapper, SysTemplate> {

    /**
     * Returns null when no active row has this code. selectOne throws when more than one row
     * matches, so codes must be unique among rows with is_delete 0.
     */
    public SysTemplate selectByTemplateCode(String code) {
        LambdaQueryWrapper<SysTemplate> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysTemplate::getIsDelete,0);
        queryWrapper.eq(SysTemplate::getTemplateCode,code);
        return baseMapper.selectOne(queryWrapper);
    }
}
