/*
 * Fixed set of task states, each paired with a Chinese label that getDesc returns.
 */
package com.valsalin.systemcenter.web.sc.model.dto.task;

public enum TaskStatus {

    /**
     * 任务状态
     */
    DOING("进行中"),
    SUCCESS("成功"),
    FAIL("失败"),
    ABNORMAL("异常"),
    ABORT("终止"),
    PARTIAL_SUCCESS("部分成功");

    /**
     * Final and set only in the constructor, so a constant's label never changes.
     */
    private final String desc;


    TaskStatus(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
