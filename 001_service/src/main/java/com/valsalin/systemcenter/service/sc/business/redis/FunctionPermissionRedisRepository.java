/*
 * Caches each user's function permission list in Redis as JSON under one key per user, with no
 * expiry. saveUserFunctionPermission overwrites the key, and hasUserFunctionPermissionKey checks
 * that it exists. selectUserFunctionPermission parses the list back with every id set to -1.
 * removeUserFunctionPermission deletes the keys of several users in one call.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.systemcenter.web.sc.entity.SysUserFunctionPermission;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 查询
 * </p>
 */
@Slf4j
@Component
public class FunctionPermissionRedisRepository {

    public void saveUserFunctionPermission(Long userId, List<SysUserFunctionPermission> userFunctionPermissionList){
        // 保存 用户功能权限
        String jsonUserFunctionValue = JSON.toJSONString(userFunctionPermissionList);
        String userFunctionRedisKey = FunctionPermissionRedisKeyBuilder.buildUserFunctionPermissionRedisKey(userId.toString());
        RedisHelper.getRedisTemplate().opsForValue().set(userFunctionRedisKey,jsonUserFunctionValue);
    }

    public boolean hasUserFunctionPermissionKey(String userId){
        String userFunctionRedisKey = FunctionPermissionRedisKeyBuilder.buildUserFunctionPermissionRedisKey(userId.toString());
        Boolean hasRedisKey = RedisHelper.getRedisTemplate().hasKey(userFunctionRedisKey);
        // A null reply from hasKey counts as absent.
        if (hasRedisKey != null && hasRedisKey) {
            return true;
        }else {
            return false;
        }
    }

    public List<SysUserFunctionPermission>  selectUserFunctionPermission(Long userId){
        String userFunctionRedisKey = FunctionPermissionRedisKeyBuilder.buildUserFunctionPermissionRedisKey(userId.toString());
        String userFunctionValue = RedisHelper.getRedisTemplate().opsForValue().get(userFunctionRedisKey);
        // There is no hasKey check here: a missing key gives a null value, and the method returns
        // an empty list.
        if (StringUtils.isEmpty(userFunctionValue)){
            return new ArrayList<>();
        }
        List<JSONObject>  jsonList = JSON.parseObject(userFunctionValue,List.class);
        List<SysUserFunctionPermission> resultList = new ArrayList<>();
        for(JSONObject obj : jsonList){
            SysUserFunctionPermission userFunctionPermission = JSON.toJavaObject(obj, SysUserFunctionPermission.class);
            // 缓存读出的数据统一将 ID 置为 -1
            userFunctionPermission.setId(-1L);
            resultList.add(userFunctionPermission);
        }
        return resultList;
    }

    public void removeUserFunctionPermission(List<Long> userList){
        // A null or empty list returns before any Redis call.
        if (CollUtil.isEmpty(userList)) return;
        List<String> keyList = new ArrayList<>();
        userList.forEach(userId-> {
            keyList.add(FunctionPermissionRedisKeyBuilder.buildUserFunctionPermissionRedisKey(userId.toString()));
        });
        // All keys are removed in one delete call, and Redis ignores keys that do not exist.
        RedisHelper.getRedisTemplate().delete(keyList);
    }
}
