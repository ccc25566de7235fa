/*
 * Handles approval messages for user unlock requests. MqCallBack.init registers the handler under
 * the unlock tag from SCConfig. The handler parses the result JSON, reads its "result" field and
 * turns it into a boolean for UserService.unLockUser, keyed by the process instance id.
 */
package com.valsalin.systemcenter.service.sc.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.oa.model.dto.enums.OaResultEnum;
import com.valsalin.systemcenter.service.sc.business.UserService;
import com.valsalin.systemcenter.service.sc.config.SCConfig;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserUnLockCallBack implements MqCallBack {
    private static final Logger log = LoggerFactory.getLogger(UserUnLockCallBack.class);
    @Autowired
    private UserService userService;
    @Autowired
    private SCConfig scConfig;

    @Override
    public void oaCallback(String processInstanceId, String result, String status) {
        log.info("OaCallBack.processInstanceId={},result={},status={}", processInstanceId, result, status);
        try {
            JSONObject messageBody = JSON.parseObject(result);
            String mqResult = messageBody.getString("result");
            if (StringUtils.isNotBlank(processInstanceId)) {
                // Only the agree code counts as approval; any other value, including a missing
                // "result" field, calls unLockUser with false.
                if (OaResultEnum.FLOW_RESULT_AGREE.getCode().equals(mqResult)) {
                    userService.unLockUser(processInstanceId, true);
                } else {
                    userService.unLockUser(processInstanceId, false);
                }
            }
        } catch (Exception e) {
            // Exceptions from parsing or unlocking are logged and swallowed, so a bad message does
            // not propagate.
            log.error("OaCallBack.oaCallback.error", e);
        }
    }

    @Override
    public String getMqTag() {
        // This tag is the key MqCallBack.init registers the handler under, so only messages
        // carrying it reach this handler.
        return scConfig.getUnlockUserTag();
    }
}
