/*
 * An asynchronous task as shown to users: what it is, its status and outcome, its timing and
 * retries, its progress counts, its notice and source flags, and its audit fields.
 */
package com.valsalin.systemcenter.web.sc.model.dto.task;

import lombok.Data;

import java.util.Date;

/**
 * 异步任务
 */
@Data
public class TaskVO {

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
    private Date finishTime;
    private Integer executeTimes;
    /**
     * Progress is carried both as row counts and as finishRate. This class does not compute
     * finishRate from the counts.
     */
    private Long totalRowCount;
    private Long finishedCount;
    private Integer finishRate;
    private Integer allFinish;
    private Integer isNotice;
    private String loginFrom;
    private String ownerUserName;

    /**
     * 任务明细 json
     */
    private String taskDetail;

    private Date createTime;
    private Long createUserId;
    private String createUserName;
    private Date updateTime;
}
