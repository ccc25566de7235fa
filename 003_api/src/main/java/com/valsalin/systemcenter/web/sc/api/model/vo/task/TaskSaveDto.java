/*
 * Request body for creating or updating an async task. id is checked for null only when validation
 * runs with the UpdateValidate group, so under any other group it may be null.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.task;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.Date;

/**
 * 异步任务新增/修改
 */
@Data
public class TaskSaveDto {

    /**
     * 修改时必填
     */
    @NotNull(message = "任务id不能为空", groups = UpdateValidate.class)
    private Long id;

    private String name;
    private String status;
    private String operateType;
    private String applicationName;
    private String requestParam;
    private String result;
    private String errorDesc;
    private String remark;
    private String importFile;
    private Long taskDuration;
    private Date activeTime;
    private Integer executeTimes;
    private Long totalRowCount;
    private Long finishedCount;
    private Integer finishRate;
    private Integer allFinish;
    private Integer isNotice;
    private String loginFrom;
    private String ownerUserName;

    /**
     * 创建人，系统用户创建时使用
     */
    private Long createUserId;
    private String createUserName;

    /**
     * Validation group marker for creating a task; no constraint in this class names it, so
     * selecting it checks nothing here.
     */
    public interface SaveValidate {
    }

    /**
     * Validation group marker for updating a task; selecting it enforces the not-null rule on id.
     */
    public interface UpdateValidate {
    }
}
