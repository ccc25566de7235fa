/*
 * Deletes and looks up rows of sys_role_function_permission_gen, each tying a sys_role_id to a
 * sys_menu_id, on top of what ExtensionMapper supplies. Deletes work at three scopes: some menus
 * of one role, every row of a list of roles, or the whole table. selectGenList returns a page of
 * results, and selectRecordExistsId tells whether a role has any row at all.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysRoleFunctionPermissionGen;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionGenDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionRespDTO;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 角色功能权限控制表 Mapper 接口
 * </p>
 */
@Mapper
public interface SysRoleFunctionPermissionGenMapper extends ExtensionMapper<SysRoleFunctionPermissionGen> {

    /**
     * The foreach expands menuIdList into an in list, so [3, 7] becomes "sys_menu_id in (3, 7)".
     * An empty list renders "in ()", which MySQL rejects, so callers must pass at least one menu
     * id. The return value is the number of rows deleted.
     */
    @Delete(" <script> delete from sys_role_function_permission_gen where sys_role_id=#{sysRoleId} and sys_menu_id in " +
            "<foreach item='item' index='index' collection='menuIdList' open='(' separator=',' close=')'>" +
            "   #{item}  " +
            "</foreach> </script>")
    int deleteByRoleId(@Param("sysRoleId") Long sysRoleId, @Param("menuIdList") List<Long> menuIdList);

    /**
     * This delete has no where clause, so it removes every role's rows at once.
     */
    @Delete("delete from sys_role_function_permission_gen")
    int deleteAll();

    /**
     * The rows of every listed role are removed regardless of menu. As above, sysRoleIdList must
     * hold at least one id.
     */
    @Delete(" <script>  delete from sys_role_function_permission_gen where sys_role_id in " +
            " <foreach item='item' index='index' collection='sysRoleIdList' open='(' separator=',' close=')'> " +
            "  #{item} " +
            " </foreach> </script>")
    int deleteByRoleIdList(@Param("sysRoleIdList") List<Long> sysRoleIdList);


    /**
     * The MyBatis-Plus pagination plugin applies the limit and total count from page, and filters
     * come from param.
     */
    List<FunctionPermissionRespDTO> selectGenList(@Param("page") Page page, @Param("param") FunctionGenDTO param);

    /**
     * This returns the id of one matching row, or null when the role has none. Because there is no
     * order by, which id comes back is unspecified.
     */
    @Select("select id from sys_role_function_permission_gen where sys_role_id=#{sysRoleId} limit 1")
    Long selectRecordExistsId(@Param("sysRoleId") Long sysRoleId);
}
