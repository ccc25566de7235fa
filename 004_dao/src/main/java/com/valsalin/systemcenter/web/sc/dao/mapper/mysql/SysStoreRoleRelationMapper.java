/*
 * Reads the live store-to-role relations of a role, and extends the plain MyBatis-Plus BaseMapper.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.systemcenter.web.sc.entity.SysStoreRoleRelation;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 角色选中店铺 Mapper 接口
 * </p>
 *
 */
public interface SysStoreRoleRelationMapper extends BaseMapper<SysStoreRoleRelation> {

    /**
     * Only rows with is_delete=0 are returned, sorted by ascending id so the order is stable
     * between calls.
     */
    @Select("select * from sys_store_role_relation where is_delete=0 and sys_role_id=#{sysRoleId} order by id")
    List<SysStoreRoleRelation> selectStoreRoleRelationList(@Param("sysRoleId") Long sysRoleId);
}
