/*
 * Builds the Redis key for one user's cached sensitive columns of a table and sensitivity type.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

public class SensitiveColumnRedisKeyBuilder {

    public static String buildSensitiveColumnRedisKey(String tableName, Long userId, String senType) {
        return "yifei:sys:permission:sencol:" + senType + ":" + tableName + ":" + userId;
    }
}
