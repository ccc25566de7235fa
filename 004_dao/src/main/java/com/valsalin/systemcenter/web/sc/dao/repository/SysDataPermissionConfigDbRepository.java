/*
 * Manages data-permission configuration rows keyed by permission code. When a configuration is
 * removed, it also removes the matching per-data permission rows. The deletion uses this
 * repository's mapper and the mapper of SysDataPermissionDbRepository inside one transaction, so
 * the two tables change together.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysDataPermissionConfigsMapper;
import com.valsalin.systemcenter.web.sc.entity.SysDataPermission;
import com.valsalin.systemcenter.web.sc.entity.SysDataPermissionConfig;

import java.util.List;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@RequiredArgsConstructor
public class SysDataPermissionConfigDbRepository extends ServiceImpl<SysDataPermissionConfigsMapper, SysDataPermissionConfig> {
    @NonNull
    private SysDataPermissionDbRepository sysDataPermissionDbRepository;


    /**
     * 根据功能基础权限code查询配置表
     * @param permissionCode
     * @return
     */
    public SysDataPermissionConfig selectDataPermissionConfig(String permissionCode){
        // There is no isDelete filter here, unlike the list query below. A soft-deleted
        // configuration can therefore still be returned.
        return  baseMapper.selectOne(Wrappers.<SysDataPermissionConfig>lambdaQuery().eq(SysDataPermissionConfig::getPermissionCode, permissionCode));
    }

    /**
     * 查询配置表所有数据信息
     * @return
     */
    public List<SysDataPermissionConfig> selectDataPermissionConfigList(){
       return baseMapper.selectList(Wrappers.<SysDataPermissionConfig>lambdaQuery().eq(BaseDo::getIsDelete,0));
    }

    /**
     * 删除配置的同时也要删除数据的数据权限
     *
     * @param permissionCode
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean deleteByPermissionCode(String permissionCode) {
        baseMapper.delete(Wrappers.<SysDataPermissionConfig>lambdaQuery().eq(SysDataPermissionConfig::getPermissionCode, permissionCode));
        // Permission rows store the configuration's code in dataPermissionCode. rollbackFor =
        // Exception.class rolls back both deletes on checked exceptions too, not only runtime
        // ones.
        sysDataPermissionDbRepository.getBaseMapper().delete(Wrappers.<SysDataPermission>lambdaQuery().eq(SysDataPermission::getDataPermissionCode,permissionCode));
        // Returns true even when neither delete matched any row.
        return true;
    }

}
