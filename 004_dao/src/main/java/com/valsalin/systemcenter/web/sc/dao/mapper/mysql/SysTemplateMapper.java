package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.systemcenter.web.sc.entity.SysTemplate;

/**
 * <p>
 * 模板表 Mapper 接口
 * </p>
 *
 */
public interface SysTemplateMapper extends BaseMapper<SysTemplate> {

}
