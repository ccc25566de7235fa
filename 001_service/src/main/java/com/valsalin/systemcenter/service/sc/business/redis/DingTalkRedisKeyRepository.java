/*
 * Stores DingTalk QR login state in Redis as JSON, keyed by an auth key. getAuthKey draws random
 * UUIDs until one has no stored login info and returns it upper-cased. saveLoginQrAuthInfo writes
 * the info with the lifetime in seconds from AppConfig. selectLoginQrAuthInfo reads it back or
 * returns null, and delete removes it.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.systemcenter.service.config.AppConfig;
import com.valsalin.systemcenter.web.sc.model.dto.login.LoginAuthInfoDTO;

import jakarta.annotation.Resource;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 查询
 * </p>
 */
@Slf4j
@Component
public class DingTalkRedisKeyRepository {

    @Resource
    private AppConfig appConfig;

    /**
     * 获取随机key
     */
    public String getAuthKey() {
        String authKey = UUID.randomUUID().toString();
        // The loop repeats only while selectLoginQrAuthInfo finds parsed data for the candidate; a
        // random UUID rarely collides, so it normally ends on the first pass.
        while (true) {
            LoginAuthInfoDTO result = selectLoginQrAuthInfo(authKey);
            if (null == result) {
                return authKey.toUpperCase();
            } else {
                authKey = UUID.randomUUID().toString();
            }
        }
    }

    /**
     * 根据key 获取对应的数据
     */
    public LoginAuthInfoDTO selectLoginQrAuthInfo(String key) {
        String redisKey = DingTalkRedisKeyBuilder.buildDingTalkAuthKeyRedisKey(key);
        Boolean hasRedisKey = RedisHelper.getRedisTemplate().hasKey(redisKey);
        // A missing key, a null hasKey result and a parse failure all return null, which
        // getAuthKey treats as a free key.
        if (hasRedisKey != null && hasRedisKey) {
                try {
                    String redisValue = RedisHelper.getRedisTemplate().opsForValue().get(redisKey);
                    return JSON.parseObject(redisValue, LoginAuthInfoDTO.class);
                } catch (Exception ex) {
                    log.error("DingTalkRedisKeyRepository.selectAuthLoginResult.Error", ex);
                    return null;
                }
        } else {
            return null;
        }
    }

    /**
     * 保存数据
     */
    public void saveLoginQrAuthInfo(String key, LoginAuthInfoDTO resultDTO) {
        try {
            String redisKey = DingTalkRedisKeyBuilder.buildDingTalkAuthKeyRedisKey(key);
            // Saving under an existing key replaces the value and restarts its expiry.
            RedisHelper.getRedisTemplate().opsForValue().set(redisKey,
                   JSON.toJSONString(resultDTO),appConfig.getThirdLoginQrExpireTime(), TimeUnit.SECONDS);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("DingTalkRedisKeyRepository.saveAuthLoginResult.Error", ex);
        }
    }

    public void delete(String key){
        String redisKey = DingTalkRedisKeyBuilder.buildDingTalkAuthKeyRedisKey(key);
        // No error handling here: Redis failures reach the caller.
        RedisHelper.getRedisTemplate().delete(redisKey);
    }

}
