/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): the request of a background task (export etc.), stored as JSON in sys_task.request_param. */
package com.valsalin.dynamicform.model.request;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

/**
 * 任务请求
 */
@Data
public class TaskDataRequest {

    /**
     * 任务 id
     */
    private Long taskId;

    /**
     * 任务明细（数据）id
     */
    private Long dataId;

    private String taskName;

    private String tableName;

    /**
     * 任务类型，TaskTypeEnum.getType()
     */
    private String taskType;

    /**
     * 执行方式，TaskExecuteTypeEnum.getType()
     */
    private String taskExecuteType;

    /**
     * 任务参数
     */
    private JSONObject jsonData;
}
