/* Stand-in for the maker's framework library (com.valsalin.framework): the Redis record of a running Excel task. */
package com.valsalin.framework.excel.model;

import lombok.Data;

import java.io.Serializable;

/**
 * Excel 任务状态
 */
@Data
public class TaskInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 任务 id
     */
    private Long taskId;

    /**
     * 任务状态（如 DOING、ABORT）
     */
    private String status;
}
