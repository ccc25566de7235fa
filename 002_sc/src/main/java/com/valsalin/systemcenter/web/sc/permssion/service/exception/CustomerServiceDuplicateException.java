package com.valsalin.systemcenter.web.sc.permssion.service.exception;

import org.springframework.beans.BeansException;

/**
 * Runtime exception thrown when there are duplicate customer services
 * with the same name exist.
 */
public class CustomerServiceDuplicateException extends BeansException {
    /**
     * Extends Spring's BeansException, so it is unchecked and passes through bean creation without
     * a throws clause.
     */
    public CustomerServiceDuplicateException(String message) {
        super(message);
    }

    public CustomerServiceDuplicateException(String message, Throwable exception) {
        super(message, exception);
    }
}
