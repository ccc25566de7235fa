/*
 * Serves both as click-tracking data and as a report row. Menu and button identify the click, and
 * clickNum holds a counted total. startTime and endTime are query bounds kept as strings, not
 * dates.
 */
package com.valsalin.systemcenter.web.sc.model.dto.track;

import lombok.Data;

import java.util.Date;

/**
 * 用户操作行为
 */
@Data
public class TrackDTO {

    /**
     * 菜单id
     */
    private Long menuId;

    /**
     * 菜单名称
     */
    private String menuName;

    /**
     * 按钮名称
     */
    private String buttonName;

    /**
     * 点击次数（统计结果）
     */
    private Long clickNum;

    /**
     * 统计开始时间（查询条件）
     */
    private String startTime;

    /**
     * 统计结束时间（查询条件）
     */
    private String endTime;

    /**
     * 客户端ip
     */
    private String remoteAddr;

    /**
     * 浏览器标识
     */
    private String userAgent;

    private Date createTime;
}
