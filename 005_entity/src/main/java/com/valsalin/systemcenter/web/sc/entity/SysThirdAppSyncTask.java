package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 第三方应用同步任务表
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("sys_third_app_sync_task")
public class SysThirdAppSyncTask extends BaseDo {

    /**
     * 发起同步的应用
     */
    private String syncTaskApplication;

    /**
     * 同步任务名称
     */
    private String syncTaskName;

    /**
     * 子任务序号
     */
    private Integer syncTaskChildIndex;

    /**
     * 同步总条数
     */
    private Integer syncTaskTotalCount;

    /**
     * 发往第三方应用的请求
     */
    private String syncTaskThirdAppRequest;

    /**
     * 第三方应用的响应
     */
    private String syncTaskThirdAppResponse;

    /**
     * 备注
     */
    private String syncTaskRemarks;

    /**
     * 执行结果，取 SyncThirdAppTaskResult 的名称
     */
    private String syncTaskResult;

    /**
     * 错误信息
     */
    private String syncTaskErrorInfo;

    /**
     * 耗时
     */
    private Long syncTaskUsedTime;

    /**
     * 是否已提醒错误
     */
    private Integer isErrorReminded;
}
