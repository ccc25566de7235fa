package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUser;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserGenDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserPageDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserQueryDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * SysUser  Mapper
 * </p>
 */
@Mapper
public interface SysUserMapper extends ExtensionMapper<SysUser> {

	/**
	 * 查询员工信息
	 *
	 * @param page
	 * @param dto
	 * @return
	 */
	List<UserPageDTO> selectConditionUser(@Param("page") Page<UserPageDTO> page, @Param("param") UserDTO dto);

	/**
	 * @param page
	 * @param dto
	 * @return
	 */
	List<UserDTO> selectUserList(@Param("page") Page<UserDTO> page, @Param("param") UserDTO dto);

	/**
	 * 查询用户角色关系
	 *
	 * @param page
	 * @param dto
	 * @return
	 */
	List<UserPageDTO> selectUserRole(@Param("page") Page<UserPageDTO> page, @Param("param") UserDTO dto);

	/**
	 * 查询用户是否存在对应的数据权限
	 *
	 * @param page
	 * @param permissionCode
	 * @param sourceDataId
	 * @param dto
	 * @return
	 */
	List<UserPageDTO> selectUserByPermissionCodeDataId(@Param("page") Page<UserPageDTO> page, @Param("permissionCode") String permissionCode,
													   @Param("sourceDataId") Long sourceDataId, @Param("param") UserDTO dto);

	/**
	 * 查询角色是否存在对应的数据权限
	 *
	 * @param page
	 * @param permissionCode
	 * @param dataId
	 * @return
	 */
	List<UserPageDTO> selectRoleByPermissionCodeDataId(@Param("page") Page<UserPageDTO> page, @Param("permissionCode") String permissionCode,
													   @Param("sourceDataId") Long dataId);

	/**
	 * 查询功能菜单维度下的员工(所有的员工)
	 *
	 * @param page
	 * @param menuId
	 * @return
	 */
	List<UserPageDTO> selectFunctionBelowUserByMenuId(@Param("page") Page<UserPageDTO> page, @Param("menuId") Long menuId);

	/**
	 * 查询功能菜单维度下的角色
	 *
	 * @param page
	 * @param menuId
	 * @return
	 */
	List<UserPageDTO> selectFunctionBelowRoleByMenuId(@Param("page") Page<UserPageDTO> page, @Param("menuId") Long menuId);

	/**
	 * 查询操作权限维度下的员工(所有的员工)
	 *
	 * @param page
	 * @param menuId
	 * @param actionId
	 * @param dto
	 * @return
	 */
	List<UserPageDTO> selectActionBelowUserByMenuActionId(@Param("page") Page<UserPageDTO> page, @Param("menuId") Long menuId,
														  @Param("actionId") Long actionId, @Param("param") UserDTO dto);

	/**
	 * 查询操作行为的 角色
	 *
	 * @param page
	 * @param menuId
	 * @param actionId
	 * @return
	 */
	List<UserPageDTO> selectActionBelowRoleByMenuActionId(@Param("page") Page<UserPageDTO> page, @Param("menuId") Long menuId, @Param("actionId") Long actionId);

	/**
	 * 查询常规操作维度下的员工(所有的员工)
	 *
	 * @param page
	 * @param menuId
	 * @param normalPermission
	 * @param dto
	 * @return
	 */
	List<UserPageDTO> selectNormalActionBelowUserByMenuId(@Param("page") Page<UserPageDTO> page, @Param("menuId") Long menuId,
														  @Param("normalPermission") String normalPermission, @Param("param") UserDTO dto);

	/**
	 * 查询常规操作维度下的角色
	 *
	 * @param page
	 * @param menuId
	 * @param normalPermission
	 * @return
	 */
	List<UserPageDTO> selectNormalActionBelowRoleByMenuId(@Param("page") Page<UserPageDTO> page, @Param("menuId") Long menuId, @Param("normalPermission") String normalPermission);
	
	
	
	/**
	 * 用户是否需要更新密码
	 *
	 * @param dayRange 几天前
	 * @return
	 */
	Integer refreshUpdatePassFlag(@Param("dayRange") Integer dayRange);
	
	/**
	 * 查询需要刷新是否需要修改密码的用户
	 *
	 * @param dayRange 几天之前
	 * @return
	 */
	List<SysUser> selectNeedRefreshUpdatePassUser(@Param("dayRange") Integer dayRange);
	
	/**
	 * 通过密码表的关系是否已存该密码
	 * 存在则返回对应的id/或者0
	 *
	 * @param sysUserId   用户表id
	 * @param newPassword 新密码
	 * @return
	 */
	Integer selectPasswordHistory(@Param("sysUserId") Long sysUserId, @Param("newPassword") String newPassword);

	/**
	 * 查询用户名和手机是否存在
	 *
	 * @param username
	 * @param phone
	 * @param id
	 * @return
	 */
	List<SysUser> selectIfUserExists(@Param("userName") String username, @Param("phone") String phone, @Param("status") Integer id);

	/**
	 * 查询是否存在对应的父id
	 *
	 * @param parentId
	 * @return
	 */
	@Select("select count(id) from sys_user where parent_user_id=#{parentUserId}")
	Long selectParentUserIdCount(@Param("parentUserId") Long parentId);

	/**
	 * 查询用户基础信息 供生成帐套使用
	 * @param page
	 * @param param
	 * @return
	 */
	List<UserGenDTO> selectUserInfo(@Param("page") Page page, @Param("param") UserQueryDTO param);
}
