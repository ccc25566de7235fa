/*
 * Looks up function permissions for a user, a role, or a user within a store, returning them as
 * FunctionPermissionDto lists. For a user, Redis is the read source. If the user's permission key
 * is missing, the user's role ids are loaded from the database, UserFunctionPermissionService
 * rebuilds the cached permissions from them, and the list is then read back from Redis. Role
 * lookups go straight to the database, and store lookups are passed through to
 * UserFunctionPermissionService.
 */
package com.valsalin.systemcenter.service.sc.business;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.framework.util.BeanConvertUtil;
import com.valsalin.systemcenter.service.sc.business.redis.FunctionPermissionRedisKeyBuilder;
import com.valsalin.systemcenter.service.sc.business.redis.FunctionPermissionRedisRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysFunctionPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserRoleRelationDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysFunctionPermission;
import com.valsalin.systemcenter.web.sc.entity.SysUserFunctionPermission;
import com.valsalin.systemcenter.web.sc.entity.SysUserRoleRelation;
import com.valsalin.systemcenter.web.sc.permssion.dto.FunctionPermissionDto;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScFunctionPermissionService;
import com.valsalin.systemcenter.web.sc.spi.annotation.FunctionPermissionImplementor;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能权限相关操作
 */
@Service
@FunctionPermissionImplementor(name = "scFunctionService")
public class ScFunctionServiceImpl implements ScFunctionPermissionService {

    private static final Logger log = LoggerFactory.getLogger(ScFunctionServiceImpl.class);

    @Autowired
    private SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository;

    @Autowired
    private UserFunctionPermissionService userFunctionPermissionService;

    @Autowired
    private FunctionPermissionRedisRepository functionPermissionRedisRepository;

    @Autowired
    private SysFunctionPermissionDbRepository functionPermissionDbRepository;

    /**
     * userId must be non-null, because its toString() builds the Redis key; a null id fails before
     * any lookup.
     */
    @Override
    public List<FunctionPermissionDto> selectUserFunctionPermission(Long userId) {
        // 1. 检查用户redis中是否存在权限配置
        // 查询出用户的功能权限，并和角色的权限项关联
        String userFunctionRedisKey = FunctionPermissionRedisKeyBuilder.buildUserFunctionPermissionRedisKey(userId.toString());
        // This key check alone decides whether the cache is rebuilt, and its result is reused
        // later to choose whether to write the debug dump.
        boolean hasUserPermissionKey = RedisHelper.getRedisTemplate().hasKey(userFunctionRedisKey);
        log.info("ScFunctionServiceImpl.selectUserFunctionPermission.userId={}.hasUserPermissionKey={}", userId, hasUserPermissionKey);
        // The rebuild has to run before the read in step 2, so that read sees the entries just
        // written for this user.
        if (!hasUserPermissionKey) {
            // 1.1 用户不存在权限配置，更新用户权限配置
            // 查询用户角色列表
            List<SysUserRoleRelation> userRoleRelationList = sysUserRoleRelationDbRepository.selectUserRoleRelation(userId, null);
            // Each relation gives one role id. A user with no role relations yields an empty list,
            // which is still passed on to the rebuild.
            List<Long> sysRoleIdList = userRoleRelationList.stream().map(SysUserRoleRelation::getSysRoleInfoId).collect(Collectors.toList());
            // 1.2 从角色列表中查询权限信息，用户所有权限
            log.info("selectUserFunctionPermission.not.hasUserPermissionKey.userId={},roleList={}", userId, JSON.toJSONString(sysRoleIdList));
            userFunctionPermissionService.saveUserFunctionPermissionValue(userId, null, sysRoleIdList, false);
        }

        // 2. 从redis中查询用户角色权限
        List<SysUserFunctionPermission> functionPermissionList = functionPermissionRedisRepository.selectUserFunctionPermission(userId);
        // The full permission list is dumped only when debug logging is on and the cache was
        // rebuilt in this call, so cache hits don't log it.
        if (log.isDebugEnabled() && !hasUserPermissionKey) {
            log.debug("ScFunctionServiceImpl.selectUserFunctionPermission.userId={}.functionList={}", userId, JSON.toJSONString(functionPermissionList));
        }
        return BeanConvertUtil.convertList(functionPermissionList, FunctionPermissionDto.class);
    }


    /**
     * 根据角色id查询权限
     *
     * @param userRoleId 角色id
     * @return 功能权限列表
     */
    @Override
    public List<FunctionPermissionDto> selectRoleFunctionPermission(Long userRoleId) {
        // Unlike the user lookup, this reads the database on every call and does not go through
        // Redis.
        List<SysFunctionPermission> functionPermissionList = functionPermissionDbRepository.selectFunctionPermissionList(userRoleId);
        return BeanConvertUtil.convertList(functionPermissionList, FunctionPermissionDto.class);
    }

    public List<FunctionPermissionDto> selectStoreFunctionPermission(Long storeId, Long userId) {
        return userFunctionPermissionService.selectUserStoreFunctionPermission(storeId, userId);
    }

}
