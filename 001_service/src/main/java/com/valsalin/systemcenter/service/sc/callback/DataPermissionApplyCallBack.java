/*
 * Handles approval messages for data-permission applications. MqCallBack.init registers the
 * handler under the tag from SCConfig. The handler parses the result JSON, reads its "result"
 * field and passes that value with the process instance id to UserDataPermissionService.
 */
package com.valsalin.systemcenter.service.sc.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.systemcenter.service.sc.business.UserDataPermissionService;
import com.valsalin.systemcenter.service.sc.config.SCConfig;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataPermissionApplyCallBack implements MqCallBack {
    private static final Logger log = LoggerFactory.getLogger(DataPermissionApplyCallBack.class);
    @Autowired
    private UserDataPermissionService userDataPermissionService;
    @Autowired
    private SCConfig scConfig;
    @Override
    public void oaCallback(String processInstanceId, String result, String status) {
        log.info("DataPermissionApplyCallBack.processInstanceId={},result={},status={}", processInstanceId, result, status);
        // Every exception, including one from malformed JSON, is logged and swallowed, so the
        // callback never throws to its caller.
        try {
            JSONObject messageBody = JSON.parseObject(result);
            String mqResult = messageBody.getString("result");
            // A blank process instance id skips the update entirely; the status argument is only
            // logged.
            if (StringUtils.isNotBlank(processInstanceId)) {
                userDataPermissionService.approvedUserDataPermissionApply(processInstanceId,mqResult);
            }
        } catch (Exception e) {
            log.error("DataPermissionApplyCallBack.oaCallback.error", e);
        }
    }

    @Override
    public String getMqTag() {
        // MqCallBack.init uses this value as the registration key, so it must match the tag of the
        // incoming messages.
        return scConfig.getDataPermissionApplyTag();
    }
}
