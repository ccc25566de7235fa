/*
 * A task execution detail as returned to callers: the TaskDetailDTO fields without billIdList,
 * plus the creation time.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.task;

import lombok.Data;

import java.util.Date;

/**
 * 任务执行明细
 */
@Data
public class TaskDetailVO {

    private Long id;

    /**
     * 任务id
     */
    private Long sysTaskId;

    /**
     * 单据id
     */
    private String billId;

    /**
     * 单据编号
     */
    private String billNo;

    /**
     * 执行信息
     */
    private String message;

    /**
     * 状态 0失败 1成功
     */
    private Integer status;

    /**
     * 已完成条数
     */
    private Long finishCount;

    private Date createTime;
}
