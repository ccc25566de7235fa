/*
 * Deletes and checks rows of sys_user_function_permission_gen, which pair a sys_user_id with a
 * sys_menu_id. Deletes can remove some menus for one user, some menus for several users, or the
 * whole table. selectGenList pages results, and selectRecordExistsId reports whether a user has
 * any row.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserFunctionPermissionGen;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionGenDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionRespDTO;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 用户功能权限生成表 Mapper 接口
 * </p>
 */
@Mapper
public interface SysUserFunctionPermissionGenMapper extends ExtensionMapper<SysUserFunctionPermissionGen> {


    /**
     * Only the listed menus of this user are removed. menuIdList must be non-empty, since an empty
     * list renders "in ()" and MySQL rejects it.
     */
    @Delete(" <script> delete from sys_user_function_permission_gen where sys_user_id=#{sysUserId} and sys_menu_id in " +
            " <foreach item='item' index='index' collection='menuIdList' open='(' separator=',' close=')'> " +
            "  #{item} " +
            " </foreach> </script>")
    int deleteByUserId(@Param("sysUserId") Long sysUserId, @Param("menuIdList") List<Long> menuIdList);

    /**
     * With no where clause, every row for every user is removed.
     */
    @Delete("delete from sys_user_function_permission_gen")
    int deleteAll();

    /**
     * Both lists are expanded into in clauses and combined with and, so users [1, 2] with menus
     * [10] delete the rows (1, 10) and (2, 10). The two foreach blocks reuse the name item, which
     * is allowed because each binds it only inside its own block. Neither list may be empty.
     */
    @Delete(" <script> delete from sys_user_function_permission_gen where sys_user_id in " +
            " <foreach item='item' index='index' collection='sysUserIdList' open='(' separator=',' close=')'> " +
            "  #{item} " +
            " </foreach> and sys_menu_id in " +
            " <foreach item='item' index='index' collection='menuIdList' open='(' separator=',' close=')'> " +
            "  #{item} " +
            " </foreach> </script>")
    int deleteByUserIdList(@Param("sysUserIdList") List<Long> sysUserIdList, @Param("menuIdList") List<Long> menuIdList);


    /**
     * The Page drives MyBatis-Plus pagination, and param carries the filters.
     */
    List<FunctionPermissionRespDTO> selectGenList(@Param("page") Page page, @Param("param") FunctionGenDTO param);

    /**
     * This returns one id of the user's rows, or null when there are none. Unlike the data
     * variant, it does not check a menu or code.
     */
    @Select("select id from sys_user_function_permission_gen where sys_user_id=#{sysUserId} limit 1")
    Long selectRecordExistsId(@Param("sysUserId") Long sysUserId);
}
