/*
 * Caches, per user, table and sensitivity type, one sensitive-column string in Redis, keyed
 * through SensitiveColumnRedisKeyBuilder and written without any expiry. Single-entry operations
 * log and swallow failures, and reads give null on a miss or an error. Bulk removal for a whole
 * type works differently: it scans keys by a prefix from DynamicFormRedisKeyBuilder and passes
 * them to DynamicFormRedisRepository, so it clears that module's key family rather than the keys
 * this class builds.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

import com.valsalin.dynamicform.DynamicFormRedisKeyBuilder;
import com.valsalin.dynamicform.dao.repository.DynamicFormRedisRepository;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.systemcenter.service.sc.config.SCConfig;
import com.valsalin.systemcenter.service.sc.util.RedisKeyUtils;

import java.util.Set;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class SensitiveColumnRedisRepository {
    private static final Logger log = LoggerFactory.getLogger(SensitiveColumnRedisRepository.class);

    @NonNull
    private SCConfig scConfig;
    @Autowired
    private DynamicFormRedisRepository dynamicFormRedisRepository;

    /**
     * 默认的过期时间 一天
     */
    private static final long DEFAULT_REDIS_TIME_OUT = 86400;

    /**
     * Returns the raw cached string, or null when the key is absent or Redis throws; a value
     * cached as "" comes back as "", which callers can tell apart from a miss.
     */
    public String selectUserSensitiveColumn(String tableName, Long userId, String senType) {
        String redisKey = SensitiveColumnRedisKeyBuilder.buildSensitiveColumnRedisKey(tableName, userId, senType);
        Boolean hasRedisKey = RedisHelper.getRedisTemplate().hasKey(redisKey);
        // Guards against a null Boolean from hasKey before unboxing.
        if (null != hasRedisKey && hasRedisKey) {
            try {
                String redisValue = RedisHelper.getRedisTemplate().opsForValue().get(redisKey);
                return redisValue;
            } catch (Exception ex) {
                log.error("SensitiveColumnRedisRepository.selectSensitiveColumn.Error", ex);
                return null;
            }
        }
        return null;
    }

    public void saveSensitiveColumn(String tableName, Long userId, String sensitiveColumn, String senType) {
        try {
            String redisKey = SensitiveColumnRedisKeyBuilder.buildSensitiveColumnRedisKey(tableName, userId, senType);
            // 空值也写入空字符串，覆盖原有缓存
            if (StringUtils.isEmpty(sensitiveColumn)) {
                // Turns null into "" so the set below never receives a null value and an empty
                // result is still cached.
                sensitiveColumn = "";
            }
            // A set with no timeout leaves the entry in place until deleteSensitiveColumn or
            // removeSensitiveColumn clears it.
            RedisHelper.getRedisTemplate().opsForValue().set(redisKey, sensitiveColumn);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("SensitiveColumnRedisRepository.saveSensitiveColumn.Error", ex);
        }
    }

    public void deleteSensitiveColumn(String tableName, Long userId, String senType) {
        try {
            // Logs the table and user before deleting, so deletions can be traced even when Redis
            // then fails.
            log.info("SensitiveColumnRedisRepository.deleteSensitiveColumn.tableName={},userId={}", tableName, userId);
            String redisKey = SensitiveColumnRedisKeyBuilder.buildSensitiveColumnRedisKey(tableName, userId, senType);
            RedisHelper.getRedisTemplate().delete(redisKey);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("SensitiveColumnRedisRepository.deleteSensitiveColumn.Error", ex);
        }
    }

    /**
     * 清除该类型下用户的敏感字段缓存
     *
     * @param senType
     */
    public void removeSensitiveColumn(String senType) {
        // Collects every key under the type's parent prefix; the set is then handed over whole for
        // removal.
        Set<String> userSensitiveColumnKeys = RedisKeyUtils.scanKeyByPrefix(DynamicFormRedisKeyBuilder.buildUserSensitiveColumnParentKey(senType), null);
        dynamicFormRedisRepository.removeUserSensitiveColumn(null, userSensitiveColumnKeys);
    }


}
