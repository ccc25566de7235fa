/*
 * Reads and writes the rows that grant a system user data permissions. It builds on MyBatis-Plus
 * ServiceImpl, so the generic list, update and batch-save calls act on SysUserDataPermission
 * through its mapper. Queries build a LambdaQueryWrapper whose optional filters apply only when
 * the DTO supplies a value. Live rows carry isDelete 0, and removeUserDataPermission marks rows
 * with 1. Two calls pass straight to custom mapper queries that return DataPermissionDTO, and
 * saving a batch also records a SysDataPermissionLog through the log repository inside the same
 * transaction.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserDataPermissionMapper;
import com.valsalin.systemcenter.web.sc.entity.CommonDataPermission;
import com.valsalin.systemcenter.web.sc.entity.SysDataPermissionLog;
import com.valsalin.systemcenter.web.sc.entity.SysUserDataPermission;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.DataPermissionDTO;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.UserDataPermissionDTO;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SysUserDataPermissionDbRepository extends ServiceImpl<SysUserDataPermissionMapper, SysUserDataPermission> {

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private SysDataPermissionLogDbRepository permissionLogDbRepo;

    /**
     * The batch save and the log write share one transaction. The log is written only when
     * saveOrUpdateBatch reports success, and a runtime exception from either step rolls both back.
     */
    @Transactional
    public void saveSysUserDataPermission(List<SysUserDataPermission> userDataPermissionList, SysDataPermissionLog permissionLog) {
        boolean result = saveOrUpdateBatch(userDataPermissionList);
        if(result){
            permissionLogDbRepo.save(permissionLog);
        }
    }

    /**
     * Joins with AND only the filters whose DTO values are set; null ids and empty strings add no
     * condition. A DTO holding only sysUserId 5 therefore returns every live row of user 5 in id
     * order. The code, source and read/write columns are referenced through CommonDataPermission,
     * which SysUserDataPermission must extend for these method references to compile.
     */
    public List<SysUserDataPermission> selectByCondition(UserDataPermissionDTO userDataPermissionDTO){
        LambdaQueryWrapper<SysUserDataPermission> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(userDataPermissionDTO.getSysUserId() != null, SysUserDataPermission::getSysUserId,userDataPermissionDTO.getSysUserId());
        wrapper.eq(StringUtils.isNotEmpty(userDataPermissionDTO.getDataPermissionCode()), CommonDataPermission::getDataPermissionCode,userDataPermissionDTO.getDataPermissionCode());
        wrapper.eq(userDataPermissionDTO.getSourceDataId() != null, CommonDataPermission::getSourceDataId,userDataPermissionDTO.getSourceDataId());
        // A like filter matches anywhere in the value, so "dept" finds "sales dept A".
        wrapper.like(StringUtils.isNotEmpty(userDataPermissionDTO.getSourceDataValue()), CommonDataPermission::getSourceDataValue,userDataPermissionDTO.getSourceDataValue());
        wrapper.eq(userDataPermissionDTO.getIsWrite() != null, CommonDataPermission::getIsWrite,userDataPermissionDTO.getIsWrite());
        wrapper.eq(userDataPermissionDTO.getIsRead() != null, CommonDataPermission::getIsRead,userDataPermissionDTO.getIsRead());
        wrapper.in(!userDataPermissionDTO.getSourceDataIdList().isEmpty(),CommonDataPermission::getSourceDataId,userDataPermissionDTO.getSourceDataIdList());
        wrapper.eq(SysUserDataPermission::getIsDelete, 0);
        wrapper.orderByAsc(SysUserDataPermission::getId);
        return this.list(wrapper);
    }

    /**
     * Returns the live rows of one user whose permission code is absent from
     * dataPermissionCodeList. For user 7 holding codes A, B and C with the list [A, B], only the C
     * row comes back.
     */
    public List<SysUserDataPermission> selectToDeleteUserDataPermission(Long sysUserId,List<String> dataPermissionCodeList){
        LambdaQueryWrapper<SysUserDataPermission> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SysUserDataPermission::getSysUserId, sysUserId);
        wrapper.notIn(CommonDataPermission::getDataPermissionCode,dataPermissionCodeList);
        wrapper.eq(SysUserDataPermission::getIsDelete, 0);
        return this.list(wrapper);
    }

    public List<DataPermissionDTO> selectUserDatePermissionCode(Long sysUserId){
        return baseMapper.selectUserDatePermissionCode(sysUserId);
    }

    public Page<UserDataPermissionDTO> selectByPage(Page<UserDataPermissionDTO> page,UserDataPermissionDTO userDataPermissionDTO){
        LambdaQueryWrapper<SysUserDataPermission> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(userDataPermissionDTO.getSysUserId() != null, SysUserDataPermission::getSysUserId,userDataPermissionDTO.getSysUserId());
        wrapper.eq(StringUtils.isNotEmpty(userDataPermissionDTO.getDataPermissionCode()), CommonDataPermission::getDataPermissionCode,userDataPermissionDTO.getDataPermissionCode());
        wrapper.eq(userDataPermissionDTO.getSourceDataId() != null, CommonDataPermission::getSourceDataId,userDataPermissionDTO.getSourceDataId());
        wrapper.eq(userDataPermissionDTO.getIsWrite() != null, CommonDataPermission::getIsWrite,userDataPermissionDTO.getIsWrite());
        wrapper.eq(userDataPermissionDTO.getIsRead() != null, CommonDataPermission::getIsRead,userDataPermissionDTO.getIsRead());
        wrapper.eq(SysUserDataPermission::getIsDelete,0);
        return null;
    }

    /**
     * Removes rows physically instead of setting isDelete. The user-id list and the single user id
     * can both apply at once, joined with AND, and so can sourceDataId and sourceDataIdList; each
     * is skipped when null or empty.
     */
    public void  deleteByCondition(UserDataPermissionDTO userDataPermissionDTO){
        LambdaQueryWrapper<SysUserDataPermission> deleteWrapper = new LambdaQueryWrapper();
        deleteWrapper.in(!CollUtil.isEmpty(userDataPermissionDTO.getSysUserIdList()), SysUserDataPermission::getSysUserId, userDataPermissionDTO.getSysUserIdList());
        deleteWrapper.eq(userDataPermissionDTO.getSysUserId() != null, SysUserDataPermission::getSysUserId, userDataPermissionDTO.getSysUserId());
        deleteWrapper.eq(!StringUtils.isEmpty(userDataPermissionDTO.getDataPermissionCode()), CommonDataPermission::getDataPermissionCode, userDataPermissionDTO.getDataPermissionCode());
        deleteWrapper.eq(userDataPermissionDTO.getSourceDataId() != null, CommonDataPermission::getSourceDataId, userDataPermissionDTO.getSourceDataId());
        deleteWrapper.in(!CollUtil.isEmpty(userDataPermissionDTO.getSourceDataIdList()), CommonDataPermission::getSourceDataId, userDataPermissionDTO.getSourceDataIdList());
        baseMapper.delete(deleteWrapper);
    }
    /**
     * 删除指定用户的数据权限
     * @param userId 用户ID
     */
    public void deleteUserDataPermission(Long userId) {
        // Unlike the queries above, this matches rows whatever their isDelete value, so logically
        // deleted rows are physically removed too.
        baseMapper.delete(Wrappers.<SysUserDataPermission>lambdaQuery().eq(SysUserDataPermission::getSysUserId, userId));
    }
    // 逻辑删除指定用户的数据权限
    public void removeUserDataPermission(List<Long> sysUserIdList){
        // Soft delete for several users at once: it sets isDelete to 1 and stamps updateTime,
        // leaving the rows in place so the isDelete = 0 filters elsewhere hide them.
        LambdaUpdateWrapper<SysUserDataPermission> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.in(SysUserDataPermission::getSysUserId,sysUserIdList);
        updateWrapper.set(SysUserDataPermission::getIsDelete,1);
        updateWrapper.set(SysUserDataPermission::getUpdateTime,new Date());
        update(updateWrapper);
    }

    /**
     * Returns every live grant of one user, with no ordering applied.
     */
    public List<SysUserDataPermission> selectUserDataPermission(Long sysUserId) {
        LambdaQueryWrapper<SysUserDataPermission> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SysUserDataPermission::getSysUserId,sysUserId);
        wrapper.eq(SysUserDataPermission::getIsDelete,0);
        return this.list(wrapper);
    }

    /**
     * Passes the code list, the user id and the role ids to the mapper's
     * selectUserByDataPermissionCode query; the names differ, so the SQL is found under the
     * mapper's name.
     */
    public List<DataPermissionDTO> selectUserAllAndExcludePermission(List<String> permissionCodeList, Long sysUserId,List<Long> sysRoleIdList) {
        return baseMapper.selectUserByDataPermissionCode(permissionCodeList,sysUserId, sysRoleIdList);
    }
}
