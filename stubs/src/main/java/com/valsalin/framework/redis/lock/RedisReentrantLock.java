/* Stand-in for the maker's framework library (com.valsalin.framework): a reentrant distributed lock on Redis
 * (SET key token NX PX lease; released by a compare-and-delete script; the owning thread may lock again). */
package com.valsalin.framework.redis.lock;

import com.valsalin.framework.redis.RedisHelper;
import org.springframework.data.redis.core.script.DefaultRedisScript;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Redis 可重入锁
 */
public class RedisReentrantLock {

    /**
     * 锁过期时间（毫秒）
     */
    private static final long LEASE_MILLIS = 30000L;

    private static final long RETRY_MILLIS = 50L;

    private static final DefaultRedisScript<Long> UNLOCK_SCRIPT = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end",
            Long.class);

    private final String lockKey;

    private volatile Thread ownerThread;

    private volatile String ownerToken;

    private int holdCount;

    public RedisReentrantLock(String lockKey) {
        this.lockKey = lockKey;
    }

    private boolean tryLock() {
        if (ownerThread == Thread.currentThread()) {
            holdCount++;
            return true;
        }
        String token = UUID.randomUUID() + ":" + Thread.currentThread().getId();
        Boolean acquired = RedisHelper.getRedisTemplate().opsForValue()
                .setIfAbsent(lockKey, token, LEASE_MILLIS, TimeUnit.MILLISECONDS);
        if (Boolean.TRUE.equals(acquired)) {
            ownerThread = Thread.currentThread();
            ownerToken = token;
            holdCount = 1;
            return true;
        }
        return false;
    }

    /**
     * 在 time 内等待加锁，成功返回 true
     */
    public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
        long deadline = System.nanoTime() + unit.toNanos(time);
        while (!tryLock()) {
            if (System.nanoTime() >= deadline) {
                return false;
            }
            Thread.sleep(RETRY_MILLIS);
        }
        return true;
    }

    /**
     * 释放一次；持有次数归零时删除 Redis 中本线程的锁
     */
    public void unlock() {
        if (ownerThread != Thread.currentThread()) {
            throw new IllegalMonitorStateException("lock " + lockKey + " is not held by the current thread");
        }
        if (--holdCount > 0) {
            return;
        }
        String token = ownerToken;
        ownerThread = null;
        ownerToken = null;
        RedisHelper.getRedisTemplate().execute(UNLOCK_SCRIPT, Collections.singletonList(lockKey), token);
    }
}
