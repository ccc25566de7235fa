/*
 * Caches per-page notice text in Redis through RedisHelper's template, one string key per page and
 * property. saveCache writes whichever of the four properties are filled, selectCache reads one
 * back as text ending in a full-width semicolon, and getPageTips joins all four into one tip line.
 */
package com.valsalin.systemcenter.web.sc.permssion.service.redis;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.systemcenter.web.sc.model.dto.workbench.PageTipDTO;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class SystemCacheRedisRepository {

    /**
     * Shared key suffixes for saveCache and selectCache; renaming one orphans values already
     * stored under the old suffix.
     */
    public static final String REFRESH_TIME_RATE = "refreshTimeRate";
    public static final String DOING_THING = "doing";
    public static final String LAST_UPDATE_TIME = "lastUpdateTime";
    public static final String OTHER_THINGS = "otherThings";

    /**
     * Example: page "order" with DOING_THING gives a key ending in "notice:order:doing".
     */
    public static String buildSysNoticePageKey(String pageName, String key) {
        return "yifei:sys:cache:notice:" + pageName + ":" + key;
    }

    /**
     * The user id comes before the page name, grouping search cache keys by user.
     */
    public static String buildSearchCacheKey(String userId, String pageName) {
        return "yifei:sys:habit:search:" + userId
                + ":" + pageName;
    }

    /**
     * 保存页面提示信息
     *
     * @param cacheInfoDTO
     */
    public void saveCache(PageTipDTO cacheInfoDTO) {

        // Without a table name no key can be built, so the whole DTO is dropped.
        if (StringUtils.isBlank(cacheInfoDTO.getTableName())) {
            // 表名为空将不进行保存
            return;
        }

        /**
         * 刷新频率
         */
        if (StringUtils.isNotBlank(cacheInfoDTO.getRefreshTime())) {
            // Each property is written only when filled, and nothing here deletes keys, so a
            // property omitted from a later save keeps its earlier value.
            String refreshTimeKey = buildSysNoticePageKey(cacheInfoDTO.getTableName(), REFRESH_TIME_RATE);
            RedisHelper.getRedisTemplate().opsForValue().set(refreshTimeKey, cacheInfoDTO.getRefreshTime());
        }
        /**
         * 本单进行
         */
        if (StringUtils.isNotBlank(cacheInfoDTO.getDoingThing())) {
            String refreshTimeKey = buildSysNoticePageKey(cacheInfoDTO.getTableName(), DOING_THING);
            RedisHelper.getRedisTemplate().opsForValue().set(refreshTimeKey, cacheInfoDTO.getDoingThing());
        }
        /**
         * 最近更新时间
         */
        if (StringUtils.isNotBlank(cacheInfoDTO.getLastUpdateTime())) {
            String refreshTimeKey = buildSysNoticePageKey(cacheInfoDTO.getTableName(), LAST_UPDATE_TIME);
            RedisHelper.getRedisTemplate().opsForValue().set(refreshTimeKey, cacheInfoDTO.getLastUpdateTime());
        }
        /**
         * 其它事项
         */
        if (CollUtil.isNotEmpty(cacheInfoDTO.getOtherThings())) {
            String refreshTimeKey = buildSysNoticePageKey(cacheInfoDTO.getTableName(), OTHER_THINGS);
            // Stored as a JSON array string, which selectCache parses back.
            RedisHelper.getRedisTemplate().opsForValue().set(refreshTimeKey, JSON.toJSONString(cacheInfoDTO.getOtherThings()));
        }

    }

    /**
     * 获取对应的事项信息 key 为 刷新频率的时候返回提示信息
     *
     * @param pageName key:刷新频率 本单进行 最后一次更新时间 其它事项
     * @return
     */
    public String selectCache(String pageName, String property) {
        String redisKey = buildSysNoticePageKey(pageName, property);
        // A missing key gives an empty string, so getPageTips can append all four properties
        // unconditionally.
        if (RedisHelper.getRedisTemplate().hasKey(redisKey)) {
            Object value = RedisHelper.getRedisTemplate().opsForValue().get(redisKey);
            if (Objects.isNull(value)) {
                return "";
            }
            if (StringUtils.equalsIgnoreCase(property, OTHER_THINGS)) {
                // Entries are joined with no separator: ["a","b"] becomes "ab；".
                List<String> list = JSON.parseArray(value.toString(), String.class);
                StringBuilder builder = new StringBuilder();
                if (CollUtil.isNotEmpty(list)) {
                    list.stream().forEach(x -> {
                        builder.append(x);
                    });
                    return builder.toString() + "；";
                }
            }
            return value.toString() + "；";
        } else {
            return "";
        }
    }

    /**
     * 获取所有的页面标注
     *
     * @param tableName
     * @return
     */
    public String getPageTips(String tableName) {
        if (Objects.isNull(tableName)) {
            return "";
        }
        // The order is fixed as refresh rate, last update time, doing, other things; e.g. with
        // only refresh "5min" and doing "x" saved the result is "5min；x；".
        StringBuilder result = new StringBuilder();
        result.append(selectCache(tableName, REFRESH_TIME_RATE));
        result.append(selectCache(tableName, LAST_UPDATE_TIME));
        result.append(selectCache(tableName, DOING_THING));
        result.append(selectCache(tableName, OTHER_THINGS));
        return result.toString();
    }


}
