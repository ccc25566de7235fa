package com.valsalin.systemcenter.web.sc.model.dto.task;

/**
 * 第三方同步任务执行结果
 */
public enum SyncThirdAppTaskResult {

    SUCCESS("成功"),
    FAIL("失败");

    private final String desc;

    SyncThirdAppTaskResult(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
