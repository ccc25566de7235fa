/* Stand-in for the maker's framework library (com.valsalin.framework): the business change log.
 * Each entry (data id, operation, table or code, before, after, operator, time) is written to the application
 * log and pushed as JSON onto the Redis list "valsalin:framework:bizlog" (newest first, last 10000 kept). */
package com.valsalin.framework.bizlog.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.service.BizOperatorService;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.framework.util.ApplicationContextHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Date;

/**
 * 业务操作日志
 */
public class InnerLog {

    private static final Logger log = LoggerFactory.getLogger(InnerLog.class);

    /**
     * 日志 Redis 列表
     */
    private static final String LOG_LIST_KEY = "valsalin:framework:bizlog";

    private static final long MAX_KEPT = 10000L;

    private InnerLog() {
    }

    /**
     * 记录一条业务日志；记录失败只打日志，不影响业务
     */
    public static void addLog(Long dataId, String operationDesc, String tableOrCode, String before, String after) {
        JSONObject entry = new JSONObject(true);
        entry.put("dataId", dataId);
        entry.put("operationDesc", operationDesc);
        entry.put("tableName", tableOrCode);
        entry.put("before", before);
        entry.put("after", after);
        entry.put("operateTime", new Date());
        try {
            BizOperatorInfo operator = ApplicationContextHelper.getBean(BizOperatorService.class).selectCurrentBizOperator();
            entry.put("operatorUserId", operator.getUserId());
            entry.put("operatorUserName", operator.getUserName());
        } catch (Exception e) {
            log.warn("InnerLog.addLog.operator.error", e);
        }
        String json = JSON.toJSONStringWithDateFormat(entry, "yyyy-MM-dd HH:mm:ss");
        log.info("InnerLog.addLog={}", json);
        try {
            RedisHelper.getRedisTemplate().opsForList().leftPush(LOG_LIST_KEY, json);
            RedisHelper.getRedisTemplate().opsForList().trim(LOG_LIST_KEY, 0, MAX_KEPT - 1);
        } catch (Exception e) {
            log.error("InnerLog.addLog.redis.error", e);
        }
    }
}
