package com.valsalin.systemcenter.web.sc.model.dto.alipay;

import lombok.Data;

/**
 * 支付宝小程序 scheme 链接参数
 */
@Data
public class AlipaySchemeUrlDTO {

    /**
     * 小程序页面路径
     */
    private String path;

    /**
     * 页面参数
     */
    private String query;
}
