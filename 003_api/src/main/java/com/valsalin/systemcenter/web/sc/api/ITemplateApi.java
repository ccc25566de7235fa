/*
 * Declares a Feign client that fetches a single template by id from valsalin-sc.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.TemplateVO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Sends a GET to api/sc/template/v1/getById with the id as a query parameter and returns the
 * TemplateVO wrapped in ApiResponse.
 */
@FeignClient(name = "valsalin-sc",path = "api/sc/template")
public interface ITemplateApi {

    /**
     * 根据id查询
     *
     * @param id
     * @return
     */
    @RequestMapping(path = "/v1/getById", method = RequestMethod.GET)
    ApiResponse<TemplateVO> getById(@RequestParam("id") Long id);


}
