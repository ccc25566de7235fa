/* Stand-in for the maker's framework library (com.valsalin.framework): DingTalk messaging. Nothing is sent to DingTalk:
 * each message is logged and recorded as JSON on the Redis list "valsalin:framework:dingtalk:sent" (newest first,
 * last 1000 kept); the result is built from the input (blank user ids are reported invalid). */
package com.valsalin.framework.dingtalk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.dingtalk.model.BatchSendMsgResultDTO;
import com.valsalin.framework.redis.RedisHelper;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 钉钉消息
 */
@Service
public class DingTalkWrapperService {

    private static final Logger log = LoggerFactory.getLogger(DingTalkWrapperService.class);

    /**
     * 已发送消息 Redis 列表
     */
    private static final String SENT_LIST_KEY = "valsalin:framework:dingtalk:sent";

    private static final long MAX_KEPT = 1000L;

    /**
     * 机器人批量发送 markdown 消息
     */
    public BatchSendMsgResultDTO sendBatchRobotMarkDownMessage(String robotCode, List<String> ddUserIds, String title, String markdownText) {
        BatchSendMsgResultDTO result = new BatchSendMsgResultDTO();
        result.setProcessQueryKey(UUID.randomUUID().toString().replace("-", ""));
        if (ddUserIds != null) {
            for (String ddUserId : ddUserIds) {
                if (StringUtils.isBlank(ddUserId)) {
                    result.getInvalidStaffIdList().add(ddUserId);
                } else {
                    result.getSentStaffIdList().add(ddUserId);
                }
            }
        }
        JSONObject message = new JSONObject();
        message.put("processQueryKey", result.getProcessQueryKey());
        message.put("robotCode", robotCode);
        message.put("userIds", result.getSentStaffIdList());
        message.put("title", title);
        message.put("markdownText", markdownText);
        message.put("sendTime", new Date());
        String json = JSON.toJSONStringWithDateFormat(message, "yyyy-MM-dd HH:mm:ss");
        log.info("DingTalkWrapperService.sendBatchRobotMarkDownMessage={}", json);
        RedisHelper.getRedisTemplate().opsForList().leftPush(SENT_LIST_KEY, json);
        RedisHelper.getRedisTemplate().opsForList().trim(SENT_LIST_KEY, 0, MAX_KEPT - 1);
        return result;
    }
}
