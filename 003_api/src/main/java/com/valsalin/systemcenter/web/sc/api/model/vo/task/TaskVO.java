package com.valsalin.systemcenter.web.sc.api.model.vo.task;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 异步任务列表行，在任务字段上加文件类型与是否可下载
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TaskVO extends com.valsalin.systemcenter.web.sc.model.dto.task.TaskVO {

    /**
     * 结果文件类型
     */
    private String fileType;

    /**
     * 是否可下载 1可下载
     */
    private Integer canDownload;
}
