/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): keeps synchronised table rows and the platform's system configuration values in Redis. */
package com.valsalin.dynamicform.dao.repository;

import com.valsalin.dynamicform.DynamicFormRedisKeyBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Repository;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步表 redis 仓库
 */
@Repository
public class SynTableRedisRepository {

    private static final Logger log = LoggerFactory.getLogger(SynTableRedisRepository.class);

    private final StringRedisTemplate redisTemplate;

    public SynTableRedisRepository(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /**
     * 整体替换一张表的同步数据（key 值 -> 行 JSON）
     */
    public void saveSynTable(String tableName, Map<String, String> valueMap, String slaverName) {
        String key = DynamicFormRedisKeyBuilder.buildSynTableKey(tableName);
        Map<String, String> rows = new HashMap<>();
        valueMap.forEach((k, v) -> {
            if (k != null && v != null) {
                rows.put(k, v);
            }
        });
        redisTemplate.delete(key);
        if (!rows.isEmpty()) {
            redisTemplate.opsForHash().putAll(key, rows);
        }
        log.info("SynTableRedisRepository.saveSynTable.tableName={}.slaverName={}.size={}", tableName, slaverName, rows.size());
    }

    /**
     * 系统配置值，无则 null
     */
    public String getSystemConfigValue(String key) {
        Object value = redisTemplate.opsForHash().get(DynamicFormRedisKeyBuilder.buildSystemConfigKey(), key);
        return value == null ? null : value.toString();
    }

    public void saveSystemConfigValue(String key, String value) {
        redisTemplate.opsForHash().put(DynamicFormRedisKeyBuilder.buildSystemConfigKey(), key, value);
    }
}
