/*
 * Builds the Redis key for a user's column habit data and defines its lifetime of 7 × 24 × 60 × 60
 * = 604800 seconds.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

public class ColumnHabitRedisKeyBuilder {

    /**
     * The user id goes last in the key, after table, tab index and area, which differs from the
     * parameter order.
     */
    public static String buildHabitRedisKey(String tableName,Long userId,String tabIndex,String habitArea){
        return String.format ("yifei:sys:habit:%s:%s:%s:%s", tableName,tabIndex,habitArea, userId);
    }
    /**
     * 设置 7天
     */
    public static long HABIT_DURATION_SECONDS =  7 * 24 * 60 * 60L;
}
