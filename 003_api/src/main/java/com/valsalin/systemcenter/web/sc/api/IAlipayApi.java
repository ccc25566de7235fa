package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.alipay.AlipaySchemeUrlDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 支付宝接口工具接口
 */
@FeignClient(name = "valsalin-sc",path = "api/sc/alipay")
public interface IAlipayApi {

    /**
     * 获取小程序 URL Scheme
     * @param req
     * @return
     */
    @PostMapping("/v1/mini/scheme_url")
    ApiResponse<String> getMiniSchemeUrl(@RequestBody @Validated ApiRequest<AlipaySchemeUrlDTO> req);
}
