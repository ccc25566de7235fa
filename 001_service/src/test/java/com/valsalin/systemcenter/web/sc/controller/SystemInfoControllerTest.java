/*
 * Saves tips for a table name that is random on each run, then reads them back from the Redis
 * repository.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valsalin.systemcenter.web.sc.permssion.service.redis.SystemCacheRedisRepository;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * ISystemInfoApi through HTTP: saving a page's tips, read back as the list layout reads them.
 */
class SystemInfoControllerTest extends ApiTestSupport {

    /**
     * The read side: the cache that holds the saved tips.
     */
    @Autowired
    private SystemCacheRedisRepository systemCacheRedisRepository;

    @Test
    void savePageTip() throws Exception {
        String table = "t_tip_" + ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L);
        assertEquals("200", post("/api/sc/system_config/v1/save", Map.of("tableName", table, "refreshTime", "5min",
                "doingThing", "count", "otherThings", List.of("a", "b"))).getString("code"));
        // The expected text is refreshTime, then doingThing, then the otherThings a and b joined
        // with no separator into ab, each part followed by a full-width semicolon.
        assertEquals("5min；count；ab；", systemCacheRedisRepository.getPageTips(table));
    }
}
