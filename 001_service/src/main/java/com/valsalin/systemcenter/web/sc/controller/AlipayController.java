/*
 * Serves the Alipay mini-program endpoints of IAlipayApi under /api/sc/alipay by delegating to
 * AlipayBiz.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.service.sc.business.AlipayBiz;
import com.valsalin.systemcenter.web.sc.api.IAlipayApi;
import com.valsalin.systemcenter.web.sc.model.dto.alipay.AlipaySchemeUrlDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 支付宝小程序接口
 */
@RestController
@RequestMapping("/api/sc/alipay")
public class AlipayController implements IAlipayApi {

    @Autowired
    private AlipayBiz alipayBiz;

    @Override
    public ApiResponse<String> getMiniSchemeUrl(ApiRequest<AlipaySchemeUrlDTO> req) {
        // Unwraps the request's jsonData payload and wraps the returned scheme URL in a success
        // response. Exceptions from the business layer become failed responses through
        // ApiExceptionHandler, whose scope covers this package.
        return ApiResponse.success(alipayBiz.getMiniSchemeUrl(req.getJsonData()));
    }
}
