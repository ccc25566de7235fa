/* Stand-in for the maker's framework library (com.valsalin.framework): result of processing one message. */
package com.valsalin.framework.mq;

import lombok.Data;

import java.io.Serializable;

/**
 * MQ 消息处理结果
 */
@Data
public class MqProcessResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 是否处理成功
     */
    private boolean success;
}
