/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): task kinds. */
package com.valsalin.dynamicform.service.task.enums;

/**
 * 任务类型
 */
public enum TaskTypeEnum {

    /**
     * 导出
     */
    EXPORT("EXPORT");

    private final String type;

    TaskTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
