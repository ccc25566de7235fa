package com.valsalin.systemcenter.web.sc.model.dto.track;

import lombok.Data;

import java.util.Date;

/**
 * 前端页面访问记录
 */
@Data
public class SysFrontLogDTO {

    /**
     * 日志id，有值时为离开页面，-1不记录
     */
    private Long id;

    /**
     * 操作时间
     */
    private Date operateTime;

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
}
