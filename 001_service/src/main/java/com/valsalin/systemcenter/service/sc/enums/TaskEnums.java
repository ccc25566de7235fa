/*
 * Gives task completion (1 all finished, 0 not) and result (1 success, 0 failed) as status
 * integers that overlap.
 */
package com.valsalin.systemcenter.service.sc.enums;

public enum TaskEnums {

    /**
     * 任务状态
     */
    ALL_FINISH(1),
    UN_FINISH(0),

    SUCCESS(1),
    FAILED(0);

    private Integer status;

    public Integer getStatus() {
        return status;
    }

    TaskEnums(final Integer status) {
        this.status = status;
    }
}
