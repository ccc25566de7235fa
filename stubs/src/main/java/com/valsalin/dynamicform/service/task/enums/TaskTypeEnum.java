/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): task kinds. */
package com.valsalin.dynamicform.service.task.enums;

/**
 * 任务类型
 */
public enum TaskTypeEnum {

    EXPORT("EXPORT", "导出");

    private final String type;

    private final String desc;

    TaskTypeEnum(String type, String desc) {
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
