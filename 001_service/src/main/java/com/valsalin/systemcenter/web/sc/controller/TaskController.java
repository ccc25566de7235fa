/*
 * Async-task endpoints under /api/sc/task that forward to TaskService to save tasks and details,
 * abort or update tasks, and read tasks and details. The two lookups by id share toTaskVO; one
 * takes the id directly and the other takes it from a CommonRequest. Only updateTask turns a
 * failure reported by the service into a failed ApiResponse. Every other method wraps the service
 * result as a success.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.dynamicform.model.response.SaveDynamicFormDataResponse;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.CommonRequest;
import com.valsalin.systemcenter.service.sc.business.TaskService;
import com.valsalin.systemcenter.web.sc.api.ITaskApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskDetailDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskDetailVO;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskQueryDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskSaveDto;
import com.valsalin.systemcenter.web.sc.model.dto.task.SyncThirdAppTaskDto;
import com.valsalin.systemcenter.web.sc.model.dto.task.TaskVO;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 异步任务接口
 */
@RestController
@RequestMapping("/api/sc/task")
public class TaskController implements ITaskApi {

    @Autowired
    private TaskService taskService;

    @Override
    public ApiResponse<SaveDynamicFormDataResponse> saveTask(TaskSaveDto taskSaveDto) {
        return ApiResponse.success(taskService.saveTask(taskSaveDto));
    }

    @Override
    public ApiResponse<SaveDynamicFormDataResponse> saveTaskDetail(TaskDetailDTO detailDTO) {
        return ApiResponse.success(taskService.saveTaskDetail(detailDTO));
    }

    @Override
    public ApiResponse<Boolean> abortTask(ApiRequest<Long> failTaskId) {
        // The id of the task to abort is the request's jsonData.
        return ApiResponse.success(taskService.abortTask(failTaskId.getJsonData()));
    }

    @Override
    public ApiResponse<SaveDynamicFormDataResponse> updateTask(TaskSaveDto taskSaveDto) {
        SaveDynamicFormDataResponse result = taskService.updateTask(taskSaveDto);
        // When isSuccess is false, the reply is a failed response carrying the same result object
        // and its error message, so callers see both.
        if (!result.isSuccess()) {
            return ApiResponse.failed(result, result.getErrorMessage());
        }
        return ApiResponse.success(result);
    }

    @Override
    public ApiResponse<TaskVO> getById(Long id) {
        return ApiResponse.success(toTaskVO(id));
    }

    @Override
    public ApiResponse<TaskVO> getByIdPost(CommonRequest commonRequest) {
        // Same lookup as getById, with the id read from the request object.
        return ApiResponse.success(toTaskVO(commonRequest.getId()));
    }

    @Override
    public ApiResponse<List<TaskDetailVO>> getByTaskDetail(Long id) {
        return ApiResponse.success(taskService.selectAllTaskDetailByTaskId(id));
    }

    @Override
    public ApiResponse<List<TaskVO>> selectUserUnFinishTask(TaskQueryDTO taskQueryDTO) {
        return ApiResponse.success(taskService.selectUserUnFinishTask(taskQueryDTO));
    }

    @Override
    public ApiResponse<List<TaskDetailVO>> getByTaskDetailByBillId(TaskDetailDTO detailDTO) {
        // Details are looked up by the bill ids carried in the DTO.
        return ApiResponse.success(taskService.selectTaskDetailByBillIdList(detailDTO));
    }

    @Override
    public ApiResponse<Long> saveThirdAppSyncTaskInfo(SyncThirdAppTaskDto syncTaskDto) {
        // Returns the Long the service yields for the saved sync task.
        return ApiResponse.success(taskService.saveThirdAppSyncTaskInfo(syncTaskDto));
    }

    /**
     * 任务实体转为 TaskVO
     */
    private TaskVO toTaskVO(Long id) {
        TaskVO taskVO = new TaskVO();
        // copyProperties copies matching properties from whatever getById returns into the new
        // TaskVO. A null source makes Spring's copyProperties throw IllegalArgumentException.
        BeanUtils.copyProperties(taskService.getById(id), taskVO);
        return taskVO;
    }
}
