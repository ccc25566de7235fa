package com.valsalin.systemcenter.web.sc.model.dto.task;

/**
 * 第三方同步任务执行结果
 */
public enum SyncThirdAppTaskResult {

    /**
     * 成功
     */
    SUCCESS,

    /**
     * 失败
     */
    FAIL
}
