/*
 * Reads live rows of sys_user_function_permission for a user, and looks up which users hold or are
 * excluded from a menu action. Several queries select only sys_user_id, so the entities they
 * return carry just that field and every other property stays null.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserFunctionPermission;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 用户功能权限控制表 Mapper 接口
 * </p>
 */
@Mapper
public interface SysUserFunctionPermissionMapper extends ExtensionMapper<SysUserFunctionPermission> {

    /**
     * Each of these three methods takes only the user id, bound as sysUserId.
     */
    List<SysUserFunctionPermission> selectNormalPermissionByUser(@Param("sysUserId") Long sysUserId);

    List<SysUserFunctionPermission> selectExtendPermissionByUser(@Param("sysUserId") Long sysUserId);

    List<SysUserFunctionPermission> selectFunctionByUserUnion(@Param("sysUserId") Long sysUserId);

    /**
     * This returns users whose permission_value is 'Y' for this menu and action.
     */
    @Select("select sys_user_id from sys_user_function_permission where sys_menu_id=#{menuId} and sys_action_id =#{actionId} and permission_value = 'Y' and is_delete=0")
    List<SysUserFunctionPermission> selectActionPermission(@Param("menuId") Long menuId, @Param("actionId") Long actionId);

    /**
     * This mirrors the query above with permission_value 'N', giving the users excluded from the
     * action.
     */
    @Select("select sys_user_id from sys_user_function_permission where sys_menu_id=#{menuId} and sys_action_id =#{actionId} and permission_value = 'N' and is_delete=0")
    List<SysUserFunctionPermission> selectExcludeActionPermission(@Param("menuId") Long menuId, @Param("actionId") Long actionId);

    /**
     * Only menu-level rows, where sys_action_id is null, are searched. basicFunction has its outer
     * spaces trimmed and is then matched as a substring, so " view " becomes 'view' and matches
     * 'view,edit' as well as any other value that contains 'view'.
     */
    @Select("select sys_user_id from sys_user_function_permission where sys_menu_id=#{menuId} and permission_value like CONCAT('%', ltrim(rtrim(#{basicFunction})), '%') and sys_action_id is null and is_delete=0")
    List<SysUserFunctionPermission> selectNormalPermission(@Param("menuId") Long menuId, @Param("basicFunction") String basicFunction);
}
