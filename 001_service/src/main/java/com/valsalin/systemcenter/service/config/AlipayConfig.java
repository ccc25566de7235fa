package com.valsalin.systemcenter.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 支付宝小程序配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "yifei.yuncai.alipay")
public class AlipayConfig {
    /**
     * 支付宝小程序 appId
     */
    private String appId;
    /**
     * 支付宝开放平台网关地址
     */
    private String gatewayUrl;
    /**
     * 应用私钥（RSA2，PKCS8 base64）
     */
    private String privateKey;
    /**
     * 支付宝公钥（RSA2，base64），验证网关应答的签名
     */
    private String alipayPublicKey;
}
