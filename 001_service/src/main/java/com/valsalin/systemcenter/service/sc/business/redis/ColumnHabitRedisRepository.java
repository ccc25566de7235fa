/*
 * Caches a user's column habit configuration in Redis as a JSON array, keyed by table, tab index,
 * area and user through ColumnHabitRedisKeyBuilder. saveHabit writes with the seven-day lifetime
 * and logs and swallows failures. selectHabit returns null for a missing key or an unreadable
 * value. delHabit removes the key with no error handling.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * 获取用户习惯缓存
 */
@Slf4j
@Component
public class ColumnHabitRedisRepository {

    public List<SysTableConfigDto> selectHabit(Long userId, String tableName, String tabIndex, String habitArea) {
        String redisKey = ColumnHabitRedisKeyBuilder.buildHabitRedisKey(tableName, userId, tabIndex, habitArea);
        Boolean hasRedisKey = RedisHelper.getRedisTemplate().hasKey(redisKey);
        // hasKey can return null, so only a true result counts as present; anything else yields
        // null.
        if (hasRedisKey != null && hasRedisKey) {
            try {
                String redisValue = RedisHelper.getRedisTemplate().opsForValue().get(redisKey);
                return JSON.parseArray(redisValue, SysTableConfigDto.class);
            } catch (Exception ex) {
                log.error("ColumnHabitRedisRepository.selectHabit.Error", ex);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 持久化 习惯数据
     */
    public void saveHabit(String tableName, Long userId, String tabIndex, String habitArea,List configList) {
        try {
            // saveHabit takes tableName before userId, while selectHabit and delHabit take userId
            // first; all three pass the values to the builder in its own order, so the same four
            // values reach the same key.
            String redisKey = ColumnHabitRedisKeyBuilder.buildHabitRedisKey(tableName,userId,tabIndex,habitArea);
            RedisHelper.getRedisTemplate().opsForValue().set(redisKey,JSON.toJSONString(configList), ColumnHabitRedisKeyBuilder.HABIT_DURATION_SECONDS, TimeUnit.SECONDS);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("ColumnHabitRedisRepository.saveHabit.Error", ex);
        }
    }

    /**
     * 删除 用户表 数据
     */
    public void delHabit(Long userId, String tableName, String tabIndex, String habitArea) {
        String redisKey = ColumnHabitRedisKeyBuilder.buildHabitRedisKey(tableName, userId, tabIndex, habitArea);
        // Unlike the other two methods, a Redis failure here propagates to the caller.
        RedisHelper.getRedisTemplate().delete(redisKey);
    }
}
