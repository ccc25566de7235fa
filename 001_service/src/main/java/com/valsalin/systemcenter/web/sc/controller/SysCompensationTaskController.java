/*
 * Records a compensation task's execution result by passing the DTO to
 * SysCompensationTaskService.saveExeResult, then replies with an empty success response.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.service.sc.business.compensationtask.SysCompensationTaskService;
import com.valsalin.systemcenter.web.sc.api.SysCompensationTaskApi;
import com.valsalin.systemcenter.web.sc.model.dto.SysCompensationTaskDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 补偿任务执行结果
 */
@RestController
@RequestMapping("/api/sc/sys_compensation_task")
public class SysCompensationTaskController implements SysCompensationTaskApi {

    @Autowired
    private SysCompensationTaskService sysCompensationTaskService;

    @Override
    public ApiResponse<Void> saveExeResult(SysCompensationTaskDTO sysCompensationTaskDTO) {
        // No return value from the service is read, so the reply is a success whenever the save
        // returns without throwing.
        sysCompensationTaskService.saveExeResult(sysCompensationTaskDTO);
        return ApiResponse.success();
    }
}
