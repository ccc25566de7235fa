/*
 * MyBatis-Plus mapper that finds sys_meta_data_permission rows by data_permission_code, with no
 * is_delete filter.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.systemcenter.web.sc.entity.SysMetaDataPermission;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * When no row has the code, the list comes back empty rather than null.
 */
public interface SysMetaDataPermissionMapper extends BaseMapper<SysMetaDataPermission> {
    /**
     * 通过权益编码查询表和字段
     * @param permissionCode
     * @return
     */
    @Select("select * from sys_meta_data_permission where data_permission_code=#{permissionCode}")
    List<SysMetaDataPermission> selectByPermissionCode(@Param("permissionCode") String permissionCode);
}
