/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): task execution modes. */
package com.valsalin.dynamicform.service.task.enums;

/**
 * 任务执行方式
 */
public enum TaskExecuteTypeEnum {

    SYNC("SYNC", "同步"),
    ASYNC("ASYNC", "异步");

    private final String type;

    private final String desc;

    TaskExecuteTypeEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
