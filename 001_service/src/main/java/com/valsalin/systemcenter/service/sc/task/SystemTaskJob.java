/*
 * XXL-Job handlers for background tasks in TaskService. One re-runs unfinished download tasks, one
 * recalculates task progress, and a test job sleeps before it returns. TaskService is supplied
 * through the constructor.
 */
package com.valsalin.systemcenter.service.sc.task;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.systemcenter.service.sc.business.TaskService;
import com.valsalin.systemcenter.service.sc.enums.TaskEnums;
import com.valsalin.systemcenter.web.sc.model.dto.task.TaskDTOReq;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 系统后台任务调度
 *
 */
@Component
public class SystemTaskJob {

    private static final Logger log = LoggerFactory.getLogger(SystemTaskJob.class);

    private final TaskService taskService;

    public SystemTaskJob(TaskService taskService) {
        this.taskService = taskService;
    }

    @XxlJob("systemTaskJobHandler")
    public ReturnT<String> systemTaskJobHandler(String param) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("SystemTaskJob.systemTaskJobHandler");
        }
        // The parameter is ignored; any service exception propagates to the scheduler.
        taskService.redoUnFinishDownloadTask();
        return ReturnT.SUCCESS;
    }

    @XxlJob("taskProgressJobHandler")
    public ReturnT<String> taskProgressJobHandler(String param) throws Exception {
        Date now = new Date();
        // 默认执行当天的所有未完成任务
        TaskDTOReq defaultDto = new TaskDTOReq();
        defaultDto.setAllFinish(TaskEnums.UN_FINISH.getStatus());
        // beginOfDay truncates to 00:00:00.000 of the current day, so a run at 14:30 filters from
        // midnight onward.
        Date todayBeginTime = DateUtil.beginOfDay(now);
        defaultDto.setBeginTime(todayBeginTime);

        if (StringUtils.isNotBlank(param)) {
            // A non-blank param replaces the default DTO entirely. Fields absent from the JSON,
            // such as allFinish or beginTime, stay unset instead of taking today's unfinished
            // defaults.
            defaultDto = JSONObject.parseObject(param, TaskDTOReq.class);
            // JSON.toJSONString runs before the call, so the DTO is serialized even when debug
            // logging is off.
            log.debug("SystemTaskJob.taskProgressJobHandler.param={}", JSON.toJSONString(defaultDto));
        }
        taskService.calculateTaskProgress(defaultDto);
        return ReturnT.SUCCESS;
    }

    @XxlJob("testJob")
    public ReturnT<String> testJob(String param) throws Exception {
        log.info("SystemTaskJob.testJob.start");
        // Blocks the executor thread for 20 seconds (20000 ms) before returning SUCCESS.
        Thread.sleep(20000);
        log.info("SystemTaskJob.testJob.end");
        return ReturnT.SUCCESS;
    }

    /**
     * Standalone entry point that prints the start of the current day; none of the handlers call
     * it.
     */
    public static void main(String[] args) {
        Date date = new Date();
        Date now = DateUtil.beginOfDay(date);
        System.out.println(now);
    }
}
