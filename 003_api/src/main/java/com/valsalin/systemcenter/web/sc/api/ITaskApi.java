/*
 * Declares a Feign client for the task endpoints of valsalin-sc. It saves, updates and aborts
 * tasks, records execution details, looks up tasks and their details, lists a user's unfinished
 * tasks and registers third-party sync tasks. Results come back wrapped in ApiResponse.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.dynamicform.model.response.SaveDynamicFormDataResponse;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.CommonRequest;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskDetailDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskDetailVO;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskQueryDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskSaveDto;
import com.valsalin.systemcenter.web.sc.model.dto.task.SyncThirdAppTaskDto;
import com.valsalin.systemcenter.web.sc.model.dto.task.TaskVO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Paths resolve under api/sc/task, and every method is a POST except getByTaskDetail.
 */
@FeignClient(name = "valsalin-sc",path = "api/sc/task")
public interface ITaskApi {

    @RequestMapping(path = "/v1/save", method = RequestMethod.POST)
    ApiResponse<SaveDynamicFormDataResponse> saveTask(@RequestBody @Validated(TaskSaveDto.SaveValidate.class) TaskSaveDto taskSaveDto);



    /**
     * 保存任务执行流水
     */
    @RequestMapping(path = "/v1/save_task_detail", method = RequestMethod.POST)
    ApiResponse<SaveDynamicFormDataResponse> saveTaskDetail(@RequestBody TaskDetailDTO detailDTO);


    /**
     * 中止任务
     */
    @RequestMapping(path = "/v1/abort_task", method = RequestMethod.POST)
    ApiResponse<Boolean> abortTask(@RequestBody ApiRequest<Long> failTaskId);



    /**
     * Takes the same TaskSaveDto as saveTask but names the UpdateValidate group instead.
     */
    @RequestMapping(path = "/v1/update", method = RequestMethod.POST)
    ApiResponse<SaveDynamicFormDataResponse> updateTask(@RequestBody @Validated(TaskSaveDto.UpdateValidate.class) TaskSaveDto taskSaveDto);



    /**
     * This POST carries no body; the id travels only as the id query parameter.
     */
    @RequestMapping(path = "/v1/getById", method = RequestMethod.POST)
    ApiResponse<TaskVO> getById(@RequestParam("id") Long id);


    /**
     * Performs the same lookup as getById, but the id sits inside a CommonRequest body and the
     * path is /v1/getTaskById.
     */
    @RequestMapping(path = "/v1/getTaskById", method = RequestMethod.POST)
    ApiResponse<TaskVO> getByIdPost(@RequestBody CommonRequest commonRequest);


    /**
     * The task id is sent as the taskId query parameter, and the details come back as a list of
     * TaskVO.
     */
    @RequestMapping(path = "/v1/getTaskDetailById", method = RequestMethod.GET)
    ApiResponse<List<TaskDetailVO>> getByTaskDetail(@RequestParam("taskId") Long id);

    /**
     * Posts a TaskQueryDTO body and receives a list of TaskVO.
     */
    @RequestMapping(value = "/v1/select_user_un_finish_task" , method = RequestMethod.POST)
    ApiResponse<List<TaskVO>> selectUserUnFinishTask(@RequestBody TaskQueryDTO taskQueryDTO);



    /**
     * Reuses TaskDetailDTO, the same type saveTaskDetail posts, here as the request body for
     * looking up details by bill.
     */
    @RequestMapping(path = "/v1/getTaskDetailByBillId", method = RequestMethod.POST)
    ApiResponse<List<TaskDetailVO>> getByTaskDetailByBillId(@RequestBody TaskDetailDTO detailDTO);


    /**
     * 同步第三方同步任务
     * @return
     */
    @PostMapping(path = "/v1/save_third_app_sync_task_info")
    ApiResponse<Long> saveThirdAppSyncTaskInfo(@RequestBody SyncThirdAppTaskDto syncTaskDto);

}
