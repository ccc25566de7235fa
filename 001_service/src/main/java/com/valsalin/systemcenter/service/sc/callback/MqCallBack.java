package com.valsalin.systemcenter.service.sc.callback;

import com.valsalin.systemcenter.service.sc.processor.OACallBackFactory;

import jakarta.annotation.PostConstruct;

public interface MqCallBack {

    /**
     * 初始化方法，当一个bean被加入工厂后初始化
     */
    @PostConstruct
    default void init() {
        // getMqTag runs here at bean initialisation, so anything it reads must already be
        // injected. Field injection completes before @PostConstruct.
        OACallBackFactory.addCallBack(getMqTag(), this);
    }

    /**
     * OA回调
     *
     * @param processInstanceId OA流程实例id
     * @param result            审批结果
     * @param status            审批状态
     */
    void oaCallback(String processInstanceId, String result, String status);

    /**
     * mq标签名
     *
     * @return String
     */
    String getMqTag();
}
