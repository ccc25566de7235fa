/*
 * Declares a Feign client that records the result of a scheduled compensation task on valsalin-sc.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.SysCompensationTaskDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Its single method posts a SysCompensationTaskDTO and receives a Void-typed response with no
 * payload.
 */
@FeignClient(name = "valsalin-sc", path = "api/sc/sys_compensation_task")
public interface SysCompensationTaskApi {


    /**
     * 记录定时任务的执行结果
     *
     * @param sysCompensationTaskDTO
     * @return void
     */
    @PostMapping("/v1/save_exe_result")
    ApiResponse<Void> saveExeResult(@RequestBody SysCompensationTaskDTO sysCompensationTaskDTO);
}
