/*
 * Reads and writes customer user records through MyBatis-Plus, and every lookup skips soft-deleted
 * rows (isDelete = 0). Lookups by customer id or customer code expect at most one live row. Lookup
 * by phone returns a list. Saving a customer user also writes one user-store link and the user's
 * role relations in a single transaction. The role relations reuse the id that the user save
 * produces, so the user row must be written first.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysCustomerUserMapper;
import com.valsalin.systemcenter.web.sc.entity.SysCustomerUser;
import com.valsalin.systemcenter.web.sc.entity.SysUserStore;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SysCustomerUserDbRepository extends ServiceImpl<SysCustomerUserMapper, SysCustomerUser> {


    /**
     * Writes the user-store link created together with a customer user.
     */
    @Autowired
    private SysUserStoreDbRepository sysUserStoreDbRepository;
    /**
     * Writes the user-role relations once the user row has an id.
     */
    @Autowired
    private SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository;
    @Autowired
    private SysRoleInfoDbRepository sysRoleInfoDbRepository;

    /**
     * 根据客户id获取用户信息
     * @param customerId
     * @return
     */
    public SysCustomerUser selectByCustomerId(Long customerId) {
        LambdaQueryWrapper<SysCustomerUser> queryWrapper = new LambdaQueryWrapper();
        // isDelete 0 marks a live row. BaseDo::getIsDelete compiles here only because
        // SysCustomerUser extends BaseDo.
        queryWrapper.eq(BaseDo::getIsDelete, 0);
        queryWrapper.eq(SysCustomerUser::getCustomerId, customerId);
        // selectOne fails instead of picking a row if more than one live row shares this customer
        // id.
        return baseMapper.selectOne(queryWrapper);
    }

    /**
     * 根据customerCode获取用户信息
     * @param customerCode
     * @return
     */
    public SysCustomerUser selectByCustomerCode(String customerCode) {
        LambdaQueryWrapper<SysCustomerUser> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(BaseDo::getIsDelete, 0);
        queryWrapper.eq(SysCustomerUser::getCustomerCode, customerCode);
        return baseMapper.selectOne(queryWrapper);
    }

    /**
     * 根据用户手机号获取用户
     * @param phone
     * @return
     */
    public List<SysCustomerUser> selectByPhone(String phone){
        LambdaQueryWrapper<SysCustomerUser> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(BaseDo::getIsDelete,0);
        // Besides live rows, only users with status 0 are returned. Several users may share a
        // phone, so every match comes back.
        wrapper.eq(SysCustomerUser::getStatus,0);
        wrapper.eq(SysCustomerUser::getPhone,phone);
        return baseMapper.selectList(wrapper);
    }

    @Transactional
    public void saveCustomerUser(SysCustomerUser sysCustomerUser, SysUserStore userStore, List<Long> roleIdList) {
        // Runs first so that getId() below holds the inserted or existing id. saveOrUpdate inserts
        // when the entity has no id and otherwise updates by id.
        this.saveOrUpdate(sysCustomerUser);
        List<SysUserStore> storeList =new ArrayList<>();
        storeList.add(userStore);
        if (CollUtil.isNotEmpty(storeList)) {
            sysUserStoreDbRepository.saveBatch(storeList);
        }
        // Role relations are keyed by the user id saved above. A runtime exception here rolls back
        // the user and store writes as well, under the surrounding @Transactional.
        sysUserRoleRelationDbRepository.saveUserRoleRelation(sysCustomerUser.getId(),roleIdList);
    }
}
