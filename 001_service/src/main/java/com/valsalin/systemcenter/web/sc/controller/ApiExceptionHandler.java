/*
 * Turns exceptions thrown by controllers in the two listed packages into ApiResponse.failed
 * bodies, choosing the handler by exception type.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.service.sc.exception.DataValidateException;

import lombok.extern.slf4j.Slf4j;
import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 接口异常统一转为 ApiResponse.failed，带上服务给出的提示
 */
@Slf4j
@RestControllerAdvice(basePackages = {"com.valsalin.systemcenter.web.sc.controller", "com.valsalin.systemcenter.web.sc.dynamic.controller"})
public class ApiExceptionHandler {

    @ExceptionHandler(DataValidateException.class)
    public ApiResponse<Object> dataValidate(DataValidateException e) {
        // Validation failures are logged at warn level without a stack trace, and only their desc
        // reaches the caller.
        log.warn("ApiExceptionHandler.dataValidate.desc={}", e.getDesc());
        return ApiResponse.failed(e.getDesc());
    }

    // Spring uses the most specific matching handler, so this one catches only runtime exceptions
    // that no other handler here claims, and it logs the full stack.
    @ExceptionHandler(RuntimeException.class)
    public ApiResponse<Object> runtime(RuntimeException e) {
        log.error("ApiExceptionHandler.runtime.msg={}", e.getMessage(), e);
        return ApiResponse.failed(e.getMessage());
    }

    @ExceptionHandler(BindException.class)
    public ApiResponse<Object> bind(BindException e) {
        // Only the first binding error's message is returned, even when several fields fail.
        return ApiResponse.failed(e.getBindingResult().getAllErrors().get(0).getDefaultMessage());
    }
}
