/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): takes and releases a Redis lock (framework RedisReentrantLock) on dynamicform:lock:{key}[:{value}]. */
package com.valsalin.dynamicform.utils;

import com.valsalin.dynamicform.DynamicFormRedisKeyBuilder;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

import java.util.concurrent.TimeUnit;

/**
 * redis 锁工具
 */
public final class RedisLockUtil {

    /**
     * 等待锁的最长时间（毫秒）
     */
    private static final long WAIT_MILLIS = 10000L;

    private RedisLockUtil() {
    }

    /**
     * 加锁，等待超时或被中断时抛出异常
     */
    public static RedisReentrantLock lock(String key, String value) throws InterruptedException {
        String lockKey = DynamicFormRedisKeyBuilder.buildLockKey(StringUtils.isBlank(value) ? key : key + ":" + value);
        RedisReentrantLock lock = new RedisReentrantLock(lockKey);
        if (!lock.tryLock(WAIT_MILLIS, TimeUnit.MILLISECONDS)) {
            throw new IllegalStateException("获取锁超时:" + lockKey);
        }
        return lock;
    }

    /**
     * 释放锁，失败只记录日志
     */
    public static void unlock(RedisReentrantLock lock, String key, Logger log, String className) {
        try {
            lock.unlock();
        } catch (Exception e) {
            log.error("{}.unlock.error.key={}", className, key, e);
        }
    }
}
