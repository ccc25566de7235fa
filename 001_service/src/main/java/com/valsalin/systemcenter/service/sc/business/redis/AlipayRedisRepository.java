/*
 * Caches Alipay OAuth data in Redis under a key built from app id, user id and scope.
 * saveUserToken serialises the body to JSON and writes it with an expiry; it logs and swallows any
 * failure. selectUserToken checks that the key exists and reads it. It returns null when the key
 * is absent, the value is blank or the read fails.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.redis.RedisHelper;

import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class AlipayRedisRepository {

    /**
     * 支付宝用户数据 key 前缀
     */
    private static final String keyPrefix = "yifei:alipay:%s:%s:%s";

    /**
     * Example: app id A1, user U9 and scope auth_user give yifei:alipay:A1:U9:auth_user.
     */
    public static String buildAlipayUserRedisKey(String appid, String userId, String scope) {
        return String.format(keyPrefix, appid,userId,scope);
    }


    /**
     * 保存用户token
     */
    public void saveUserToken(String appid, String userId, String scope,String oauthBody,long expireSec) {
        try {
            String redisKey = buildAlipayUserRedisKey(appid,userId,scope);
            RedisHelper.getSpringSerializeRedisTemplate().opsForValue().set(redisKey, JSON.toJSONString(oauthBody), expireSec-600000, TimeUnit.SECONDS);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("AlipayRedisRepository.saveUserToken.Error", ex);
        }
    }

    /**
     * 获取用户的oAuthBody
     */
    public String selectUserToken(String appid, String userId, String scope) {
        String redisKey = buildAlipayUserRedisKey(appid,userId,scope);
        Boolean hasRedisKey = RedisHelper.getRedisTemplate().hasKey(redisKey);
        if (hasRedisKey != null && hasRedisKey) {
            try {
                String val = RedisHelper.getRedisTemplate().opsForValue().get(redisKey);
                // A blank or null value is treated the same as a missing key.
                if (!StringUtils.isNotBlank(val)) {
                    return null;
                }
                return val;
            } catch (Exception ex) {
                log.error("AlipayRedisRepository.selectUserToken.Error", ex);
            }
        }
        return null;
    }
}
