package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 补偿任务表
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("sys_compensation_task")
public class SysCompensationTask extends BaseDo {

    /**
     * 业务id
     */
    private Long businessId;

    /**
     * 请求参数
     */
    private String requestParam;

    /**
     * 操作描述
     */
    private String operateDesc;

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
