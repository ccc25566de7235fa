/*
 * Looks up metadata data-permission rows by permission code through a custom mapper query.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysMetaDataPermissionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysMetaDataPermission;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SysMetaDataPermissionRepository extends ServiceImpl<SysMetaDataPermissionMapper, SysMetaDataPermission> {

    /**
     * 根据权限code查询列表
     * @return List<SysMetaDataPermission>
     */
    public List<SysMetaDataPermission> selectByPermissionCode(String dataPermissionCode) {
        // The filtering lives in the mapper's selectByPermissionCode query, not in a wrapper built
        // here.
        return getBaseMapper().selectByPermissionCode(dataPermissionCode);
    }






}
