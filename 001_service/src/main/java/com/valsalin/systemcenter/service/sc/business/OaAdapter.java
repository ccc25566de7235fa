/*
 * Wraps calls to the OA workflow API. Each method packs its string arguments into a request DTO
 * inside an ApiRequest, calls WorkFlowApi and returns the response content, logging the input at
 * info level. Unsuccessful responses become IllegalArgumentException: one method uses the response
 * description as the message, the other a fixed message.
 */
package com.valsalin.systemcenter.service.sc.business;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.oa.api.WorkFlowApi;
import com.valsalin.oa.model.dto.workflow.OaProcessDto;
import com.valsalin.oa.model.dto.workflow.formComponent.FormComponentParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class OaAdapter {
    private static final Logger log = LoggerFactory.getLogger(OaAdapter.class);

    @Autowired
    private WorkFlowApi workFlowApi;

    public OaAdapter(final WorkFlowApi workFlowApi) {
        this.workFlowApi = workFlowApi;
    }

    /**
     * Starts a process from form JSON, user JSON and a template type. Spring's Assert turns a
     * failed response into IllegalArgumentException carrying the API's description, and the whole
     * response is logged before that check.
     */
    @Deprecated
    public String createOaProcess(String formJson,String userJson,String templateType){
        if(log.isInfoEnabled()){
            log.info("创建审批流程formJson=[{}], userJson=[{}], templateType=[{}]", formJson, userJson, templateType);
        }

        OaProcessDto oaProcessDto = new OaProcessDto();
        oaProcessDto.setFormJson(formJson);
        oaProcessDto.setUserJson(userJson);
        oaProcessDto.setTemplateType(templateType);
        ApiRequest<OaProcessDto> oaProcessDtoApiRequest = new ApiRequest<>();
        oaProcessDtoApiRequest.setJsonData(oaProcessDto);
        ApiResponse<String> apiResponse = workFlowApi.createOaProcess(oaProcessDtoApiRequest);

        if(log.isInfoEnabled()){
            log.info("创建审批流程result={}",JSON.toJSONString(apiResponse));
        }
        Assert.isTrue(apiResponse.isSuccess(),apiResponse.getDesc());
        return apiResponse.getContent();
    }

    /**
     * Starts a process from form JSON and a template code. On failure the API description is only
     * logged, and callers see a fixed message.
     */
    public String createOaProcessConfig(String formJson,String templateCode) {
        ApiRequest<FormComponentParams> request = new ApiRequest<>();
        FormComponentParams formComponentParam = new FormComponentParams();
        formComponentParam.setFormJson(formJson);
        formComponentParam.setTemplateCode(templateCode);
        request.setJsonData(formComponentParam);
        if (log.isInfoEnabled()) {
            log.info("调用OA服务,创建流程，入参{}", JSON.toJSONString(request));
        }
        ApiResponse<String> apiResponse = workFlowApi.createOaProcessConfig(request);
        if (!apiResponse.isSuccess()) {
            log.error("OaAdapter.createOaProcessConfig.ERROR.desc={}", apiResponse.getDesc());
            throw new IllegalArgumentException("调用OA服务,发起OA流程开小差了，请联系管理员");
        }
        return apiResponse.getContent();
    }
}
