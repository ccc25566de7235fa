package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 异步任务表
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("sys_task")
public class SysTask extends BaseDo {

    /**
     * 任务名称
     */
    private String name;

    /**
     * 任务状态，取 TaskStatus 的名称
     */
    private String status;

    /**
     * 操作类型，如导出
     */
    private String operateType;

    /**
     * 所属应用名称，形如 app-center[-sub]
     */
    private String applicationName;

    /**
     * 任务请求参数 json
     */
    private String requestParam;

    /**
     * 执行结果：文件地址或结果 json
     */
    private String result;

    /**
     * 错误信息
     */
    private String errorDesc;

    /**
     * 备注
     */
    private String remark;

    /**
     * 导入文件
     */
    private String importFile;

    /**
     * 任务耗时
     */
    private Long taskDuration;

    /**
     * 最近活跃时间
     */
    private Date activeTime;

    /**
     * 完成时间
     */
    private Date finishTime;

    /**
     * 执行次数
     */
    private Integer executeTimes;

    /**
     * 总条数
     */
    private Long totalRowCount;

    /**
     * 已完成条数
     */
    private Long finishedCount;

    /**
     * 完成百分比 0-100
     */
    private Integer finishRate;

    /**
     * 是否全部完成，见 TaskEnums
     */
    private Integer allFinish;

    /**
     * 通知状态，见 NoticeEnums
     */
    private Integer isNotice;

    /**
     * 登录来源，取 LoginFrom 的名称
     */
    private String loginFrom;

    /**
     * 文件所属用户名
     */
    private String ownerUserName;

    /**
     * 任务明细 json，查询时组装，不落库
     */
    @TableField(exist = false)
    private String taskDetail;
}
