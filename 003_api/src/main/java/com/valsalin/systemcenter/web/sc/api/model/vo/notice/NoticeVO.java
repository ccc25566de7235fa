package com.valsalin.systemcenter.web.sc.api.model.vo.notice;

import java.util.Date;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString. haltSwitch and tipReadFlag are
 * Integer, not boolean, so either may be null.
 */
@Data
public class NoticeVO {
    //ID
    private Long id;

    //TIP开始时间
    private Date tipStartTime;

    //TIP结束时间
    private Date tipEndTime;

    //停用开关
    private Integer haltSwitch;

    //TIP主题
    private String tipTitle;

    //TIP内容
    private String tipContent;

    //TIP类型
    private Integer tipType;

    //是否已读
    private Integer tipReadFlag;

    //TIP接收者
    private String tipOwner;

    //TIP附加信息
    private String tipAttach;

    //业务ID
    private Long businessId;

}
