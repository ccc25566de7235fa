/*
 * Saves page-tip settings by handing the PageTipDTO to SystemCacheRedisRepository.saveCache,
 * writing to the Redis cache repository directly rather than through a service, and replies with
 * an empty success.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.ISystemInfoApi;
import com.valsalin.systemcenter.web.sc.model.dto.workbench.PageTipDTO;
import com.valsalin.systemcenter.web.sc.permssion.service.redis.SystemCacheRedisRepository;

import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统配置（页面提示）
 */
@RestController
@RequestMapping("api/sc/system_config")
@RequiredArgsConstructor
public class SystemInfoController implements ISystemInfoApi {

    /**
     * Injected through the Lombok constructor because the field is final.
     */
    private final SystemCacheRedisRepository systemCacheRedisRepository;

    @Override
    public ApiResponse saveUserConfig(PageTipDTO pageTipDTO) {
        systemCacheRedisRepository.saveCache(pageTipDTO);
        return ApiResponse.success();
    }
}
