/*
 * Message-queue processor that routes each message by its tag to the MqCallBack registered in
 * OACallBackFactory, passing it the key and body. checkCanExecuteProcess accepts every message.
 * startProcess turns any exception from the lookup or the callback into a failed result instead of
 * throwing.
 */
package com.valsalin.systemcenter.service.sc.processor;

import com.valsalin.framework.mq.AbstractMqProcessor;
import com.valsalin.framework.mq.MqProcessResult;
import com.valsalin.framework.mq.exception.ProcessMqException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * 系统绑定标签处理器
 *
 */
@Component
public class MqProcessor extends AbstractMqProcessor {
    private static final Logger log = LoggerFactory.getLogger(MqProcessor.class);

    /**
     * The result is success only when the callback completes; callback failures are logged and reported as failure.
     */
    @Override
    public MqProcessResult startProcess(String messageTopic, String messageKey, String messageBody, String messageTag) throws ProcessMqException {
        log.info("startProcess MQ MessageTopic={},messageKey={},messageBody={},messageTag={}", messageTopic, messageKey, messageBody, messageTag);
        MqProcessResult result = new MqProcessResult();
        // Success is preset and cleared only in the catch block.
        result.setSuccess(true);
        try {

            // 根据Tag 去找对应的 mqCallback
            OACallBackFactory.getMqCallBack(messageTag).oaCallback(messageKey, messageBody, null);
        } catch (Exception e) {
            log.error("AbstractMqProcessor.startProcess.error", e);
            result.setSuccess(false);
        }
        return result;
    }

    @Override
    public boolean checkCanExecuteProcess(String messageTopic, String messageKey, String messageBody, String messageTag) {
        log.info("checkCanExecuteProcess();MessageTopic" + messageTopic + ";Body= " + messageBody + ";messageTag=" + messageTag);
        // Every message is allowed to proceed; topic, key, body and tag are only logged.
        return true;
    }

    @Override
    public void initialMqOrderProcessor(ApplicationContext applicationContext) {

    }
}
