/* Stand-in for the maker's oa (workflow) service API (com.valsalin.oa): in-memory workflow service. Each started process is kept as an OaProcess record
 * (id, template, form and user JSON, start time); they are listed over HTTP through OaStandInController (GET /stub/oa/process). */
package com.valsalin.oa.stub;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.oa.api.WorkFlowApi;
import com.valsalin.oa.model.dto.workflow.OaProcessDto;
import com.valsalin.oa.model.dto.workflow.formComponent.FormComponentParams;
import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.stream.Collectors;

/**
 * oa 服务替身（内存）
 */
@Primary
@Service
public class OaStandIn implements WorkFlowApi {

    /**
     * Started processes are only recorded in this in-process map, not sent over HTTP to the
     * valsalin-oa service that WorkFlowApi names. Nothing here moves a process on after it starts,
     * and the records last only while the application runs.
     */
    private final Map<String, OaProcess> processes = new ConcurrentSkipListMap<>();

    @Override
    public ApiResponse<String> createOaProcess(ApiRequest<OaProcessDto> request) {
        OaProcessDto dto = request.getJsonData();
        if (dto == null || StringUtils.isBlank(dto.getTemplateType())) {
            return ApiResponse.failed("流程模板类型不能为空");
        }
        OaProcess process = newProcess(dto.getFormJson());
        process.setUserJson(dto.getUserJson());
        process.setTemplateType(dto.getTemplateType());
        processes.put(process.getProcessId(), process);
        return ApiResponse.success(process.getProcessId());
    }

    @Override
    public ApiResponse<String> createOaProcessConfig(ApiRequest<FormComponentParams> request) {
        FormComponentParams params = request.getJsonData();
        if (params == null || StringUtils.isBlank(params.getTemplateCode())) {
            return ApiResponse.failed("流程模板编码不能为空");
        }
        OaProcess process = newProcess(params.getFormJson());
        process.setTemplateCode(params.getTemplateCode());
        processes.put(process.getProcessId(), process);
        return ApiResponse.success(process.getProcessId());
    }

    public List<OaProcess> selectAll() {
        return processes.values().stream().map(x -> {
            OaProcess copy = new OaProcess();
            BeanUtils.copyProperties(x, copy);
            return copy;
        }).collect(Collectors.toList());
    }

    private OaProcess newProcess(String formJson) {
        OaProcess process = new OaProcess();
        process.setProcessId(UUID.randomUUID().toString().replace("-", ""));
        process.setFormJson(formJson);
        process.setCreateTime(new Date());
        return process;
    }

    /**
     * 审批流程
     */
    @Data
    public static class OaProcess {

        private String processId;

        private String templateType;

        private String templateCode;

        private String formJson;

        private String userJson;

        private Date createTime;
    }
}
