/*
 * Holds Redis key strings as constants; most end in a colon and read as prefixes for a per-item
 * suffix, while STS_CONFIG, STS_CONFIG_ENCRYPT and DEFAULT_MALL_USER are complete keys.
 */
package com.valsalin.systemcenter.service.redis;

/**
 * Redis命名空间
 *
 */
public interface RedisNamespace {

    /**
     * 根命名空间
     */
    String ROOT = "yifei:yuncai:";
    /**
     * Each value is a literal, not built from ROOT, so changing ROOT leaves these keys unchanged.
     */
    String USER_TOKEN = "yifei:login:user_name:";
    String USER_CUSTOMER_INFO = "yifei:login:user_customer:";
    String USER_CUSTOMER_UNION_INFO = "yifei:login:user_union_customer:";
    String SMS_CODE = "yifei:login:smscode:";
    String REGIST_SMS_CODE = "yifei:regist:smscode:";
    String FORGET_PASS_CODE = "yifei:forgetpass:smscode:";
    String USER_UN_LOCK = "yifei:userunlock:smscode:";

    String USER_INFO = "yifei:yuncai:user_info:";

    /**
     * sts密匙
     */
    String STS_CONFIG = "yifei:yuncai:sys:sts";

    /**
     * sts密匙(加密后)
     */
    String STS_CONFIG_ENCRYPT = "yifei:yuncai:sys:sts_encrypt";

    String DEFAULT_MALL_USER = "yifei:login:defaultmalluser";
}
