/*
 * Declares a Spring web contract that takes user IDs as a JSON body and returns the data source ID
 * used for their business data, wrapped in ApiResponse.
 */
package com.valsalin.systemcenter.web.sc.permssion.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.permssion.model.BizDataDataSourceResponse;
import com.valsalin.systemcenter.web.sc.permssion.model.BizDataSourceRequest;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 查询业务数据所用的数据源ID
 */

public interface ISelectBizDataSourceIdApi {
    @PostMapping("/data/select_biz_data_source_id")
    ApiResponse<BizDataDataSourceResponse> selectBizDataSourceId(@RequestBody BizDataSourceRequest request);
}
