/*
 * Paging query for compensation task log records, with paging fields inherited from PageParam.
 * businessId carries @NotNull, so bean validation rejects a request that leaves it null.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class SysCompensationTaskLogPageDTO extends PageParam {
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 补偿任务ID
     */
    private Long compensationTaskId;

    /**
     * 业务ID
     */

    @NotNull
    private Long businessId;

    /**
     * 请求参数
     */
    private String reqParams;


    /**
     * 操作描述
     */
    private String operateDesc;

    /**
     * 错误描述
     */
    private String errorDesc;


    /**
     * 操作表名称
     */
    private String operateTableName;

    /**
     * 操作表描述：非必填
     */
    private String operateTableDesc;

    /**
     * 执行结果：成功SUCCEED，失败FAIL
     */
    private String result;
}
