package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessDataPermission;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 业务数据权益 Mapper 接口
 * </p>
 */
@Mapper
public interface SysBusinessDataPermissionMapper extends ExtensionMapper<SysBusinessDataPermission> {

    /**
     * 用户业务数据权益查询
     * @param sysUserId 用户id
     * @param permissionCode 权益编码
     * @return 业务数据权益列表
     */
    List<SysBusinessDataPermission> selectUserBusinessDataPermission(@Param("sysUserId") Long sysUserId, @Param("permissionCode") String permissionCode);
}
