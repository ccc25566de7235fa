/*
 * Keeps the Redis keys and read/write helpers for login state. SMS verification codes get one key
 * family per purpose and a 300-second expiry. A per-user failed-login counter expires after 60
 * seconds, serialized login and customer info after one day, and the default mall user entry has
 * no expiry. Login and customer info go through getSpringSerializeRedisTemplate, while codes,
 * counters and the default mall user use getRedisTemplate, and each kind is read and deleted
 * through the template it was written with. Writes log and swallow exceptions, and reads return
 * null, or 0 for the counter, on a miss or an error.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.systemcenter.service.sc.enums.SmsTypeEnums;
import com.valsalin.systemcenter.web.sc.model.dto.user.DefaultMallUser;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserCustomerDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserLoginResDTO;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 用户redis
 */
@Component
public class UserRedisRepository {

    private static final Logger log = LoggerFactory.getLogger(UserRedisRepository.class);

    /**
     * 默认的过期时间 一天
     */
    private static final long DEFAULT_REDIS_TIME_OUT = 86400;

    /**
     * 短信验证码过期时间 5分钟
     */
    private static final long SMS_EXPIRED_TIME = 300;

    /**
     * Lifetime in seconds of the failed-login counter; each save restarts it.
     */
    private static final long USER_LOGIN_TRY_TIME = 60;

    /**
     * 构建用户存放信息key
     *
     * @param loginFrom
     * @param userName
     */
    public String buildUserTokenRedisKey(String loginFrom, String userName) {
        // E.g. loginFrom "web" and user "alice" give "yifei:login:user_name:web:alice".
        return "yifei:login:user_name:" + loginFrom + ":" + userName;
    }

    public String buildUserCustomerRedisKey(String keyPrefix, String userName) {
        // Plain concatenation with no separator, so the caller's prefix must already end with one,
        // e.g. "cust:" + "alice".
        return keyPrefix + userName;
    }

    /**
     * 构建默认商城用户key
     */
    public String buildDefaultMallUserRedisKey() {
        // One fixed key shared by every caller, so there is exactly one default mall user entry.
        return "yifei:login:defaultmalluser";
    }

    /**
     * 构建登录短信验证码key
     */
    public String buildMiniUserPhoneTokenRedisKey(String phone) {
        // One of four prefixes, one per SmsTypeEnums purpose, so a login code and a registration
        // code for the same phone never overwrite each other.
        return "yifei:login:smscode:" + phone;
    }

    public String buildUserRegisterPhoneRedisKey(String phone) {
        return "yifei:regist:smscode:" + phone;
    }

    public String buildForgetPassPhoneRedisKey(String phone) {
        return "yifei:forgetpass:smscode:" + phone;
    }

    public String buildUserUnlockPhoneRedisKey(String phone) {
        return "yifei:userunlock:smscode:" + phone;
    }

    /**
     * Resolves the purpose-specific key and returns the stored code, or null on a miss or a read
     * error.
     */
    public String selectPhoneSmsCode(String phone, SmsTypeEnums smsTypeEnums) {
        // Any SmsTypeEnums value other than the four below leaves the key as "", and a null type
        // throws NullPointerException at the first equals.
        String redisKey = "";
        if (smsTypeEnums.equals(SmsTypeEnums.REGIST)) {
            redisKey = buildUserRegisterPhoneRedisKey(phone);
        } else if (smsTypeEnums.equals(SmsTypeEnums.LOGIN)) {
            redisKey = buildMiniUserPhoneTokenRedisKey(phone);
        } else if (smsTypeEnums.equals(SmsTypeEnums.FORGETPASS)) {
            redisKey = buildForgetPassPhoneRedisKey(phone);
        } else if (smsTypeEnums.equals(SmsTypeEnums.USERUNLOCK)) {
            redisKey = buildUserUnlockPhoneRedisKey(phone);
        }
        Boolean hasRedisKey = RedisHelper.getRedisTemplate().hasKey(redisKey);
        if (null != hasRedisKey && hasRedisKey) {
            try {
                String redisValue = RedisHelper.getRedisTemplate().opsForValue().get(redisKey);
                return redisValue;
            } catch (Exception ex) {
                log.error("UserRedisRepository.selectMiniProgramUserPhoneCode.Error", ex);
                return null;
            }
        }
        return null;
    }

    /**
     * Uses the same four-way key choice as selectPhoneSmsCode, so a code saved for one purpose is
     * only found when read with that purpose.
     */
    public void savePhoneSmsCode(String phone, String smsCode, SmsTypeEnums smsTypeEnums) {
        try {
            String redisKey = "";
            if (smsTypeEnums.equals(SmsTypeEnums.REGIST)) {
                redisKey = buildUserRegisterPhoneRedisKey(phone);
            } else if (smsTypeEnums.equals(SmsTypeEnums.LOGIN)) {
                redisKey = buildMiniUserPhoneTokenRedisKey(phone);
            } else if (smsTypeEnums.equals(SmsTypeEnums.FORGETPASS)) {
                redisKey = buildForgetPassPhoneRedisKey(phone);
            } else if (smsTypeEnums.equals(SmsTypeEnums.USERUNLOCK)) {
                redisKey = buildUserUnlockPhoneRedisKey(phone);
            }
            // A new code replaces the old one and restarts the 300-second window.
            RedisHelper.getRedisTemplate().opsForValue().set(redisKey, smsCode, SMS_EXPIRED_TIME, TimeUnit.SECONDS);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("UserRedisRepository.saveUserInfoRedis.Error", ex);
        }
    }

    /**
     * The count is stored as a decimal string, e.g. 3 becomes "3", so the counter lapses 60
     * seconds after the last save.
     */
    public void saveUserLoginTryTimes(String userName, Integer times) {
        try {
            String redisKey = buildUserLoginTryTimesKeyPrefix(userName);
            RedisHelper.getRedisTemplate().opsForValue().set(redisKey, String.valueOf(times), USER_LOGIN_TRY_TIME, TimeUnit.SECONDS);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("UserRedisRepository.saveUserLoginTryTimes.Error", ex);
        }
    }

    public void deleteUserLoginTryTimesKey(String userName) {
        String redisKey = buildUserLoginTryTimesKeyPrefix(userName);
        // Deletes only after confirming the key exists; hasKey may return null, which counts as
        // absent.
        Boolean hasRedisKey = RedisHelper.getRedisTemplate().hasKey(redisKey);
        if (null != hasRedisKey && hasRedisKey) {
            RedisHelper.getRedisTemplate().delete(redisKey);
        }
    }

    /**
     * Returns 0 when the key is missing or blank, or when the value is not a valid integer, since
     * the NumberFormatException is caught.
     */
    public Integer selectUserLoginTryTimes(String userName) {
        String redisKey = buildUserLoginTryTimesKeyPrefix(userName);
        Boolean hasRedisKey = RedisHelper.getRedisTemplate().hasKey(redisKey);
        if (null != hasRedisKey && hasRedisKey) {
            try {
                String val = RedisHelper.getRedisTemplate().opsForValue().get(redisKey);
                if (StringUtils.isNotBlank(val)) {
                    return Integer.valueOf(val);
                }
            } catch (Exception ex) {
                log.error("UserRedisRepository.selectUserLoginTryTimes.Error", ex);
                return 0;
            }
        }
        return 0;
    }

    /**
     * 构建前缀
     *
     * @return
     */
    public String buildUserTokenRedisKeyPrefix() {
        // Gives "yifei:login:user_name:yuncai_ba", which is the login-info key for loginFrom
        // "yuncai_ba" without the ":userName" part.
        return "yifei:login:user_name:" + LOGIN_FROM;
    }

    /**
     * 构建前缀
     *
     * @param userName
     * @return
     */
    public String buildUserLoginTryTimesKeyPrefix(String userName) {
        // E.g. user "alice" gives "yifei:login:user_name:yuncai_ba:logintime:alice", so keys under
        // the prefix above include both login info and these counters.
        return "yifei:login:user_name:" + LOGIN_FROM + ":logintime:" + userName;
    }

    private static final String LOGIN_FROM = "yuncai_ba";

    /**
     * 保存用户信息到redis
     *
     * @param loginFrom
     * @param userName
     */
    public void saveUserInfoRedis(String loginFrom, String userName, UserLoginResDTO loginUserInfo) {
        try {
            String redisKey = buildUserTokenRedisKey(loginFrom, userName);
            // Stored as a JSON string with a one-day expiry; readUserInfoRedis parses it back with
            // the same template.
            RedisHelper.getSpringSerializeRedisTemplate().opsForValue().set(redisKey, JSON.toJSONString(loginUserInfo), DEFAULT_REDIS_TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("UserRedisRepository.saveUserInfoRedis.Error", ex);
        }
    }

    /**
     * 保存客户信息到redis
     *
     * @param keyPrefix
     * @param userName
     */
    public void saveUserCustomerInfoRedis(String keyPrefix, String userName, UserCustomerDTO userCustomerDTO) {
        try {
            String redisKey = buildUserCustomerRedisKey(keyPrefix, userName);
            RedisHelper.getSpringSerializeRedisTemplate().opsForValue().set(redisKey, JSON.toJSONString(userCustomerDTO), DEFAULT_REDIS_TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("UserRedisRepository.saveUserCustomerInfoRedis.Error", ex);
        }
    }

    /**
     * 从redis读取客户信息，没有返回null
     *
     * @param keyPrefix
     * @param userName
     */
    public UserCustomerDTO readUserCustomerInfoRedis(String keyPrefix, String userName) {
        try {
            String redisKey = buildUserCustomerRedisKey(keyPrefix, userName);
            // The spring-serialize template returns Object; a null means no entry, and anything
            // else is turned into a string before JSON parsing.
            Object redisValue = RedisHelper.getSpringSerializeRedisTemplate().opsForValue().get(redisKey);
            if (redisValue == null) {
                return null;
            }
            return JSON.parseObject(String.valueOf(redisValue), UserCustomerDTO.class);
        } catch (Exception ex) {
            log.error("UserRedisRepository.readUserCustomerInfoRedis.Error", ex);
        }
        return null;
    }

    /**
     * 从redis删除客户信息
     *
     * @param keyPrefix
     * @param userName
     */
    public void removeUserCustomerInfoRedis(String keyPrefix, String userName) {
        try {
            String redisKey = buildUserCustomerRedisKey(keyPrefix, userName);
            RedisHelper.getSpringSerializeRedisTemplate().delete(redisKey);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("UserRedisRepository.removeUserCustomerInfoRedis.Error", ex);
        }
    }

    /**
     * 保存默认商城用户信息
     */
    public void saveDefaultMallUserInfoRedis(DefaultMallUser defaultMallUser) {
        try {
            String redisKey = buildDefaultMallUserRedisKey();
            // Saved with no timeout, so it stays until overwritten by the next save.
            RedisHelper.getRedisTemplate().opsForValue().set(redisKey, JSON.toJSONString(defaultMallUser));
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("UserRedisRepository.saveDefaultMallUserInfoRedis.Error", ex);
        }
    }


    /**
     * 从redis读取用户信息，没有返回null
     *
     * @param loginFrom
     * @param userName
     * @return
     */
    public UserLoginResDTO readUserInfoRedis(String loginFrom, String userName) {
        try {
            String redisKey = buildUserTokenRedisKey(loginFrom, userName);
            // String.valueOf turns a missing (null) value into the text "null", which is why the
            // check below compares against "null" as well as empty.
            String redisValue = String.valueOf(RedisHelper.getSpringSerializeRedisTemplate().opsForValue().get(redisKey));
            if (StringUtils.isEmpty(redisValue) || StringUtils.equalsIgnoreCase("null", redisValue)) {
                return null;
            }
            // Parse failures fall into the catch and end in the null return below.
            return JSON.parseObject(redisValue, UserLoginResDTO.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("UserRedisRepository.saveUserInfoRedis.Error", ex);
        }
        return null;
    }

    /**
     * 删除Redis用户的缓存数据
     *
     * @param loginFrom
     * @param userName
     */
    public void deleteUserInfoRedis(String loginFrom, String userName) {
        try {
            String redisKey = buildUserTokenRedisKey(loginFrom, userName);
            RedisHelper.getSpringSerializeRedisTemplate().delete(redisKey);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("UserRedisRepository.deleteUserInfoRedis.Error", ex);
        }
    }


}
