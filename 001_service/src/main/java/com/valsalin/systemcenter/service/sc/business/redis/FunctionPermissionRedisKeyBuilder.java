/*
 * Builds the Redis key for a system user's function permission list; for example, user 42 gives
 * yifei:sys:permission:func:42.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

public class FunctionPermissionRedisKeyBuilder {

    /**
     * 系统用户ID
     */
    public static String buildUserFunctionPermissionRedisKey(String userId) {
        return "yifei:sys:permission:func:" + userId;
    }
}
