/*
 * Adapts the project's Redis access to the WeChat SDK's BaseWxRedisOps interface, so the SDK keeps
 * its values, expiries and locks in the same Redis. Every method goes through RedisHelper's static
 * template, which is why @DependsOn makes the "redisHelper" bean start first. Values and expiries
 * pass straight through to that template.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

import com.valsalin.framework.redis.RedisHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import me.chanjar.weixin.common.redis.BaseWxRedisOps;
import me.chanjar.weixin.common.util.locks.RedisTemplateSimpleDistributedLock;

import org.springframework.context.annotation.DependsOn;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
@DependsOn("redisHelper")
public class WxRedisRepository extends BaseWxRedisOps {

    @Override
    public String getValue(String key) {
        return RedisHelper.getRedisTemplate().opsForValue().get(key);
    }

    @Override
    public void setValue(String key, String value, int expire, TimeUnit timeUnit) {
        RedisHelper.getRedisTemplate().opsForValue().set(key, value, expire, timeUnit);
    }

    @Override
    public Long getExpire(String key) {
        return RedisHelper.getRedisTemplate().getExpire(key);
    }

    @Override
    public void expire(String key, int expire, TimeUnit timeUnit) {
        RedisHelper.getRedisTemplate().expire(key, expire, timeUnit);
    }


    @Override
    public Lock getLock(String key) {
        // The template is cast to StringRedisTemplate, which throws ClassCastException if it is
        // another type; the lock lasts 60 * 1000 = 60,000 milliseconds, one minute.
        return new RedisTemplateSimpleDistributedLock((StringRedisTemplate) RedisHelper.getRedisTemplate(), key, 60 * 1000);
    }
}
