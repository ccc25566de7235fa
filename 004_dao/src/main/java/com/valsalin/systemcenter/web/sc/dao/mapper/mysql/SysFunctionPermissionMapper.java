/*
 * Maps sys_function_permission rows, each tying a role (sys_user_role_id) to a menu. A row with a
 * null sys_action_id is a normal permission: permission_value holds basic-function text matched
 * with LIKE. A row with a set sys_action_id is an action permission, granted when permission_value
 * is 'Y'. Most lookups start from a caller's role id list or from a menu/action pair and return
 * matching rows or role ids. The annotated queries all skip rows with is_delete=1.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysFunctionPermission;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * selectActionPermission and selectNormalPermission select only sys_user_role_id, so the other
 * fields of the returned entities stay null. selectNormalPermission trims basicFunction and wraps
 * it in %…%, so "add" matches a value such as "add,edit". In MySQL a null basicFunction makes
 * CONCAT yield NULL, which matches nothing. In selectRolePermissionByMenuId the WHERE tests on t2
 * leave only rows joined to that user's relations. The != 'N' test also drops rows whose
 * permission_value is NULL. DISTINCT returns each role id once.
 */
@Mapper
public interface SysFunctionPermissionMapper extends ExtensionMapper<SysFunctionPermission> {
    /**根据角色查询普通权限*/
    List<SysFunctionPermission> selectNormalPermissionByRole(@Param("sysUserRoleIdList") List<Long> sysUserRoleIdList);

    /**根据角色和菜单查询普通权限*/
    List<SysFunctionPermission> selectNormalPermissionByRoleMenu(@Param("sysUserRoleIdList") List<Long> sysUserRoleIdList,
                                                         @Param("menuId") Long menuId);

    /**根据角色查询动作权限*/
    List<SysFunctionPermission> selectExtendPermissionByRole(@Param("sysUserRoleIdList") List<Long> sysUserRoleIdList);

    /**根据角色、菜单、动作查询动作权限*/
    List<SysFunctionPermission> selectExtendPermissionByRoleMenu(@Param("sysUserRoleIdList") List<Long> sysUserRoleIdList,
                                                         @Param("menuId") Long menuId,
                                                         @Param("actionId") Long actionId);

    /**
     * 根据菜单以及动作过滤权限
     *
     * @param menuId   菜单id
     * @param actionId 动作id
     * @return 有权限的角色
     */
    @Select("select sys_user_role_id from sys_function_permission where sys_menu_id=#{menuId} and sys_action_id =#{actionId} and permission_value = 'Y' and is_delete=0")
    List<SysFunctionPermission> selectActionPermission(@Param("menuId") Long menuId, @Param("actionId") Long actionId);

    /**
     * 根据菜单以及基础功能过滤权限
     *
     * @param menuId        菜单id
     * @param basicFunction 基础功能 add,edit.......
     * @return 有权限的角色
     */
    @Select("select sys_user_role_id from sys_function_permission where sys_menu_id=#{menuId} and permission_value like CONCAT('%', ltrim(rtrim(#{basicFunction})), '%') and sys_action_id is null and is_delete=0")
    List<SysFunctionPermission> selectNormalPermission(@Param("menuId") Long menuId, @Param("basicFunction") String basicFunction);

    /**
     * 菜单角色 查询普通权限
     * @param menuId 菜单id
     * @param roleId 角色
     * @return
     */
    @Select("select * from sys_function_permission where sys_menu_id=#{menuId} and sys_user_role_id=#{roleId} and sys_action_id is null and is_delete=0")
    List<SysFunctionPermission> selectNormalPermissionByMenuRole(@Param("menuId") Long menuId, @Param("roleId") Long roleId);

    /**
     * 菜单角色 查询动作权限
     * @param menuId 菜单id
     * @param roleId 角色
     * @return
     */
    @Select("select * from sys_function_permission where sys_menu_id=#{menuId} and sys_user_role_id=#{roleId} and sys_action_id is not null and is_delete=0")
    List<SysFunctionPermission> selectActionPermissionByMenuRole(@Param("menuId") Long menuId, @Param("roleId") Long roleId);

    /**
     * 查询菜单的角色权限
     * @param menuId 菜单id
     * @param sysUserId 用户id
     * @return
     */
    @Select("select distinct(sys_user_role_id) from sys_function_permission t1 left join sys_user_role_relation t2 on t1.sys_user_role_id = t2.sys_role_info_id " +
            "where sys_menu_id=#{menuId} and t2.sys_user_info_id =#{sysUserId} and t1.is_delete=0 and t2.is_delete=0 and permission_value!='N'")
    List<Long> selectRolePermissionByMenuId(@Param("menuId") Long menuId, @Param("sysUserId") Long sysUserId);

    /**
     * 查询当前用户菜单权限 普通功能也加上去
     * 新增、编辑、删除、导入、导出、锁屏、详情
     * @param sysUserRoleIdList 所属角色
     * @return
     */
    List<SysFunctionPermission> selectFunctionByRoleUnion(@Param("sysUserRoleIdList") List<Long> sysUserRoleIdList);
}
