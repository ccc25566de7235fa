/*
 * Declares queries over sensitive column details: a paged search, and lookups that relate tables,
 * sensitive columns and role ids.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysSensitiveColumnDetail;
import com.valsalin.systemcenter.web.sc.model.dto.sensitive.SysSensitiveColumnDetailDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 敏感字段明细表 Mapper 接口
 * </p>
 */
public interface SysSensitiveColumnDetailsMapper extends ExtensionMapper<SysSensitiveColumnDetail> {

    /**
     * The MyBatis-Plus pagination plugin uses paging, and the filters come from dto under the key
     * param.
     */
    List<SysSensitiveColumnDetailDTO> selectByCondition(@Param("page") Page<SysSensitiveColumnDetailDTO> paging, @Param("param") SysSensitiveColumnDetailDTO dto);

    /**
     * The result is a single String, so a match on several rows makes MyBatis throw, while no
     * match gives null.
     */
    String selectUserSensitiveColumn(@Param("tableName") String tableName, @Param("roleIdList") List<Long> roleIdList);

    /**
     * roleIds is bound as roleIds, and an empty list may produce an empty in clause, depending on
     * the statement.
     */
    List<String> selectTableNameByRoleIds(@Param("roleIds") List<Long> roleIds);

    List<String> selectTableName();

    List<String> selectSensitiveByTableName(@Param("tableName") String tableName);

    /**
     * The only input is the id of one sensitive column, bound as sysSenColumnId.
     */
    List<String> selectTableNameByColumn(@Param("sysSenColumnId") Long sysSenColumnId);

    /**
     * Returns ids rather than entities, keyed by the given role ids.
     */
    List<Long> selectUserSensitiveColumnByRole(@Param("roleIds") List<Long> roleIds);
}
