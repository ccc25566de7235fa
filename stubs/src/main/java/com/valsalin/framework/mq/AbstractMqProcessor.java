/* Stand-in for the maker's framework library (com.valsalin.framework): base of the message processors.
 * Every Spring bean of this type gets each message taken by RedisMqConsumer: checkCanExecuteProcess first,
 * startProcess when that answers true. initialMqOrderProcessor is called once at start. */
package com.valsalin.framework.mq;

import com.valsalin.framework.mq.exception.ProcessMqException;
import org.springframework.context.ApplicationContext;

/**
 * MQ 消息处理器
 */
public abstract class AbstractMqProcessor {

    /**
     * 处理消息
     */
    public abstract MqProcessResult startProcess(String messageTopic, String messageKey, String messageBody, String messageTag) throws ProcessMqException;

    /**
     * 是否处理该消息
     */
    public abstract boolean checkCanExecuteProcess(String messageTopic, String messageKey, String messageBody, String messageTag);

    /**
     * 启动时初始化
     */
    public abstract void initialMqOrderProcessor(ApplicationContext applicationContext);
}
