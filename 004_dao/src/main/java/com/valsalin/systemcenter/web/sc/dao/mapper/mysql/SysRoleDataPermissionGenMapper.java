package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysRoleDataPermissionGen;
import com.valsalin.systemcenter.web.sc.model.dto.permission.DataPermissionGenDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.SysRoleDataPermissionGenRestDTO;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * sys_role_data_permission_gen
 */
@Mapper
public interface SysRoleDataPermissionGenMapper extends ExtensionMapper<SysRoleDataPermissionGen> {
    /**
     * 删除角色在某权益编码下的全部记录
     *
     * @param sysRoleId          角色
     * @param dataPermissionCode 权益编码
     * @return 成功修改条数
     */
    @Delete("delete from sys_role_data_permission_gen where sys_role_id=#{sysRoleId} and data_permission_code=#{dataPermissionCode}")
    int deleteByRoleId(@Param("sysRoleId") Long sysRoleId, @Param("dataPermissionCode") String dataPermissionCode);


    /**
     *
     *  清空有权限的表数据，重新生成
     * @return 修改条数
     */
    @Delete("delete from sys_role_data_permission_gen")
    int deleteAll();

    /**
     * 根据角色批量删除某权益编码下的记录
     * @param sysRoleIdList 角色
     * @param dataPermissionCode 权益编码
     * @return 修改条数
     */
    @Delete(" <script> " +
            "delete from sys_role_data_permission_gen where sys_role_id in  " +
            "<foreach item='item' index='index' collection='sysRoleIdList' open='(' separator=',' close=')'>" +
            "  #{item} " +
            " </foreach> " +
            "and data_permission_code=#{dataPermissionCode} " +
            " </script>")
    int deleteByUserIdList(@Param("sysRoleIdList") List<Long> sysRoleIdList, @Param("dataPermissionCode") String dataPermissionCode);

    /**
     * 获取记录列表
     * @param page 分页参数
     * @param param 查询条件
     * @return
     */
    List<SysRoleDataPermissionGenRestDTO> selectGenList(@Param("page") Page page, @Param("param") DataPermissionGenDTO param);


    /**
     * 判断角色和权限编码是否有配置记录
     *
     * @param sysRoleId 角色
     * @param permissionCode 权益编码
     */
    @Select("select id from sys_role_data_permission_gen where sys_role_id=#{sysRoleId} and data_permission_code=#{permissionCode} limit 1")
    Long selectRecordExistsId(@Param("sysRoleId") Long sysRoleId, @Param("permissionCode")String permissionCode);
}
