/*
 * Builds Redis keys for data permissions: one key per permission code for its config, and
 * per-code-and-user keys that all share the prefix from buildUserDataPermissionPrefixKey.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

public class DataPermissionRedisKeyBuilder {

    /**
     * 数据权限编号 Key
     */
    public static String buildPermissionCodeRedisKey(String permissionCode) {
        return "yifei:sys:permission:data:code:" + permissionCode;
    }



    /**
     * 用户的数据权限配置数据
     */
    public static String buildUsrDataPermissionRedisKey(String permissionCode,String userId) {
        // Example: code P1 and user 42 give yifei:sys:permission:data:P1:42, which starts with the
        // P1 prefix, so a prefix scan finds it.
        return "yifei:sys:permission:data:" + permissionCode + ":" + userId;
    }

    /**
     * 数据权限前缀key
     */
    public static String buildUserDataPermissionPrefixKey(String permissionCode){
        return "yifei:sys:permission:data:" + permissionCode + ":";
    }
}
