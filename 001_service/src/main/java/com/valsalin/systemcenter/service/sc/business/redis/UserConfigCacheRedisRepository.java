/*
 * Stores each user's interface preferences as Redis hashes, with one hash field per cache entry
 * and no expiry. getCacheKey picks the hash: a type equal to "search_condition" in any case
 * selects a per-page key, any other non-blank type a per-type-and-page key, and a blank type a
 * single per-user key that ignores the page. Saving puts one field, selecting returns all fields
 * of the hash sorted by field name, and deleting removes one field. KeyComparator is a Spring bean
 * injected here only to drive that sort.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

import cn.hutool.core.collection.CollUtil;

import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.systemcenter.web.sc.model.dto.CacheInfoDTO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserConfigCacheRedisRepository {

    private static final String EXPORT_CACHE = "export";
    private static final String SEARCH_CONDITION = "search_condition";

    @Autowired
    private KeyComparator keyComparator;

    /**
     * 动态表单监听变更原始key
     *
     * @return
     */
    public static String buildDynamicFormMonitorKey(String userId) {
        return "yifei:sys:habit:cache:" + userId;
    }

    /**
     * 动态表单查询条件
     *
     * @return
     */
    public static String buildSearchCacheKey(String userId, String pageName) {
        return "yifei:sys:habit:" + userId + ":" + pageName;
    }

    /**
     * 跟随type来变更的缓存key
     *
     * @param userId
     * @param type
     * @param pageName
     * @return
     */
    public static String buildTypeCacheKey(String userId, String type, String pageName) {
        return "yifei:sys:habit:" + userId + ":" + type + ":" + pageName;
    }


    /**
     * Examples for user "u1" and page "order": type "SEARCH_CONDITION" gives
     * "yifei:sys:habit:u1:order", type "export" gives "yifei:sys:habit:u1:export:order", and a
     * null or blank type gives "yifei:sys:habit:cache:u1".
     */
    private String getCacheKey(String userId, String type, String pageName) {
        String redisKey = "";
        if (StringUtils.equalsIgnoreCase(type, SEARCH_CONDITION)) {
            redisKey = buildSearchCacheKey(userId, pageName);
        } else if (StringUtils.isNotBlank(type)) {
            redisKey = buildTypeCacheKey(userId, type, pageName);
        } else {
            redisKey = buildDynamicFormMonitorKey(userId);
        }
        return redisKey;
    }

    /**
     * 根据userId新增缓存
     *
     * @param userId
     * @param cacheInfoDTO
     */
    public void saveUserConfigCache(String userId, CacheInfoDTO cacheInfoDTO) {
        String redisKey = getCacheKey(userId, cacheInfoDTO.getType(), cacheInfoDTO.getPageName());
        // Hash put overwrites an existing field with the same key, so saving again replaces the
        // earlier value.
        RedisHelper.getRedisTemplate().opsForHash().put(redisKey, cacheInfoDTO.getKey(), cacheInfoDTO.getValue());
    }

    /**
     * 查询缓存
     *
     * @param userId
     * @param cacheInfoDTO
     */
    public List<CacheInfoDTO> selectUserConfigCache(String userId, CacheInfoDTO cacheInfoDTO) {
        List<CacheInfoDTO> result = new ArrayList<>();
        String redisKey = getCacheKey(userId, cacheInfoDTO.getType(), cacheInfoDTO.getPageName());
        // Unlike the other repositories, the Boolean from hasKey is unboxed directly here.
        if (RedisHelper.getRedisTemplate().hasKey(redisKey)) {
            Object value = RedisHelper.getRedisTemplate().opsForHash().entries(redisKey);
            if (!Objects.isNull(value)) {
                Map<String, Object> valueMap = (Map<String, Object>) value;
                // The sort is plain lexicographic, so field "10" comes before "9".
                valueMap = CollUtil.sort(valueMap, keyComparator);
                for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
                    result.add(new CacheInfoDTO(entry.getKey(), entry.getValue().toString()));
                }
                return result;
            }
        }
        // A missing hash yields null rather than an empty list.
        return null;
    }

    @Component
    static class KeyComparator implements Comparator<String> {

        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    }

    /**
     * 删除缓存
     *
     * @param userId
     * @param cacheInfoDTO
     * @return
     */
    public String deleteUserConfigCache(String userId, CacheInfoDTO cacheInfoDTO) {
        String redisKey = getCacheKey(userId, cacheInfoDTO.getType(), cacheInfoDTO.getPageName());
        if (RedisHelper.getRedisTemplate().hasKey(redisKey)) {
            // Hash delete returns the number of fields removed, so this method returns "1" or "0",
            // and "" when the whole hash is missing.
            Object value = RedisHelper.getRedisTemplate().opsForHash().delete(redisKey, cacheInfoDTO.getKey());
            if (!Objects.isNull(value)) {
                return value.toString();
            }
        }
        return "";
    }


}
