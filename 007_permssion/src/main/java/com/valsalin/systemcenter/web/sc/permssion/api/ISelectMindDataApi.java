/*
 * Declares a Spring web contract that looks up mind-map data for a table name and its search
 * conditions.
 */
package com.valsalin.systemcenter.web.sc.permssion.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataRequest;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;

import org.springframework.web.bind.annotation.RequestMapping;

public interface ISelectMindDataApi {

    /**
     * With no method attribute, this mapping accepts any HTTP method.
     */
    @RequestMapping("/data/selectMindData")
    ApiResponse<SelectMindDataResponse> selectMindData(SelectMindDataRequest selectMindDataRequest);
}
