/*
 * Static registry that maps message tags to MqCallBack handlers. addCallBack fills it and
 * MqProcessor looks handlers up by tag.
 */
package com.valsalin.systemcenter.service.sc.processor;

import com.valsalin.systemcenter.service.sc.callback.MqCallBack;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OA 回调工厂
 *
 */
public class OACallBackFactory {
    private static final Logger log = LoggerFactory.getLogger(OACallBackFactory.class);
    /**
     * Registering a tag again replaces its earlier callback, and unknown tags return null.
     */
    public static final Map<String, MqCallBack> callBackMap = new HashMap<>();

    public static void addCallBack(String oaTag, MqCallBack mqCallBack) {
        log.info("OACallBackFactory.addCallBack.oaTag={},callBack={}", oaTag, mqCallBack);
        callBackMap.put(oaTag, mqCallBack);
    }

    public static MqCallBack getMqCallBack(String oaTag) {
        return callBackMap.get(oaTag);
    }

}
