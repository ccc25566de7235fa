/*
 * Stores and queries per-data permission rows. Each row ties a permission code, a user-or-role id
 * and a source data id to read and read-exclude flags. Simple filters are built with MyBatis-Plus
 * lambda wrappers. Multi-user, multi-role and combined lookups go to custom mapper methods that
 * return DataPermissionDTO. Saving a batch of values also writes a change-log row through
 * SysDataPermissionLogDbRepository in the same transaction.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysDataPermissionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysDataPermission;
import com.valsalin.systemcenter.web.sc.entity.SysDataPermissionLog;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.DataPermissionDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SysDataPermissionDbRepository extends ServiceImpl<SysDataPermissionMapper, SysDataPermission> {

    /**
     * Receives the log entry written after a successful batch save.
     */
    private SysDataPermissionLogDbRepository permissionLogDbRepo;
    private SysUserDataPermissionDbRepository sysUserDataPermissionDbRepository;
    /**
     * Constructor injection sets both dependencies once, when the bean is created.
     */
    @Autowired
    public SysDataPermissionDbRepository(SysDataPermissionLogDbRepository permissionLogDbRepo, SysUserDataPermissionDbRepository sysUserDataPermissionDbRepository) {
        this.permissionLogDbRepo = permissionLogDbRepo;
        this.sysUserDataPermissionDbRepository = sysUserDataPermissionDbRepository;
    }


    /**
     * 删除根据功能基础权限code
     * @param dataPermissionCode
     * @param userRoleId
     * @return
     */
    public boolean deleteSysDataPermission(String dataPermissionCode, Long userRoleId) {
        // Removes only the rows for this code and this user-or-role id. Other holders of the same
        // code are untouched.
        int result = baseMapper.delete(Wrappers.<SysDataPermission>lambdaQuery()
                .eq(SysDataPermission::getDataPermissionCode, dataPermissionCode)
                .eq(SysDataPermission::getSysUserRoleId,userRoleId));
        // True when at least one row was deleted, and false when nothing matched.
        return result > 0;

    }


    /**
     * 根据功能基础权限code查询数据的数据权限
     * @param dataPermissionCode
     * @return
     */
    public List<SysDataPermission> selectSysDataPermissionList(String dataPermissionCode,Long userRoleId,List<Long> sourceDataIdList){
        // The source-id filter applies only when the list is non-empty. A null or empty list
        // returns every row for the code and holder. Rows come back with the highest source id
        // first.
        return baseMapper.selectList(Wrappers.<SysDataPermission>lambdaQuery()
                .eq(SysDataPermission::getDataPermissionCode, dataPermissionCode)
                .eq(SysDataPermission::getSysUserRoleId,userRoleId)
                .in(CollUtil.isNotEmpty(sourceDataIdList), SysDataPermission::getSourceDataId,sourceDataIdList)
                .orderByDesc(SysDataPermission::getSourceDataId));
    }

    /**
     * 根据功能基础权限code，查询可读的数据id列表
     * @param dataPermissionCode
     * @param userRoleId
     * @return
     */
    public List<SysDataPermission> selectReadSysDataPermissionList(String dataPermissionCode, Long userRoleId) {

        // isRead = 1 selects rows that grant read access. Rows with 0 or a null flag are left out
        // by the SQL equality.
        return baseMapper.selectList(Wrappers.<SysDataPermission>lambdaQuery()
                .eq(SysDataPermission::getDataPermissionCode, dataPermissionCode)
                .eq(SysDataPermission::getSysUserRoleId,userRoleId)
                .eq(SysDataPermission::getIsRead,1));
    }

    /**
     * 根据功能基础权限code，查询排除可读的数据id列表
     * @param dataPermissionCode
     * @param userRoleId
     * @return
     */
    public List<SysDataPermission> selectReadExcludeSysDataPermissionList(String dataPermissionCode, Long userRoleId) {

        // isReadExclude = 1 selects rows marked as excluded from reading, the counterpart of the
        // read query above.
        return baseMapper.selectList(Wrappers.<SysDataPermission>lambdaQuery()
                .eq(SysDataPermission::getDataPermissionCode, dataPermissionCode)
                .eq(SysDataPermission::getSysUserRoleId,userRoleId)
                .eq(SysDataPermission::getIsReadExclude,1));
    }

    /**
     * 根据功能基础权限code, 查询根据数据id
     * @param dataPermissionCode
     * @param sourceDataId
     * @return
     */
    public SysDataPermission selectSysDataPermission(String dataPermissionCode, Long userRoleId,Long sourceDataId){
        // Expects at most one row per code, holder and source id. selectOne fails if more than one
        // matches.
        return baseMapper.selectOne(Wrappers.<SysDataPermission>lambdaQuery()
                .eq(SysDataPermission::getDataPermissionCode, dataPermissionCode)
                .eq(SysDataPermission::getSysUserRoleId,userRoleId)
                .eq(SysDataPermission::getSourceDataId,sourceDataId));
    }

    /**
     * 这里要保存数据，同时保存记录表。
     * 保存原理：
     * 1、判断是否有这个key，如果没有在新增，有的话直接修改
     *
     * @param dataPermissionList
     * @param permissionLog 这个表另外记录数据更改的日志
     * @return
     */
    @Transactional
    public boolean saveDataPermissionValue(List<SysDataPermission> dataPermissionList, SysDataPermissionLog permissionLog) {
        //1、判断是否有这个key
        boolean result = this.saveOrUpdateBatch(dataPermissionList);
        // saveOrUpdateBatch decides insert or update for each row by its primary key. The log row
        // is saved only when the batch reports success. A runtime exception in either write rolls
        // both back.
        if (result) {
            permissionLogDbRepo.save(permissionLog);
        }

        // Returns true even when the batch reported failure and no log row was written.
        return true;
    }


    /**
     * 用户/角色多个权限查询
     * @param dataPermissionCode
     * @return
     */
    public List<DataPermissionDTO> selectByDataPermissionCode(String dataPermissionCode,Long sysUserId,List<Long> sysRoleIdList) {
        // A null user id is replaced by 0, so the mapper always receives a value.
        if (sysUserId == null){
            sysUserId = 0L;
        }
        List<String> dataPermissionList = new ArrayList<>();
        // Comma-separated codes are split. For example, "A,B" gives [A, B], and "A," gives [A]
        // because split drops trailing empty strings. ",A" keeps a leading empty code, and spaces
        // are not trimmed. A code without a comma, including null, becomes a one-element list.
        if (StringUtils.contains( dataPermissionCode, ",")){
            // Arrays.asList returns a fixed-size list, so nothing may be added to it afterwards.
            dataPermissionList = Arrays.asList(dataPermissionCode.split(","));
        }else{
                dataPermissionList.add(dataPermissionCode);
        }
        return baseMapper.selectByDataPermissionCode(dataPermissionList,sysUserId,sysRoleIdList);
    }

    /**
     * 根据用户角色id查询
     * @param sysUserRoleIdList
     * @return
     */
    public List<DataPermissionDTO> slectByUserRoleId(List<Long> sysUserRoleIdList){
        // Delegates to the mapper's selectBySysUserRole with the whole id list.
        return baseMapper.selectBySysUserRole(sysUserRoleIdList);
    }

    /**
     * 查询单个权限
     * @param permissionCode
     * @return
     */
    public DataPermissionDTO selectAutoPermission(String permissionCode,List<Long> roleIdList,Long sysUserId,Long sourceDataId){
        // The mapper takes sourceDataId second, ahead of the role list and the user id, unlike
        // this method's parameter order.
        List<DataPermissionDTO> dataPermissionDTOList = baseMapper.selectAutoPermission(permissionCode,sourceDataId,roleIdList,sysUserId);
        if (CollUtil.isNotEmpty(dataPermissionDTOList)){
            // Only the first row is used when several match. Which row comes first depends on the
            // mapper query's ordering.
            return dataPermissionDTOList.get(0);
        }
        // Null means no matching permission was found.
        return null;
    }

    /**
     * This and the following methods pass their arguments straight to custom mapper queries, which
     * hold all the filtering.
     */
    public List<DataPermissionDTO> selectByDataPermissionCodeAndDataId(String permissionCode, Long sourceDataId) {
       return baseMapper.selectByDataPermissionCodeAndDataId(permissionCode,sourceDataId);
    }

    public List<DataPermissionDTO>  selectRoleAllAndExcludePermission(List<String> permissionCodeList, Long sysRoleId){
       return  baseMapper.selectRoleAllAndExcludePermission(permissionCodeList,sysRoleId);
    }

    public List<DataPermissionDTO>  selectBySysUserRoleAndCode(List<Long> sysUserRoleIdList, List<String>  permissionCodeList, Long sourceDataId) {
        return  baseMapper.selectBySysUserRoleAndCode(sysUserRoleIdList,permissionCodeList,sourceDataId);
    }

}
