package com.valsalin.systemcenter.service.sc.business.redis;

/**
 * <p>
 * 钉钉登陆 key 构造
 * </p>
 */
public class DingTalkRedisKeyBuilder {

    public static String buildDingTalkAuthKeyRedisKey(String key) {
        return "yifei:sys:dingtalk:auth:" + key;
    }
}
