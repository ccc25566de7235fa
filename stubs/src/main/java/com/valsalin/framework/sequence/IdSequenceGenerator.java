/* Stand-in for the maker's framework library (com.valsalin.framework): id generator.
 * Ids come from one Redis counter shared by all tables, so they are unique across tables too. When the counter
 * does not exist yet (first use, or Redis was emptied) it starts at the current time in milliseconds x 1000,
 * which stays above every id handed out before as long as fewer than 1000 ids per millisecond were drawn. */
package com.valsalin.framework.sequence;

import com.valsalin.framework.redis.RedisHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Component;

/**
 * 主键序列生成器
 */
@Component
public class IdSequenceGenerator {

    private static final Logger log = LoggerFactory.getLogger(IdSequenceGenerator.class);

    @Value("${valsalin.framework.sequence.redis-key:valsalin:framework:sequence:id}")
    private String sequenceKey;

    /**
     * 按实体类生成主键
     */
    public Long generateId(Class<?> entityClass) {
        return generateId(entityClass.getSimpleName());
    }

    /**
     * 按表名生成主键
     */
    public Long generateId(String tableName) {
        ValueOperations<String, String> ops = RedisHelper.getRedisTemplate().opsForValue();
        if (!Boolean.TRUE.equals(RedisHelper.getRedisTemplate().hasKey(sequenceKey))) {
            ops.setIfAbsent(sequenceKey, String.valueOf(System.currentTimeMillis() * 1000L));
        }
        Long id = ops.increment(sequenceKey);
        if (log.isDebugEnabled()) {
            log.debug("IdSequenceGenerator.generateId.table={},id={}", tableName, id);
        }
        return id;
    }
}
