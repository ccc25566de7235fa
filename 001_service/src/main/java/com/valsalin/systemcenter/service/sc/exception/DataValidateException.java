/*
 * Runtime exception that carries a description and an error code, filled either from plain strings
 * or from an ErrorMessageEnum's desc and code. Only the (String, String), (ErrorMessageEnum) and
 * (String, Throwable) constructors pass text to the superclass, so with the others getMessage()
 * returns null while getDesc() holds the text.
 */
package com.valsalin.systemcenter.service.sc.exception;

import com.valsalin.systemcenter.service.sc.enums.ErrorMessageEnum;

/**
 * 业务异常处理
 *
 */
public class DataValidateException extends RuntimeException {

    private static final long serialVersionUID = 1741078348564045051L;

    /**
     * 原因
     */
    private String desc;

    /**
     * 错误编码
     */
    private String errorCode;

    /**
     * Constructors that take only text leave errorCode null.
     */
    public DataValidateException() {
        this.desc = "";
    }

    public DataValidateException(String msg) {
        this.desc = msg;
    }

    public DataValidateException(String msg, String errorCode) {
        super(msg);
        this.desc = msg;
        this.errorCode = errorCode;
    }

    public DataValidateException(ErrorMessageEnum errorMessageEnum) {
        super(errorMessageEnum.getDesc());
        this.desc = errorMessageEnum.getDesc();
        this.errorCode = errorMessageEnum.getCode();
    }

    public DataValidateException(ErrorMessageEnum errorMessageEnum, String appendMessage) {
        // The appended text goes before the enum description, e.g. "user " + "not found" gives
        // "user not found".
        this.desc = appendMessage + errorMessageEnum.getDesc();
        this.errorCode = errorMessageEnum.getCode();
    }

    /**
     * A call with the enum and exactly one String resolves to the constructor above, not this
     * varargs one, so the string is prepended rather than formatted in.
     */
    public DataValidateException(ErrorMessageEnum errorMessageEnum, String... messageParam) {
        this.desc = String.format(errorMessageEnum.getDesc(), messageParam);
        this.errorCode = errorMessageEnum.getCode();
    }

    public DataValidateException(String msg, Throwable e) {
        super(msg, e);
        this.desc = msg;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
