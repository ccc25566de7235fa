package com.valsalin.systemcenter.web.sc.model.dto.wechat;

import lombok.Data;

/**
 * 微信小程序短链参数
 */
@Data
public class WechatShortLinkDTO {

    /**
     * 小程序页面路径
     */
    private String path;

    /**
     * 页面标题
     */
    private String pageTitle;

    /**
     * 是否永久有效，默认否
     */
    private Boolean isPermanent;
}
