/* Stand-in for the maker's framework library (com.valsalin.framework): static access to Spring Data Redis on the configured Redis.
 * getRedisTemplate(): String keys and values. getSpringSerializeRedisTemplate(): String keys, values through Spring's JSON serializer. */
package com.valsalin.framework.redis;

import com.valsalin.framework.util.ApplicationContextHelper;
import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.SessionCallback;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.stereotype.Component;

/**
 * Redis 静态工具：字符串模板与 Spring 序列化模板
 */
@Component
public class RedisHelper {

    private static volatile StringTemplate redisTemplate;

    private static volatile RedisTemplate<String, Object> springSerializeRedisTemplate;

    public RedisHelper(RedisConnectionFactory connectionFactory) {
        StringTemplate stringTemplate = new StringTemplate(connectionFactory);
        RedisTemplate<String, Object> serializeTemplate = new RedisTemplate<>();
        serializeTemplate.setConnectionFactory(connectionFactory);
        serializeTemplate.setKeySerializer(StringRedisSerializer.UTF_8);
        serializeTemplate.setHashKeySerializer(StringRedisSerializer.UTF_8);
        serializeTemplate.setValueSerializer(new GenericJackson2JsonRedisSerializer());
        serializeTemplate.setHashValueSerializer(new GenericJackson2JsonRedisSerializer());
        serializeTemplate.afterPropertiesSet();
        redisTemplate = stringTemplate;
        springSerializeRedisTemplate = serializeTemplate;
    }

    /**
     * 字符串 key/value 模板
     */
    public static StringTemplate getRedisTemplate() {
        if (redisTemplate == null) {
            ApplicationContextHelper.getBean(RedisHelper.class);
        }
        return redisTemplate;
    }

    /**
     * 值经 Spring JSON 序列化的模板（登录信息等）
     */
    public static RedisTemplate<String, Object> getSpringSerializeRedisTemplate() {
        if (springSerializeRedisTemplate == null) {
            ApplicationContextHelper.getBean(RedisHelper.class);
        }
        return springSerializeRedisTemplate;
    }

    /**
     * StringRedisTemplate that also takes a callback written as a plain lambda over the connection
     * (RedisTemplate alone cannot tell such a lambda apart from a SessionCallback).
     */
    public static class StringTemplate extends StringRedisTemplate {

        public StringTemplate(RedisConnectionFactory connectionFactory) {
            super(connectionFactory);
        }

        public <T> T execute(ConnectionCallback<T> action) {
            return super.execute((RedisCallback<T>) action);
        }
    }

    /**
     * Connection callback usable where both RedisCallback and SessionCallback would fit.
     */
    @FunctionalInterface
    public interface ConnectionCallback<T> extends RedisCallback<T>, SessionCallback<T> {

        @Override
        default <K, V> T execute(RedisOperations<K, V> operations) throws DataAccessException {
            return operations.execute((RedisCallback<T>) this);
        }
    }
}
