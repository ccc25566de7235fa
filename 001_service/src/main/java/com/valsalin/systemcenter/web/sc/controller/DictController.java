/*
 * Business-dictionary endpoints under /api/sc/business_dict that hand request payloads straight to
 * BusinessDictService: a batch save that replies with an empty success, and a lookup that returns
 * the matching dictionary values.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.service.sc.business.BusinessDictService;
import com.valsalin.systemcenter.web.sc.api.IDictApi;
import com.valsalin.systemcenter.web.sc.model.dto.dict.BusinessDictValueDTO;
import com.valsalin.systemcenter.web.sc.model.dto.dict.DictValueDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 业务字典接口
 */
@RestController
@RequestMapping("/api/sc/business_dict")
public class DictController implements IDictApi {

    @Autowired
    private BusinessDictService businessDictService;

    @Override
    public ApiResponse<Void> batchSaveDictValue(ApiRequest<List<BusinessDictValueDTO>> apiRequest) {
        // The whole list inside jsonData goes to the service in one call. The reply carries no
        // data and is a success whenever the call returns normally.
        businessDictService.batchSaveDictValue(apiRequest.getJsonData());
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<List<DictValueDTO>> selectDictValue(DictValueDTO dto) {
        return ApiResponse.success(businessDictService.selectDictValue(dto));
    }
}
