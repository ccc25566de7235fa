/*
 * Caches one data permission configuration per permission code in Redis as JSON for one day.
 * savePermissionCode takes the key from the config's own permission code. selectPermissionCode
 * returns the parsed config, or null when the key is absent or parsing fails.
 * deleteByPermissionCode removes the key. The save and delete paths log and swallow any exception.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionConfigDto;

import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * 从缓存中获取 编码的全部权限规则
 */
@Slf4j
@Component
public class DataPermissionConfigRedisRepository {


    /**
     * Lifetime in seconds: 60 × 60 × 24 = 86400, one day, after which reads return null.
     */
    private static final long DEFAULT_REDIS_TIME_OUT = 60 * 60 * 24;

    public DataPermissionConfigDto selectPermissionCode(String permissionCode) {
        String redisKey = DataPermissionRedisKeyBuilder.buildPermissionCodeRedisKey(permissionCode);
        Boolean hasRedisKey = RedisHelper.getRedisTemplate().hasKey(redisKey);
        if (hasRedisKey != null && hasRedisKey) {
            try {
                String redisValue = RedisHelper.getRedisTemplate().opsForValue().get(redisKey);
                return JSON.parseObject(redisValue, DataPermissionConfigDto.class);
            } catch (Exception ex) {
                log.error("DataPermissionConfigRedisRepository.selectPermissionCode.Error", ex);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 持久化 permissionCode 对应的权限配置数据
     */
    public void savePermissionCode(DataPermissionConfigDto permissionConfig) {
        try {
            // A null config fails here and is caught below, so nothing is written and the caller
            // gets no error.
            String permissionCode = permissionConfig.getPermissionCode();
            String redisKey = DataPermissionRedisKeyBuilder.buildPermissionCodeRedisKey(permissionCode);
            // Each save overwrites the previous JSON and restarts the one-day lifetime.
            RedisHelper.getRedisTemplate().opsForValue().set(redisKey, JSON.toJSONString(permissionConfig), DEFAULT_REDIS_TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("DataPermissionConfigRedisRepository.savePermissionCode.Error", ex);
        }
    }

    /**
     * 删除指定的数据权限编号
     */
    public void deleteByPermissionCode(String permissionCode) {
        try {
            String redisKey = DataPermissionRedisKeyBuilder.buildPermissionCodeRedisKey(permissionCode);
            RedisHelper.getRedisTemplate().delete(redisKey);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("DataPermissionConfigRedisRepository.deletePermissionCode.Error", ex);
        }
    }

}
