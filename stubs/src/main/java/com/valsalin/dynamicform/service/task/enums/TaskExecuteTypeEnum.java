/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): task execution modes. */
package com.valsalin.dynamicform.service.task.enums;

/**
 * 任务执行方式
 */
public enum TaskExecuteTypeEnum {

    /**
     * 异步
     */
    ASYNC("ASYNC");

    private final String type;

    TaskExecuteTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
