package com.valsalin.systemcenter.web.sc.api.model.vo.task;

import lombok.Data;

/**
 * 用户未完成任务查询
 */
@Data
public class TaskQueryDTO {

    /**
     * 创建人id
     */
    private Long userId;

    /**
     * 操作类型
     */
    private String operateType;

    /**
     * 任务状态
     */
    private String status;

    /**
     * 创建时间距今的分钟数上限
     */
    private Integer timeDiffMinute;
}
