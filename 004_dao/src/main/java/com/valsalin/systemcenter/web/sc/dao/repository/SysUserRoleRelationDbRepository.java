/*
 * Maintains the links between users and roles. Reads count or list only active rows, where
 * isDelete is 0. Removal is soft: isDelete is set to 1, and the update paths also stamp
 * updateTime. New links are always built by saveRelation, which takes an id from the sequence
 * generator and fills base system values. saveUserRoleRelation and appendUserRoleRelation replace
 * a user's roles by soft-deleting all active links before inserting. batchSaveUserRoleRelation
 * only adds the roles that are missing, and batchDeleteUserRoleRelation removes chosen roles, or
 * all roles when none are chosen.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserRoleRelationMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserRoleRelation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户角色关系表(基础公共数据)服务类
 * </p>
 *
 */
@Component
public class SysUserRoleRelationDbRepository extends ServiceImpl<SysUserRoleRelationMapper, SysUserRoleRelation> {

    /**
     * The generator supplies the primary key for each new relation row in saveRelation.
     */
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    /**
     * This service fills in the base system values of each new row before it is inserted.
     */
    @Autowired
    BaseDaoInitialService baseDaoInitialService;

    /**
     * 根据系统角色查询关联的用户员工数量
     * @param roleId
     * @return
     */
    public Long selectRoleUserRelationCount(Long roleId) {
        // Soft-deleted links are not counted, so the number covers only users who currently hold
        // the role.
        LambdaQueryWrapper<SysUserRoleRelation> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysUserRoleRelation::getSysRoleInfoId, roleId);
        queryWrapper.eq(BaseDo::getIsDelete, 0);
        Long count = baseMapper.selectCount(queryWrapper);
        return count;
    }

    /**
     * 根据用户id或者角色id查询用户角色关系
     * @param userInfoId
     * @param roleInfoId
     * @return
     */
    public List<SysUserRoleRelation> selectUserRoleRelation(Long userInfoId, Long roleInfoId) {
        // At least one id is required, so the query can never fall back to listing every active
        // relation.
        if (userInfoId == null && roleInfoId == null) {
            throw new IllegalArgumentException("必须指定用户或者角色");
        }

        LambdaQueryWrapper<SysUserRoleRelation> queryWrapper = new LambdaQueryWrapper<>();
        // Only the id, role and user columns are loaded, so the other fields of the returned
        // objects stay unset.
        queryWrapper.select(SysUserRoleRelation::getId,
                SysUserRoleRelation::getSysRoleInfoId, SysUserRoleRelation::getSysUserInfoId);
        queryWrapper.eq(BaseDo::getIsDelete, 0);
        // A null or 0 id adds no condition. For (0, 7), only role 7 is matched, across all users.
        queryWrapper.eq(userInfoId != null && userInfoId != 0L,
                SysUserRoleRelation::getSysUserInfoId, userInfoId);
        queryWrapper.eq(roleInfoId != null && roleInfoId != 0L,
                SysUserRoleRelation::getSysRoleInfoId, roleInfoId);
        List<SysUserRoleRelation> list = baseMapper.selectList(queryWrapper);
        return list;
    }

    /**
     * 保存用户角色关系
     * @param userId
     * @param roleIdList
     */
    public void saveUserRoleRelation(Long userId, List<Long> roleIdList) {
        // 更新 sys_user_role_relation
        List<SysUserRoleRelation> oldRelationList = baseMapper.selectList(
                new LambdaQueryWrapper<SysUserRoleRelation>()
                        .eq(SysUserRoleRelation::getSysUserInfoId, userId)
                        .eq(BaseDo::getIsDelete, 0));
        // Every active link of the user is marked deleted in memory, then written by id, and the
        // update is skipped when the user has none.
        oldRelationList.stream().forEach(x -> x.setIsDelete(1));
        if (!oldRelationList.isEmpty()) {
            this.updateBatchById(oldRelationList);
        }

        // After that, each id in roleIdList becomes a fresh active row, so the user ends up
        // holding exactly these roles.
        saveRelation(userId, roleIdList);
    }

    /**
     * 用户批量分配角色
     * @param userIdList
     * @param roleIdList
     */
    @Transactional
    public void appendUserRoleRelation(List<Long> userIdList, List<Long> roleIdList) {
        // 更新 sys_user_role_relation
        List<SysUserRoleRelation> oldRelationList = baseMapper.selectList(
                new LambdaQueryWrapper<SysUserRoleRelation>()
                        .in(SysUserRoleRelation::getSysUserInfoId, userIdList)
                        .eq(BaseDo::getIsDelete, 0));
        // All active roles of every listed user are soft-deleted here, not only the ones being
        // assigned.
        oldRelationList.stream().forEach(x -> x.setIsDelete(1));
        if (!oldRelationList.isEmpty()) {
            this.updateBatchById(oldRelationList);
        }

        // Each user then receives the same roleIdList as new rows, so afterwards every listed user
        // holds exactly those roles.
        userIdList.stream().forEach(sysUserId -> {
            this.saveRelation(sysUserId, roleIdList);
        });
    }

    /**
     * 批量给用户分配角色
     * @param userIdList
     * @param roleIdList
     */
    @Transactional
    public void batchSaveUserRoleRelation(List<Long> userIdList, List<Long> roleIdList) {
        userIdList.stream().forEach(sysUserId -> {
            // A fresh copy is made for each user, because removeIf trims it to that user's missing
            // roles. Reusing one list would carry the trimming over to the next user.
            List<Long> sysRoleIdListCopy = new ArrayList<>();
            sysRoleIdListCopy.addAll(roleIdList);
            List<SysUserRoleRelation> oldRelationList = baseMapper.selectList(
                    new LambdaQueryWrapper<SysUserRoleRelation>()
                            .eq(SysUserRoleRelation::getSysUserInfoId, sysUserId)
                            .eq(BaseDo::getIsDelete, 0));
            List<Long> oldRoleIdList = oldRelationList.stream().map(SysUserRoleRelation::getSysRoleInfoId).collect(Collectors.toList());
            // Roles the user already holds are dropped. With active roles [1, 2] and a request for
            // [2, 3], only role 3 is inserted.
            sysRoleIdListCopy.removeIf(roleInfoId -> oldRoleIdList.contains(roleInfoId));
            this.saveRelation(sysUserId, sysRoleIdListCopy);
        });
    }

    /**
     * 批量删除用户关联的角色
     * @param userIdList
     * @param roleIdList
     */
    public void batchDeleteUserRoleRelation(List<Long> userIdList, List<Long> roleIdList) {
        // A null or empty role list soft-deletes all links of the listed users.
        if (CollUtil.isEmpty(roleIdList)) {
            // 未指定角色时删除用户的全部角色
            this.deleteRoleRelation(userIdList);
        } else {
            // Only pairs matching both lists are marked. Users [5] with roles [2] leave user 5's
            // other roles active.
            LambdaUpdateWrapper<SysUserRoleRelation> updateWrapper = new LambdaUpdateWrapper<>();
            updateWrapper.in(SysUserRoleRelation::getSysUserInfoId, userIdList);
            updateWrapper.in(SysUserRoleRelation::getSysRoleInfoId, roleIdList);
            updateWrapper.set(BaseDo::getIsDelete, 1);
            updateWrapper.set(BaseDo::getUpdateTime, new Date());
            this.update(updateWrapper);
        }
    }

    /**
     * 删除用户的角色
     * @param userIdList
     */
    public void deleteRoleRelation(List<Long> userIdList) {
        // 把存在的记录删掉
        LambdaUpdateWrapper<SysUserRoleRelation> updateWrapper = new LambdaUpdateWrapper<>();
        // All links of the listed users are marked, including rows that are already deleted, and
        // each gets a new updateTime.
        updateWrapper.in(SysUserRoleRelation::getSysUserInfoId, userIdList);
        updateWrapper.set(BaseDo::getIsDelete, 1);
        updateWrapper.set(BaseDo::getUpdateTime, new Date());
        this.update(updateWrapper);


    }

    /**
     * One row is built per role id, so a role id repeated in the list yields duplicate active
     * links.
     */
    private void saveRelation(Long sysUserId, List<Long> sysRoleIdList) {
        List<SysUserRoleRelation> newRelationList = new ArrayList<>();
        for (Long sysRoleId : sysRoleIdList) {
            SysUserRoleRelation newSysUserRoleRelation = new SysUserRoleRelation();
            Long id = idSequenceGenerator.generateId(SysUserRoleRelation.class);
            newSysUserRoleRelation.setId(id);
            newSysUserRoleRelation.setSysRoleInfoId(sysRoleId);
            newSysUserRoleRelation.setSysUserInfoId(sysUserId);
            newSysUserRoleRelation.setIsDelete(0);
            // This runs after the id, the role, the user and isDelete are set, just before the row
            // joins the batch.
            baseDaoInitialService.initialInsertBaseDaoSystemValue(newSysUserRoleRelation);
            newRelationList.add(newSysUserRoleRelation);
        }
        // The rows are inserted in a single batch call after the loop.
        this.saveBatch(newRelationList);
    }

    /**
     * 根据角色id 获取用户
     *
     * @param roleIdList
     * @return
     */
    public List<SysUserRoleRelation> selectByRoleIdList(List<Long> roleIdList) {
        LambdaQueryWrapper<SysUserRoleRelation> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.select(SysUserRoleRelation::getId,
                SysUserRoleRelation::getSysRoleInfoId, SysUserRoleRelation::getSysUserInfoId);
        queryWrapper.eq(BaseDo::getIsDelete, 0);
        // Only active links are returned, with the same three columns as selectUserRoleRelation.
        queryWrapper.in(SysUserRoleRelation::getSysRoleInfoId, roleIdList);

        return baseMapper.selectList(queryWrapper);
    }

    public static void main(String[] args) {
        List<Integer> aList = new ArrayList<>(); aList.add(1); aList.add(2); aList.add(3);
        List<Integer> bList = new ArrayList<>(); bList.add(1); bList.add(2); bList.add(3);bList.add(5);
        bList.removeIf(x -> aList.contains(x));
        System.out.println();
    }
}
