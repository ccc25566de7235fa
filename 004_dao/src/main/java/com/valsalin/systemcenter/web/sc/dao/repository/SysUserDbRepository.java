/*
 * Reads and writes SysUser rows through MyBatis-Plus: the inherited ServiceImpl methods, lambda
 * query and update wrappers that set or match single columns, and custom SysUserMapper queries for
 * paged lists, counts and permission lookups. Most reads and many updates add an isDelete = 0 (or
 * DELETE_NO) condition, so soft-deleted rows are skipped there. The @Transactional methods combine
 * user writes with role relations, user-store links and per-user data and function permissions,
 * using four injected repositories so those writes commit or roll back together.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUser;
import com.valsalin.systemcenter.web.sc.entity.SysUserDataPermission;
import com.valsalin.systemcenter.web.sc.entity.SysUserFunctionPermission;
import com.valsalin.systemcenter.web.sc.entity.SysUserStore;
import com.valsalin.systemcenter.web.sc.model.dto.constants.CommonConstants;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserActivateDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserGenDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserPageDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserQueryDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SysUserDbRepository extends ServiceImpl<SysUserMapper, SysUser> {

    /**
     * Role links are written through this repository's saveUserRoleRelation, which several methods
     * below call with one user id and a list of role ids.
     */
    @Autowired
    private SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository;
    @Autowired
    private SysUserStoreDbRepository sysUserStoreDbRepository;
    /**
     * Together with the function-permission repository below, its per-user delete and its
     * saveBatch are used by removeUserPermissionAndSaveUserRoleWithPersonalPermission.
     */
    @Autowired
    private SysUserDataPermissionDbRepository userDataPermissionDbRepository;
    @Autowired
    private SysUserFunctionPermissionDbRepository userFunctionPermissionDbRepository;


    /**
     * Only the openId column is set, on the row with this id; other columns keep their values. No
     * isDelete condition is added, so a soft-deleted row is updated too.
     */
    public void updateUserOpenId(Long userId, String openId) {
        LambdaUpdateWrapper<SysUser> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(SysUser::getId, userId);
        updateWrapper.set(SysUser::getOpenId, openId);
        update(updateWrapper);
    }

    public void updateUserMpOpenId(Long userId, String mpOpenId) {
        LambdaUpdateWrapper<SysUser> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(SysUser::getId, userId);
        updateWrapper.set(SysUser::getMpOpenId, mpOpenId);
        update(updateWrapper);
    }

    /**
     * Matches on the mpOpenId value instead of a user id, so every row holding it, deleted or not,
     * has the column set to null.
     */
    public void clearMpOpenId(String mpOpenId) {
        LambdaUpdateWrapper<SysUser> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(SysUser::getMpOpenId, mpOpenId);
        updateWrapper.set(SysUser::getMpOpenId, null);
        update(updateWrapper);
    }


    public void updateUserUnionId(Long userId, String unionId) {
        LambdaUpdateWrapper<SysUser> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(SysUser::getId, userId);
        updateWrapper.set(SysUser::getUnionId, unionId);
        update(updateWrapper);
    }


    public void updateAlipayUserId(Long userId, String alipayUserId) {
        LambdaUpdateWrapper<SysUser> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(SysUser::getId, userId);
        updateWrapper.set(SysUser::getAlipayUserId, alipayUserId);
        update(updateWrapper);
    }

    public IPage<SysUser> queryOrderInfoList(Page<SysUser> page, UserQueryDTO param) {
        LambdaQueryWrapper<SysUser> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.like(StringUtils.isNotEmpty(param.getUserName()), SysUser::getUserName, param.getUserName())
                .eq(SysUser::getIsDelete, 0)
                .orderByDesc(SysUser::getUpdateTime);
        return null;
    }

    /**
     * 根据客户查询用户信息列表
     */
    public List<SysUser> selectByCustomerId(List<Long> customerIdList) {
        // Only rows whose parentUserId is 0 and that are not soft-deleted are returned, one list
        // for all the given customer ids.
        LambdaQueryWrapper<SysUser> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysUser::getIsDelete, 0);
        queryWrapper.in(SysUser::getCustomerId, customerIdList);
        queryWrapper.eq(SysUser::getParentUserId, 0);
        return this.getBaseMapper().selectList(queryWrapper);
    }

    /**
     * 根据客户id查询用户信息
     */
    public SysUser selectByCustomerId(Long customerId) {
        // Same filters as the list version above, but selectOne throws if more than one row
        // matches and returns null if none does.
        LambdaQueryWrapper<SysUser> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysUser::getIsDelete, 0);
        queryWrapper.eq(SysUser::getCustomerId, customerId);
        queryWrapper.eq(SysUser::getParentUserId, 0);
        return this.getBaseMapper().selectOne(queryWrapper);
    }

    /**
     * Requires status 0 as well as not deleted; all matches come back as a list, so several
     * accounts sharing one phone are all returned.
     */
    public List<SysUser> selectByPhone(String phone) {
        LambdaQueryWrapper<SysUser> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SysUser::getIsDelete, 0);
        wrapper.eq(SysUser::getStatus, 0);
        wrapper.eq(SysUser::getPhone, phone);
        return this.getBaseMapper().selectList(wrapper);
    }

    @Transactional
    public void batchSaveSysUser(List<SysUser> userList, Map<Long, List<Long>> roleMap, List<SysUserStore> storeList) {
        // The users are inserted first. The role lookup below uses each user's id, so ids must be
        // on the entities by then, whether set by the caller or filled in by the insert.
        this.saveBatch(userList);
        for (SysUser user : userList) {
            List<Long> roleList = roleMap.get(user.getId());
            // Users missing from roleMap, or mapped to an empty list, get no role rows. For
            // example, with users 11 and 12 and roleMap {11: [3, 4]}, only
            // saveUserRoleRelation(11, [3, 4]) runs.
            if (CollUtil.isNotEmpty(roleList)) {
                sysUserRoleRelationDbRepository.saveUserRoleRelation(user.getId(), roleList);
            }
        }
        // Store links are saved only when the list is non-empty. Inside the transaction, a failure
        // here also undoes the user and role inserts.
        if (CollUtil.isNotEmpty(storeList)) {
            sysUserStoreDbRepository.saveBatch(storeList);
        }
    }

    @Transactional
    public void synCustomerUser(SysUser sysUser, List<SysUserStore> userStoreList) {
        // saveOrUpdate inserts when the id is null or no row has that id, and otherwise updates.
        // Store links are only added here; none are removed.
        this.saveOrUpdate(sysUser);
        if (CollUtil.isNotEmpty(userStoreList)) {
            sysUserStoreDbRepository.saveBatch(userStoreList);
        }
    }

    public void saveSubAccount(SysUser sysUser, List<SysUserStore> userStoreList, List<Long> roleList) {
        this.saveOrUpdate(sysUser);
        if (CollUtil.isNotEmpty(userStoreList)) {
            sysUserStoreDbRepository.saveBatch(userStoreList);
        }
        if (CollUtil.isNotEmpty(roleList)) {
            // Uses the id of the entity after saveOrUpdate, so a newly inserted sub-account must
            // have its id filled in by then.
            sysUserRoleRelationDbRepository.saveUserRoleRelation(sysUser.getId(), roleList);
        }
    }

    @Transactional
    public void batchSaveSysUserRole(List<Long> userIdList, List<Long> roleIdList) {
        // Every user receives the same role id list, one call per user; an empty userIdList writes
        // nothing.
        for (Long userId : userIdList) {
            sysUserRoleRelationDbRepository.saveUserRoleRelation(userId, roleIdList);
        }
    }


    @Transactional
    public void removeUserPermissionAndSaveUserRoleWithPersonalPermission(List<Long> targetUserIdList, List<Long> targetRoleIdList,
                                                                          List<SysUserDataPermission> targetUserDataPermissionList, List<SysUserFunctionPermission> targetUserFunctionList) {
        // For each target user, the roles are saved and that user's existing data and function
        // permissions are deleted before any new permission row is written.
        for (Long userId : targetUserIdList) {
            sysUserRoleRelationDbRepository.saveUserRoleRelation(userId, targetRoleIdList);
            userDataPermissionDbRepository.deleteUserDataPermission(userId);
            userFunctionPermissionDbRepository.deleteUserFunctionPermission(userId);
        }

        // The new permission rows are saved after the loop, so the per-user deletes above cannot
        // remove them. These lists are not filtered by targetUserIdList; they hold whatever rows
        // the caller built.
        userDataPermissionDbRepository.saveBatch(targetUserDataPermissionList);
        userFunctionPermissionDbRepository.saveBatch(targetUserFunctionList);
    }


    @Transactional
    public void batchSaveUserRoleRelation(List<Long> userIdList, List<Long> roleIdList) {
        // Passes both lists unchanged to the role-relation repository, which does the batch work.
        sysUserRoleRelationDbRepository.batchSaveUserRoleRelation(userIdList, roleIdList);
    }

    public void batchDeleteUserRoleRelation(List<Long> userIdList, List<Long> roleIdList) {
        sysUserRoleRelationDbRepository.batchDeleteUserRoleRelation(userIdList, roleIdList);
    }

    @Transactional
    public void updateSysUser(SysUser userInfo, List<Long> roleList) {
        // The user row is updated by id, then the role relation is saved for the same id. Both
        // happen in one transaction, so a role failure rolls back the user update.
        this.updateById(userInfo);
        sysUserRoleRelationDbRepository.saveUserRoleRelation(userInfo.getId(), roleList);
    }

    public List<UserPageDTO> selectUserByCondition(Page<UserPageDTO> page, UserDTO param) {
        // The page and filter object go unchanged to a custom mapper query; the SQL there decides
        // filtering and paging.
        List<UserPageDTO> result = baseMapper.selectConditionUser(page, param);
        return result;
    }

    public List<UserDTO> selectUserList(Page<UserDTO> page, UserDTO param) {
        List<UserDTO> result = baseMapper.selectUserList(page, param);
        return result;
    }

    public List<UserPageDTO> selectUserRole(Page<UserPageDTO> page, UserDTO param) {
        List<UserPageDTO> result = baseMapper.selectUserRole(page, param);
        return result;
    }

    /**
     * 根据权限编码和数据源id查出用户和角色列表
     *
     * @param page
     * @param permissionCode
     * @param sourceDataId
     * @param userDTO
     * @return
     */
    public List<UserPageDTO> selectUserByPermissionCodeDataId(Page<UserPageDTO> page, String permissionCode, Long sourceDataId, UserDTO userDTO) {
        // The permission code and source data id are passed straight to the mapper along with the
        // user filter.
        return baseMapper.selectUserByPermissionCodeDataId(page, permissionCode, sourceDataId, userDTO);
    }

    /**
     * 根据权限编码和数据源id查出角色列表
     *
     * @param page
     * @return
     */
    public List<UserPageDTO> selectRoleByPermissionCodeDataId(Page<UserPageDTO> page, String permissionCode, Long sourceDataId) {
        return baseMapper.selectRoleByPermissionCodeDataId(page, permissionCode, sourceDataId);
    }

    /**
     * 查询第一个菜单的拥有用户
     *
     * @param page
     * @param menuId
     * @return
     */
    public List<UserPageDTO> selectFunctionBelowUserByMenuId(Page<UserPageDTO> page, Long menuId) {
        // A thin pass-through; the menu id is the only filter applied by this layer.
        return baseMapper.selectFunctionBelowUserByMenuId(page, menuId);
    }

    /**
     * 查询第一个菜单的拥有角色
     *
     * @param page
     * @param menuId
     * @return
     */
    public List<UserPageDTO> selectFunctionBelowRoleByMenuId(Page<UserPageDTO> page, Long menuId) {
        return baseMapper.selectFunctionBelowRoleByMenuId(page, menuId);
    }

    /**
     * 菜单事件查人员列表
     *
     * @param page
     * @param menuId
     * @param actionId
     * @param userDTO
     * @return
     */
    public List<UserPageDTO> selectActionBelowUserByMenuActionId(Page<UserPageDTO> page, Long menuId, Long actionId, UserDTO userDTO) {
        return baseMapper.selectActionBelowUserByMenuActionId(page, menuId, actionId, userDTO);
    }

    /**
     * 根据菜单id和事件类型查看 角色列表
     *
     * @param page
     * @param menuId
     * @param actionId
     * @return
     */
    public List<UserPageDTO> selectActionBelowRoleByMenuActionId(Page<UserPageDTO> page, Long menuId, Long actionId) {
        return baseMapper.selectActionBelowRoleByMenuActionId(page, menuId, actionId);
    }

    /**
     * 根据菜单id和事件类型查看 人员列表
     *
     * @param page
     * @param menuId
     * @return
     */
    public List<UserPageDTO> selectNormalActionBelowUserByMenuId(Page<UserPageDTO> page, Long menuId, String normalPermission, UserDTO userDTO) {
        // normalPermission is handed to the mapper as is, together with the menu id and user
        // filter.
        return baseMapper.selectNormalActionBelowUserByMenuId(page, menuId, normalPermission, userDTO);
    }

    /**
     * 根据菜单id和事件类型查看 角色列表
     *
     * @param page
     * @param menuId
     * @return
     */
    public List<UserPageDTO> selectNormalActionBelowRoleByMenuId(Page<UserPageDTO> page, Long menuId, String normalPermission) {
        return baseMapper.selectNormalActionBelowRoleByMenuId(page, menuId, normalPermission);
    }

    /**
     * 根据员工id查询用户
     */
    public List<SysUser> selectByEmployeeId(List<Long> employeeIdList) {
        // A null or empty list returns a new empty list before any query is built, so no IN clause
        // with no values is sent to the database.
        if(CollUtil.isEmpty(employeeIdList)){
           return new ArrayList<>();
        }
        LambdaQueryWrapper<SysUser> queryWrapper = new LambdaQueryWrapper<>();
        // Only undeleted rows are matched; status is not checked here.
        queryWrapper.in(SysUser::getEmployeeId, employeeIdList)
                .eq(SysUser::getIsDelete, 0);
        return this.getBaseMapper().selectList(queryWrapper);
    }

    public SysUser getByEmployeeId(Long employeeId) {
        // selectOne throws if more than one undeleted row shares this employee id and returns null
        // when none does.
        return this.getBaseMapper().selectOne(Wrappers.<SysUser>lambdaQuery()
                .eq(SysUser::getEmployeeId, employeeId)
                .eq(SysUser::getIsDelete, CommonConstants.DELETE_NO));
    }

    public Integer refreshUpdatePassFlag(int dayRange) {
        // Returns the Integer produced by the mapper's own statement, with dayRange passed through
        // unchanged.
        return this.getBaseMapper().refreshUpdatePassFlag(dayRange);
    }

    public Integer selectPasswordHistory(Long sysUserId, String newPassword) {
        // The password and user id are compared by the mapper's SQL; this layer only passes them
        // on.
        return this.getBaseMapper().selectPasswordHistory(sysUserId, newPassword);
    }

    /**
     * 通过openid清空用户微信信息
     *
     * @param openId
     */
    public void removeUserOpenId(String openId) {
        LambdaUpdateWrapper<SysUser> updateWrapper = new LambdaUpdateWrapper<>();
        // In an update wrapper the set clause and the where conditions are built separately, so
        // calling set before eq does not change the SQL. Every undeleted row with this openId is
        // cleared.
        updateWrapper.set(SysUser::getOpenId, null);
        updateWrapper.eq(SysUser::getOpenId, openId);
        updateWrapper.eq(SysUser::getIsDelete, 0);
        this.update(updateWrapper);
    }

    /**
     * 清空支付宝信息
     *
     * @param alipayUserId
     */
    public void removeUserAlipayUserId(String alipayUserId) {
        LambdaUpdateWrapper<SysUser> updateWrapper = new LambdaUpdateWrapper<>();
        // Works like removeUserOpenId: every undeleted row holding this Alipay id has the column
        // set to null.
        updateWrapper.set(SysUser::getAlipayUserId, null);
        updateWrapper.eq(SysUser::getAlipayUserId, alipayUserId);
        updateWrapper.eq(SysUser::getIsDelete, 0);
        this.update(updateWrapper);
    }

    public SysUser selectByUserId(Long sysUserId) {
        LambdaQueryWrapper<SysUser> wrapper = new LambdaQueryWrapper<>();
        // Returns null both when no row has this id and when the row is soft-deleted.
        wrapper.eq(SysUser::getId, sysUserId);
        wrapper.eq(SysUser::getIsDelete, CommonConstants.DELETE_NO);
        SysUser sysUser = this.getBaseMapper().selectOne(wrapper);
        return sysUser;
    }

    /**
     * 根据 工作流ID 查询当前申请审批人
     *
     * @param oaProcessId
     * @return
     */
    public SysUser selectByOaProcessId(String oaProcessId) {
        LambdaQueryWrapper<SysUser> wrapper = new LambdaQueryWrapper<>();
        // Looks up by the unLockOaId column; selectOne throws if several undeleted users carry the
        // same process id.
        wrapper.eq(SysUser::getUnLockOaId, oaProcessId);
        wrapper.eq(SysUser::getIsDelete, CommonConstants.DELETE_NO);
        SysUser sysUser = this.getBaseMapper().selectOne(wrapper);
        return sysUser;
    }

    /**
     * 根据用户ID 批量查询
     *
     * @param userIdList
     * @return
     */
    public List<SysUser> selectByUserIdList(List<Long> userIdList) {
        LambdaQueryWrapper<SysUser> wrapper = new LambdaQueryWrapper<>();
        // The id filter is added only for a non-empty list. With a null or empty list it is
        // dropped, and every active, undeleted user of type 1 is returned, ordered by id.
        wrapper.in(CollUtil.isNotEmpty(userIdList), SysUser::getId, userIdList);
        wrapper.eq(SysUser::getStatus, 0);
        wrapper.eq(SysUser::getIsDelete, CommonConstants.DELETE_NO);
        wrapper.eq(SysUser::getType, 1);
        wrapper.orderByAsc(SysUser::getId);
        return this.getBaseMapper().selectList(wrapper);
    }

    public List<SysUser> selectIfUserExists(String userName, String phone, Integer status) {
        // Matching rules on name, phone and status live in the mapper query.
        return this.baseMapper.selectIfUserExists(userName, phone, status);
    }

    /**
     * 按账号、类型、状态和激活状态逻辑删除未删除的用户
     *
     * @param userName
     * @param type
     * @param status
     * @param isActive
     */
    public void removeTempRegisterCustomerUser(String userName, Integer type, Integer status, Integer isActive) {
        LambdaUpdateWrapper<SysUser> updateWrapper = new LambdaUpdateWrapper<>();
        // All five conditions must match, and the DELETE_NO condition means only live rows are
        // flipped to DELETE_YES. Calling this again for the same account changes nothing.
        updateWrapper.eq(SysUser::getUserName, userName);
        updateWrapper.eq(SysUser::getType, type);
        updateWrapper.eq(SysUser::getStatus, status);
        updateWrapper.eq(SysUser::getIsActivate, isActive);
        updateWrapper.eq(SysUser::getIsDelete, CommonConstants.DELETE_NO);
        updateWrapper.set(SysUser::getIsDelete, CommonConstants.DELETE_YES);
        this.update(updateWrapper);
    }

    /**
     * 激活用户
     *
     * @param userActivateDTO
     */
    public void activateUser(UserActivateDTO userActivateDTO) {
        LambdaUpdateWrapper<SysUser> updateWrapper = new LambdaUpdateWrapper<>();
        // Every undeleted user of any listed customer gets the new activation flag and an
        // updateTime from the application's clock.
        updateWrapper.in(SysUser::getCustomerId, userActivateDTO.getCustomerIdList());
        updateWrapper.eq(SysUser::getIsDelete, CommonConstants.DELETE_NO);
        updateWrapper.set(SysUser::getIsActivate, userActivateDTO.getActivate());
        updateWrapper.set(SysUser::getUpdateTime, new Date());
        // The operator name is written only when it is not blank; otherwise updateUserName keeps
        // its stored value.
        updateWrapper.set(StringUtils.isNotBlank(userActivateDTO.getOperateUserName()), SysUser::getUpdateUserName, userActivateDTO.getOperateUserName());
        this.update(updateWrapper);
    }

    /**
     * 根据客户ID查询C端用户
     */
    public SysUser selectUserByCustomerId(Long customerId) {
        LambdaQueryWrapper<SysUser> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SysUser::getIsDelete, CommonConstants.DELETE_NO);
        wrapper.eq(SysUser::getStatus, 0);
        wrapper.eq(SysUser::getCustomerId, customerId);
        wrapper.eq(SysUser::getParentUserId, 0);

        // Unlike selectByCustomerId(Long), this also requires status 0. ServiceImpl.getOne with a
        // wrapper throws when more than one row matches.
        SysUser sysUser = this.getOne(wrapper);
        return sysUser;
    }

    public Long selectParentUserCount(Long parentUserId) {
        // The counting is done in the mapper query for the given parent id.
        return baseMapper.selectParentUserIdCount(parentUserId);
    }

    /**
     * 根据用户账号查询用户信息
     *
     * @param userName 用户账号
     * @return
     */
    public SysUser findByUserName(String userName) {
        LambdaQueryWrapper<SysUser> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysUser::getUserName, userName);
        queryWrapper.eq(SysUser::getIsDelete, 0);
        // getOne throws if several undeleted rows share this user name and returns null when none
        // does.
        return this.getOne(queryWrapper);
    }

    public void updateSubAccountStatus(Long parentUserId, Integer status) {
        LambdaUpdateWrapper<SysUser> updateWrapper = new LambdaUpdateWrapper<>();
        // Changes every undeleted row whose parentUserId equals the argument. The parent row
        // itself is untouched unless its own parentUserId matches.
        updateWrapper.set(SysUser::getStatus, status);
        updateWrapper.eq(SysUser::getParentUserId, parentUserId);
        updateWrapper.eq(SysUser::getIsDelete, 0);
        this.update(updateWrapper);
    }

    public List<SysUser> selectSubAccountUser(Long parentUserId, String name) {
        LambdaQueryWrapper<SysUser> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysUser::getParentUserId, parentUserId);
        queryWrapper.eq(SysUser::getIsDelete, 0);
        // The name match is grouped by and(...), giving parent_user_id = ? AND is_delete = 0 AND
        // (user_name LIKE '%li%' OR name LIKE '%li%') for name "li". Without the grouping, the OR
        // would bypass the parent and delete filters. A blank name adds no condition.
        queryWrapper.and(StringUtils.isNotBlank(name), wrapper -> wrapper.like(SysUser::getUserName, name).or().like(SysUser::getName, name));
        return baseMapper.selectList(queryWrapper);
    }


    /**
     * 查询用户
     *
     * @return
     */
    public List<SysUser> selectAllUser() {
        LambdaQueryWrapper<SysUser> queryWrapper = new LambdaQueryWrapper<>();
        // Returns every undeleted user with no paging and no status filter.
        queryWrapper.eq(SysUser::getIsDelete, 0);
        return baseMapper.selectList(queryWrapper);
    }

    public List<UserGenDTO> selectUserInfo(Page page, UserQueryDTO userQueryDTO) {
        // The raw Page is passed on unchanged; the mapper query fills the UserGenDTO rows.
        return baseMapper.selectUserInfo(page,userQueryDTO);
    }
}
