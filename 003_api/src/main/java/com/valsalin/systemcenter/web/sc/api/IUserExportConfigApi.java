/*
 * Declares a Feign client that fetches one export configuration by id from valsalin-sc.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.sysconfig.ExportConfigVO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 导出目的
 */
@FeignClient(name = "valsalin-sc", path = "api/sc/user_export_config")
public interface IUserExportConfigApi {

    /**
     * Although the request is a POST, id goes in the query string, so the body stays empty.
     */
    @RequestMapping(path = "/v1/getById", method = RequestMethod.POST)
    ApiResponse<ExportConfigVO> selectExportConfig(@RequestParam("id") Long id);
}
