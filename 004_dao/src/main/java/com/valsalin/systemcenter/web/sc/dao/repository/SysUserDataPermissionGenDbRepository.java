/*
 * Repository for user data-permission generation records. Each method hands its arguments to a
 * custom SysUserDataPermissionGenMapper query, so the filtering, paging and deletion rules live in
 * that mapper's SQL, while ServiceImpl supplies the generic CRUD calls.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserDataPermissionGenMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserDataPermissionGen;
import com.valsalin.systemcenter.web.sc.model.dto.permission.DataPermissionGenDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.SysUserDataPermissionGenRestDTO;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SysUserDataPermissionGenDbRepository extends ServiceImpl<SysUserDataPermissionGenMapper, SysUserDataPermissionGen> {

    /**
     * 判断某条用户表记录是否已存在
     */
    public boolean selectIfUserRecordExists(Long sysUserId, String permissionCode) {
        // The mapper yields a record id or null, and only a non-null id counts as existing.
        Long recordId = baseMapper.selectRecordExistsId(sysUserId, permissionCode);
        return recordId != null;
    }

    /**
     * The raw Page and the filter DTO go to the mapper together, and the list comes back directly
     * instead of wrapped in the Page.
     */
    public List<SysUserDataPermissionGenRestDTO> selectUserDataPermissionGenList(Page page, DataPermissionGenDTO functionGenDTO){
        return baseMapper.selectGenList(page,functionGenDTO);
    }
    /**
     * 删除用户表生成记录
     */
    public void deleteUserDataPermissionGen(List<Long> sysUserIdList,String dataPermissionCode){
        baseMapper.deleteByUserIdList(sysUserIdList,dataPermissionCode);
    }
    /**
     * Single-user counterpart of deleteUserDataPermissionGen, limited to one permission code.
     */
    public void deleteUserDataPermissionGenByUserId(Long userId, String dataPermissionCode){
        baseMapper.deleteByUserId(userId, dataPermissionCode);
    }

    /**
     * 删除生成记录
     */
    public void deleteAll(){
        baseMapper.deleteAll();
    }

}
