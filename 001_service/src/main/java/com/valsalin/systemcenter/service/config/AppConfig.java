package com.valsalin.systemcenter.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 应用配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "yifei.yuncai.app")
public class AppConfig {
    /**
     * 短信服务地址
     */
    private String smsaddress;
    /**
     * 第三方登录二维码过期时间 秒
     */
    private Long thirdLoginQrExpireTime;
}
