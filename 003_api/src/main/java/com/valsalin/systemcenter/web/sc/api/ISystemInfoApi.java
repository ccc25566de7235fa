/*
 * Declares a Feign client that saves a user's page configuration to valsalin-sc.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.workbench.PageTipDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Posts the PageTipDTO body to api/sc/system_config/v1/save, and the raw ApiResponse leaves the
 * payload untyped.
 */
@FeignClient(name = "valsalin-sc",path = "api/sc/system_config")
public interface ISystemInfoApi {

    /**
     * 保存个人配置
     * @param pageTipDTO
     * @return
     */
    @PostMapping(value = "/v1/save")
    ApiResponse saveUserConfig(@RequestBody PageTipDTO pageTipDTO);
}
