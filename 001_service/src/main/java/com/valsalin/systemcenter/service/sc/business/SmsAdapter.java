/*
 * Posts an SMS request DTO as JSON to the SMS service and turns the successful response content
 * into a JSONObject for the caller; the target address is the configured SMS base address plus a
 * fixed path.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.service.config.AppConfig;
import com.valsalin.systemcenter.web.sc.model.dto.sms.SendGXSmsParamDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class SmsAdapter {

    private static final Logger log = LoggerFactory.getLogger(SmsAdapter.class);

    @Autowired
    private AppConfig appConfig;

    @Autowired
    private RestTemplate restTemplate;

    /**
     * Relative path appended to the configured SMS base address from AppConfig.
     */
    private String sendSmsUrl = "/sms/send_gx_sms";

    public JSONObject sendSms(SendGXSmsParamDTO dto) {
        if (log.isDebugEnabled()) {
            log.debug("调用短信发送服务{}", JSON.toJSONString(dto));
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        HttpEntity<Object> entity = new HttpEntity<>(dto, headers);

        // A null response or one not flagged successful raises IllegalArgumentException. A
        // successful response whose content is null returns null rather than an object.
        ApiResponse response = restTemplate.postForObject(appConfig.getSmsaddress() + sendSmsUrl, entity, ApiResponse.class);
        if (null != response && response.isSuccess()) {
            if (ObjectUtil.isNotNull(response.getContent())) {
                return (JSONObject) JSON.toJSON(response.getContent());
            }
        } else {
            throw new IllegalArgumentException("调用短信发送服务失败");
        }
        return null;
    }
}
