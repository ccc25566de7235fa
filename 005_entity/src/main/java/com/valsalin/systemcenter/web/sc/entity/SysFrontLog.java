/*
 * Maps one page visit to sys_front_log, with the user, the enter and leave times, the visit length
 * in seconds, the page source and name, the request URI, the login source and the client IP.
 * Equality ignores the BaseDo fields because callSuper is false.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 前端页面访问日志
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("sys_front_log")
public class SysFrontLog extends BaseDo {

    /**
     * 用户id
     */
    private Long sysUserId;

    private String userName;

    /**
     * 进入页面时间
     */
    private Date startTime;

    /**
     * 离开页面时间
     */
    private Date endTime;

    /**
     * 访问时长（秒）
     */
    private Double visitTime;

    /**
     * 动作来源
     */
    private String pageFrom;

    /**
     * 动作名称
     */
    private String pageName;

    /**
     * 页面请求地址
     */
    private String requestUri;

    /**
     * 登录来源 0其他 1商城 2商城小程序
     */
    private Integer loginFrom;

    /**
     * 客户端ip
     */
    private String remoteAddr;
}
