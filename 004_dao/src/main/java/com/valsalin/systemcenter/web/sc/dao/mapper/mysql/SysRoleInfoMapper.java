/*
 * Declares role lookups for SysRoleInfo: paged role and user-role searches, single-role lookups by
 * user, by role name plus user, or by role id, and a filtered role list for a belonging user.
 * Mapped statements see arguments only through the @Param names, so a @Param value must not change
 * unless the statements change with it.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysRoleInfo;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.RolePageDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.UserRoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.RoleIdInfoDto;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 角色信息 Mapper 接口
 *
 */
@Mapper
public interface SysRoleInfoMapper extends ExtensionMapper<SysRoleInfo> {

    /**
     * Passing the Page lets the MyBatis-Plus pagination plugin add the limit and total count, and
     * the filters are read from dto under the key param.
     */
    List<RolePageDTO> selectConditionRole(@Param("page") Page<RolePageDTO> paging, @Param("param") RoleDTO dto);

    /**
     * The Java argument sysUserId is exposed to the statement as sysUserInfoId.
     */
    RoleIdInfoDto getRoleInfoByUserId(@Param("sysUserInfoId") Long sysUserId);

    /**
     * The return type is a single object, so MyBatis gives null when nothing matches and throws
     * when more than one row matches.
     */
    RoleIdInfoDto getByRoleNameAndUserId(@Param("roleName") String roleName, @Param("userId") Long userId);

    /**
     * This gives null when the id matches no row.
     */
    RoleIdInfoDto getByRoleId(@Param("roleId") Long roleId);

    List<UserRoleDTO> selectUserRole(@Param("page") Page<UserRoleDTO> page, @Param("param") UserRoleDTO dto);

    /**
     * Each filter is bound as its own key, and roleType is a nullable Integer.
     */
    List<SysRoleInfo> selectSubAccountRole(@Param("belongUserId") Long belongUserId, @Param("userRoleName") String userRoleName, @Param("userRoleDesc") String userRoleDesc, @Param("roleType") Integer roleType);
}
