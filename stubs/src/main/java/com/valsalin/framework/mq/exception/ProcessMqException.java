/* Stand-in for the maker's framework library (com.valsalin.framework): a message could not be processed. */
package com.valsalin.framework.mq.exception;

/**
 * MQ 消息处理异常
 */
public class ProcessMqException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProcessMqException(String message) {
        super(message);
    }

    public ProcessMqException(String message, Throwable cause) {
        super(message, cause);
    }
}
