/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): a task executor; the platform runs onStart, execute, then onComplete (or onFailed on an exception). */
package com.valsalin.dynamicform.service.task;

import com.valsalin.dynamicform.model.request.TaskDataRequest;

/**
 * 任务执行器
 */
public interface TaskExecutor {

    /**
     * 任务开始，返回任务（明细）id
     */
    Long onStart(TaskDataRequest request);

    /**
     * 执行任务，返回结果
     */
    Object execute(TaskDataRequest request);

    /**
     * 任务完成
     *
     * @param duration 耗时（毫秒）
     */
    void onComplete(TaskDataRequest request, Long id, Object result, long duration);

    /**
     * 任务失败
     */
    void onFailed(Long id, Exception e);
}
