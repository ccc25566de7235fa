package com.valsalin.systemcenter.web.sc.model.dto.task;

import lombok.Data;

import java.util.Date;

/**
 * 任务查询条件
 */
@Data
public class TaskDTOReq {

    /**
     * 是否全部完成，见 TaskEnums
     */
    private Integer allFinish;

    /**
     * 创建时间起
     */
    private Date beginTime;
}
