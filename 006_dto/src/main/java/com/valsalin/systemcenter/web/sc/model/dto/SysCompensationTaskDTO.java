package com.valsalin.systemcenter.web.sc.model.dto;

import lombok.Data;

/**
 * 补偿任务执行结果
 */
@Data
public class SysCompensationTaskDTO {

    /**
     * 补偿任务id
     */
    private Long id;

    /**
     * 业务id
     */
    private Long businessId;

    /**
     * 请求参数，记入日志的 reqParams
     */
    private String requestParam;

    /**
     * 操作表名称
     */
    private String operateTableName;

    /**
     * 操作表描述
     */
    private String operateTableDesc;

    /**
     * 执行结果：成功SUCCEED，失败FAIL
     */
    private String result;

    /**
     * 错误信息
     */
    private String errorDesc;
}
