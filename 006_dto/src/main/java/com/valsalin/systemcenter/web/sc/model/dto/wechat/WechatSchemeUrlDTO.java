package com.valsalin.systemcenter.web.sc.model.dto.wechat;

import lombok.Data;

/**
 * 微信小程序 scheme 链接参数
 */
@Data
public class WechatSchemeUrlDTO {

    /**
     * 小程序页面路径
     */
    private String path;

    /**
     * 页面参数
     */
    private String query;

    /**
     * 小程序版本，默认 release
     */
    private String envVersion;
}
