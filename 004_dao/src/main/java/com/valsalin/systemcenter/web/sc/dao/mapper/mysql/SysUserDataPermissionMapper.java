/*
 * Reads and batch-writes sys_user_data_permission rows. It returns a user's permission codes, rows
 * for one code, rows that grant all data or exclude reads, and permissions looked up by code for a
 * user together with a list of role ids.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserDataPermission;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.DataPermissionDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 用户数据权限控制表 Mapper 接口
 * </p>
 */
@Mapper
public interface SysUserDataPermissionMapper extends ExtensionMapper<SysUserDataPermission> {

    void batchSaveUserDataPermission(List<SysUserDataPermission> list);

    List<DataPermissionDTO> selectUserDatePermissionCode(@Param("sysUserId") Long sysUserId);

    /**
     * Both the user id and the permission code are bound as named keys.
     */
    List<SysUserDataPermission> userNormalPermission(@Param("sysUserId") Long sysUserId, @Param("permissionCode") String permissionCode);

    /**
     * A row is kept when source_data_id is -1 or is_read_exclude is 1. The or sits in parentheses
     * so that it does not escape the code and user filters. permissionCodeList must be non-empty,
     * since an empty list renders "in ()".
     */
    @Select(" <script> select * from sys_user_data_permission where data_permission_code in " +
            " <foreach item='item' index='index' collection='permissionCodeList' open='(' separator=',' close=')'> " +
            "  #{item} " +
            " </foreach> and sys_user_id=#{sysUserId}  and (source_data_id=-1 or is_read_exclude=1) " +
            "</script>")
    List<DataPermissionDTO> selectUserAllAndExcludePermission(@Param("permissionCodeList") List<String> permissionCodeList, @Param("sysUserId") Long sysUserId);

    /**
     * The role id list is bound as sysUserRoleIdList, not roleIds, so statements must use that
     * key.
     */
    List<DataPermissionDTO> selectUserByDataPermissionCode(@Param("dataPermissionCodes")List<String> dataPermissionCodes, @Param("sysUserId") Long sysUserId, @Param("sysUserRoleIdList") List<Long> roleIds);
}
