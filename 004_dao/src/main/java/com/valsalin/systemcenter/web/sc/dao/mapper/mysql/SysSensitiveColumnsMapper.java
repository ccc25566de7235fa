/*
 * Provides a single paged, filtered search of sensitive columns on top of ExtensionMapper.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysSensitiveColumn;
import com.valsalin.systemcenter.web.sc.model.dto.sensitive.SysSensitiveColumnDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 敏感字段 Mapper 接口
 * </p>
 */
public interface SysSensitiveColumnsMapper extends ExtensionMapper<SysSensitiveColumn> {

    /**
     * The pagination plugin limits and counts the results through paging, and dto supplies the
     * filters as param.
     */
    List<SysSensitiveColumnDTO> selectByCondition(@Param("page") Page<SysSensitiveColumnDTO> paging, @Param("param") SysSensitiveColumnDTO dto);
}
