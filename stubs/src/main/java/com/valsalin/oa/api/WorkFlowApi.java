/* Stand-in for the maker's oa (workflow) service API (com.valsalin.oa): the workflow API of the oa service (served in this program by the in-memory OaStandIn). */
package com.valsalin.oa.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.oa.model.dto.workflow.OaProcessDto;
import com.valsalin.oa.model.dto.workflow.formComponent.FormComponentParams;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 审批流程接口
 */
@FeignClient(name = "valsalin-oa", contextId = "workFlowApi", path = "api/oa/workflow")
public interface WorkFlowApi {

    /**
     * 发起流程，返回流程实例 id
     */
    @RequestMapping(path = "/v1/create_oa_process", method = RequestMethod.POST)
    ApiResponse<String> createOaProcess(@RequestBody ApiRequest<OaProcessDto> request);

    /**
     * 按模板发起流程，返回流程实例 id
     */
    @RequestMapping(path = "/v1/create_oa_process_config", method = RequestMethod.POST)
    ApiResponse<String> createOaProcessConfig(@RequestBody ApiRequest<FormComponentParams> request);
}
