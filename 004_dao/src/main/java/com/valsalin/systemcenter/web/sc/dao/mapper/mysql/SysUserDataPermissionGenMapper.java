/*
 * Deletes and checks rows of sys_user_data_permission_gen, which pair a sys_user_id with a
 * data_permission_code. Deletes can target one user and one code, several users for one code, or
 * the entire table. selectGenList pages results, and selectRecordExistsId reports whether a user
 * already has a row for a code.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserDataPermissionGen;
import com.valsalin.systemcenter.web.sc.model.dto.permission.DataPermissionGenDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.SysUserDataPermissionGenRestDTO;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 用户数据权限生成表 Mapper 接口
 * </p>
 */
@Mapper
public interface SysUserDataPermissionGenMapper extends ExtensionMapper<SysUserDataPermissionGen> {

    /**
     * Only this user's rows for the given code are removed, and rows for other codes stay. A null
     * argument matches nothing, so nothing is deleted.
     */
    @Delete("delete from sys_user_data_permission_gen where sys_user_id=#{sysUserId} and data_permission_code=#{dataPermissionCode}")
    int deleteByUserId(@Param("sysUserId") Long sysUserId, @Param("dataPermissionCode") String dataPermissionCode);

    /**
     * With no where clause, every user's rows for every code are removed.
     */
    @Delete("delete from sys_user_data_permission_gen")
    int deleteAll();

    /**
     * The foreach expands sysUserIdList, so [5, 9] becomes "sys_user_id in (5, 9)". The code
     * filter then narrows the rows to the one dataPermissionCode. An empty list renders "in ()",
     * which MySQL rejects.
     */
    @Delete(" <script> delete from sys_user_data_permission_gen where sys_user_id in " +
            " <foreach item='item' index='index' collection='sysUserIdList' open='(' separator=',' close=')'> " +
            "  #{item} " +
            " </foreach> and data_permission_code=#{dataPermissionCode} " +
            "</script>")
    int deleteByUserIdList(@Param("sysUserIdList") List<Long> sysUserIdList, @Param("dataPermissionCode") String dataPermissionCode);


    /**
     * The Page drives MyBatis-Plus pagination, and param carries the filters.
     */
    List<SysUserDataPermissionGenRestDTO> selectGenList(@Param("page") Page page, @Param("param") DataPermissionGenDTO param);

    /**
     * This gives one matching id, or null when the user has no row for permissionCode. With no
     * order by, which id is returned is unspecified.
     */
    @Select("select id from sys_user_data_permission_gen where sys_user_id=#{sysUserId} and data_permission_code=#{permissionCode} limit 1")
    Long selectRecordExistsId(@Param("sysUserId") Long sysUserId, @Param("permissionCode") String permissionCode);
}
