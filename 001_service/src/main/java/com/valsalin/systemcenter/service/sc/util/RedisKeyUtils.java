/*
 * Collects every Redis key that starts with a given prefix using incremental SCAN, which does not
 * block the server the way KEYS does. Results are deduplicated in a set, and any failure yields an
 * empty set.
 */
package com.valsalin.systemcenter.service.sc.util;

import com.valsalin.framework.redis.RedisHelper;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.ScanOptions;

public class RedisKeyUtils {
    private static final Logger log = LoggerFactory.getLogger(RedisKeyUtils.class);

    /**
     * SCAN 模糊扫表, 不阻塞
     * @param matchKeyPrefix
     * @return
     */
    public static Set<String> scanKeyByPrefix(String matchKeyPrefix, Integer scanCount) {
        // A null scanCount falls back to 5000; the count is only a per-step hint to Redis, not a
        // limit on results.
        Integer count = null == scanCount ? 5000 : scanCount;
        Set<String> keys = new HashSet();
        try {
            keys = RedisHelper.getRedisTemplate().execute((connection) -> {
                Set<String> keysTmp = new HashSet();
                Cursor<byte[]> cursor = connection.scan(ScanOptions.scanOptions().match(matchKeyPrefix + "*").count(count).build());
                try {
                    while(cursor.hasNext()) {
                        // Keys are decoded with the platform's default charset.
                        keysTmp.add(new String(cursor.next()));
                    }
                } finally {
                    try {
                        cursor.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        log.error("SensitiveColumnRedisRepository.scanKeyPrefix.cursor.close.Error", ex);
                    }
                }
                return keysTmp;
            });
        } catch (Exception ex){
            ex.printStackTrace();
            log.error("SensitiveColumnRedisRepository.scanKeyPrefix.Error", ex);
        }
        return keys;
    }
}
