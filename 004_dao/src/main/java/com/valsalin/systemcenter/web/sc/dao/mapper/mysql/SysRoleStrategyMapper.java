/*
 * Queries sys_role_strategy for live rows, meaning is_delete=0, by table, by strategy name, by an
 * exact condition, or all together. Each query also drops rows whose field_name or field_value is
 * null, so callers never receive a strategy without a field to match on.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysRoleStrategy;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleStrategyDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 策略配置表 Mapper 接口
 * </p>
 */
@Mapper
public interface SysRoleStrategyMapper extends ExtensionMapper<SysRoleStrategy> {

    /**
     * Using = means a null tableName matches no row and the list comes back empty.
     */
    @Select("select * from sys_role_strategy where table_name=#{tableName} and is_delete=0 and field_name is not null and field_value is not null")
    List<SysRoleStrategy> selectByTable(@Param("tableName") String tableName);

    /**
     * This is the strictest filter here: table_name, role_id and strategy_name must also be
     * non-null.
     */
    @Select("select * from sys_role_strategy where is_delete=0 and field_name is not null and field_value is not null and table_name is not null and role_id is not null and strategy_name is not null")
    List<SysRoleStrategy> selectAll();

    /**
     * All five dto fields are compared with =, so any null field yields an empty list. limit 1
     * caps the result at one element, which makes an empty list mean that no live strategy has
     * this exact combination.
     */
    @Select("select * from sys_role_strategy where is_delete=0 and table_name=#{dto.tableName} and field_name=#{dto.fieldName} " +
            "and field_value=#{dto.fieldValue} and field_type=#{dto.fieldType} and role_id=#{dto.roleId} limit 1 ")
    List<SysRoleStrategy> selectByCondition(@Param("dto") RoleStrategyDTO dto);

    /**
     * This applies the same liveness and non-null field checks as selectByTable, but keyed on
     * strategy_name.
     */
    @Select("select * from sys_role_strategy where strategy_name=#{strategyName} and is_delete=0 and field_name is not null and field_value is not null")
    List<SysRoleStrategy> selectByStrategyName(@Param("strategyName") String strategyName);
}
