package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 异步任务明细表
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("sys_task_detail")
public class SysTaskDetail extends BaseDo {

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
}
