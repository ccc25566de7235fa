package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysDataPermission;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.DataPermissionDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 数据权限Mapper接口
 * </p>
 */
@Mapper
public interface SysDataPermissionMapper extends ExtensionMapper<SysDataPermission> {

    /**
     * 批量查询权益
     * @param dataPermissionCodes 权益编码
     * @param sysUserId 用户id
     * @param sysUserRoleIdList 角色id
     * @return
     */
    List<DataPermissionDTO> selectByDataPermissionCode(@Param("dataPermissionCodes") List<String> dataPermissionCodes, @Param("sysUserId") Long sysUserId, @Param("sysUserRoleIdList") List<Long> sysUserRoleIdList);

    /**
     * 根据用户角色id查询
     * @param sysUserRoleIdList 角色id
     * @return
     */
    List<DataPermissionDTO> selectBySysUserRole(@Param("sysUserRoleIdList") List<Long> sysUserRoleIdList);

    /**
     * 查询
     * @param sysUserRoleIdList 角色id
     * @param dataPermissionCodes 权益编码
     * @param sourceDataId 数据id
     * @return
     */
    List<DataPermissionDTO> selectBySysUserRoleAndCode(@Param("sysUserRoleIdList") List<Long> sysUserRoleIdList, @Param("dataPermissionCodes") List<String> dataPermissionCodes, @Param("sourceDataId") Long sourceDataId);

    /**
     * 查询当前用户当前权益是否有权限
     * @param permissionCode 当前权益
     * @param sourceDataId 当前页面id
     * @param sysUserRoleIdList 角色
     * @param sysUserId 用户id
     * @return 权益
     */
    List<DataPermissionDTO> selectAutoPermission(@Param("permissionCode") String permissionCode, @Param("sourceDataId") Long sourceDataId, @Param("sysUserRoleIdList") List<Long> sysUserRoleIdList, @Param("sysUserId") Long sysUserId);

    /**
     * 根据权益编码查询数据权益
     * @param permissionCode 权益编码
     * @param sourceDataId 被查询的数据权益id
     * @return
     */
    List<DataPermissionDTO> selectByDataPermissionCodeAndDataId(@Param("permissionCode") String permissionCode, @Param("sourceDataId") Long sourceDataId);

    /**
     * 获取类似获取自己或者获取自己所在组织的所有用户这种全部的和被排除的权益
     *
     * @param permissionCodeList
     * @param sysRoleId
     * @return
     */
    @Select(" <script> " +
            "select * from sys_data_permission where " +
            "data_permission_code in  " +
            "<foreach item='item' index='index' collection='permissionCodeList' open='(' separator=',' close=')'>" +
            "  #{item} " +
            " </foreach> " +
            "and sys_user_role_id=#{sysRoleId}  and (source_data_id=-1 or is_read_exclude=1) " +
            " </script>")
    List<DataPermissionDTO> selectRoleAllAndExcludePermission(@Param("permissionCodeList") List<String> permissionCodeList, @Param("sysRoleId") Long sysRoleId);
}
