/*
 * Caches role DTOs in Redis as JSON strings with a 300-second expiry, all under keys made by
 * buildRoleTokenRedisKey so that save, read and delete always address the same entry. Saving logs
 * and swallows any failure. Reading returns null when the key is absent, holds a blank value or
 * cannot be parsed. Deleting removes the key directly, with no exception handling.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleDTO;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 角色redis
 */
@Component
public class RoleRedisRepository {
    private static final Logger log = LoggerFactory.getLogger(RoleRedisRepository.class);
    /**
     * redis的key值过期时间 5分钟
     */
    private static final long ROLE_EXPIRED_TIME = 300;

    /**
     * Key is the fixed prefix plus the id, e.g. id 7 gives "yifei:role:7"; a null id yields
     * "yifei:role:null".
     */
    public String buildRoleTokenRedisKey(Long roleId) {
        return "yifei:role:" + roleId;
    }

    /**
     * 保存角色信息到redis
     *
     * @param roleDTO
     */
    public void saveUserInfoRedis(RoleDTO roleDTO) {
        try {
            String redisKey = buildRoleTokenRedisKey(roleDTO.getId());
            // The 300 given with TimeUnit.SECONDS means the cached role disappears five minutes
            // after each save, and a re-save restarts that window.
            RedisHelper.getRedisTemplate().opsForValue().set(redisKey, JSON.toJSONString(roleDTO), ROLE_EXPIRED_TIME, TimeUnit.SECONDS);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("RoleRedisRepository.saveUserInfoRedis.Error", ex);
        }
    }

    /**
     * 删除缓存的角色
     */
    public void deleteRole(Long roleId) {
        RedisHelper.getRedisTemplate().delete(buildRoleTokenRedisKey(roleId));
    }

    public RoleDTO selectRole(Long roleId) {
        String redisKey = buildRoleTokenRedisKey(roleId);
        Boolean hasRedisKey = RedisHelper.getRedisTemplate().hasKey(redisKey);
        // hasKey returns a Boolean that may be null, so it is checked before unboxing.
        if (null != hasRedisKey && hasRedisKey) {
            try {
                String value = RedisHelper.getRedisTemplate().opsForValue().get(redisKey);
                // A present but blank value counts as a miss rather than being handed to the JSON
                // parser.
                if (!StringUtils.isNotBlank(value)) {
                    return null;
                }
                return JSON.parseObject(value, RoleDTO.class);
            } catch (Exception ex) {
                // A malformed JSON value is logged and treated like a miss, so callers only ever
                // see a RoleDTO or null.
                log.error("RoleRedisRepository.selectRole.Error", ex);
                return null;
            }
        }
        return null;
    }
}
