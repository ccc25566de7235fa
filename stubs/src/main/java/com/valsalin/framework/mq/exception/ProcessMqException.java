/* Stand-in for the maker's framework library (com.valsalin.framework): a message could not be processed (the project only names it in throws clauses). */
package com.valsalin.framework.mq.exception;

/**
 * MQ 消息处理异常
 */
public class ProcessMqException extends Exception {

    private static final long serialVersionUID = 1L;
}
