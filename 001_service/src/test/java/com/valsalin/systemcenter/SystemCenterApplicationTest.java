/*
 * Checks the started context against both of its stores. Counting sys_user in information_schema
 * for the current database must give exactly one, and a Redis set followed by a get of the same
 * key must read back the value.
 */
package com.valsalin.systemcenter;

import static org.assertj.core.api.Assertions.assertThat;

import com.valsalin.systemcenter.web.sc.controller.ApiTestSupport;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * The application starts against MariaDB and Redis and creates its tables.
 */
class SystemCenterApplicationTest extends ApiTestSupport {

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Test
    void startsAgainstMariaDbAndRedis() {
        assertThat(jdbcTemplate.queryForObject("select count(*) from information_schema.tables"
                + " where table_schema = database() and table_name = 'sys_user'", Integer.class)).isEqualTo(1);
        // The key is fixed, so repeated runs overwrite it; the check needs only the value just
        // written to be "up".
        stringRedisTemplate.opsForValue().set("yifei:test:start", "up");
        assertThat(stringRedisTemplate.opsForValue().get("yifei:test:start")).isEqualTo("up");
    }
}
