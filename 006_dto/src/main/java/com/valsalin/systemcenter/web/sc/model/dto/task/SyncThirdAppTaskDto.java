/*
 * Carries one task step's request and response text, outcome, error text and elapsed time, with
 * Lombok generating every accessor.
 */
package com.valsalin.systemcenter.web.sc.model.dto.task;

import lombok.Data;

@Data
public class SyncThirdAppTaskDto {
    private Long id;

    private String syncTaskApplication;

    private String syncTaskName;

    private Integer syncTaskChildIndex;

    private Integer syncTaskTotalCount;

    private String syncTaskThirdAppRequest;

    private String syncTaskThirdAppResponse;

    private String syncTaskRemarks;

    private SyncThirdAppTaskResult syncTaskResult;

    private String syncTaskErrorInfo;

    private Long syncTaskUsedTime;

    /**
     * An Integer rather than an int, so null stays distinct from any flag value.
     */
    private Integer isErrorReminded;
}
