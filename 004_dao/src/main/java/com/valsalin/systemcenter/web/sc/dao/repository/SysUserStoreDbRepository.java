/*
 * Reads and writes the links between system users and stores, built on the MyBatis-Plus generic
 * service over the user-store mapper. Lookups either delegate to custom mapper queries or build
 * lambda wrappers that keep only rows whose is_delete is 0. The save path soft-deletes a user's
 * existing links before it writes the new one, inside one transaction.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserStoreMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserStore;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStore;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStorePage;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SysUserStoreDbRepository extends ServiceImpl<SysUserStoreMapper, SysUserStore> {

    /**
     * 根据userId查询关联的门店信息
     */
    public List<SysUserStore> selectUserStoreByUserId(Long userId) {
        return baseMapper.selectUserStore(userId);
    }


    public List<SysUserStore> selectUserStore(List<Long> userIdList, Long storeId) {
        LambdaQueryWrapper<SysUserStore> queryWrapper = new LambdaQueryWrapper<>();
        // Only the user id and store id columns are selected, so every other field of the returned
        // entities stays null.
        queryWrapper.select(SysUserStore::getSysUserId, SysUserStore::getCusStoreId);
        queryWrapper.in(SysUserStore::getSysUserId, userIdList);
        // A null storeId is bound as a parameter, and SQL equality against NULL matches no row.
        queryWrapper.eq(SysUserStore::getCusStoreId, storeId);
        queryWrapper.eq(BaseDo::getIsDelete,0);
        return baseMapper.selectList(queryWrapper);
    }


    public List<SysUserStore> selectUserStoreListByUserId(Long userId) {
        LambdaQueryWrapper<SysUserStore> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysUserStore::getSysUserId, userId);
        queryWrapper.eq(BaseDo::getIsDelete,0);
        return baseMapper.selectList(queryWrapper);
    }

    public List<UserStore> selectUserStoreList(Page<UserStorePage> pg ,UserStorePage userStore) {
        // Paging is applied through the Page argument; the user name, store name and name from the
        // DTO are passed to the mapper as separate filters.
        return baseMapper.selectUserStoreList(pg,userStore.getUserName(),userStore.getStoreName(),userStore.getName());

    }

    /**
     * The soft-delete and the save commit or roll back together.
     */
    @Transactional
    public void saveUserStore(SysUserStore userStore, Long defaultMallUserId) {
        // With a non-null defaultMallUserId, every link row of that user is flagged is_delete = 1,
        // whatever its store; for example, user 7 linked to stores A and B loses both before the
        // new link is saved.
        if (!Objects.isNull(defaultMallUserId)) {
            LambdaUpdateWrapper<SysUserStore> updateWrapper = new LambdaUpdateWrapper<>();
            updateWrapper.eq(SysUserStore::getSysUserId, defaultMallUserId);
            updateWrapper.set(SysUserStore::getIsDelete, 1);
            update(updateWrapper);
        }
        // This inserts when the entity has no id and otherwise updates by id.
        saveOrUpdate(userStore);
    }

}
