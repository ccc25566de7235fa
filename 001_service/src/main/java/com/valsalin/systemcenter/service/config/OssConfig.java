/*
 * Binds the yifei.yuncai.oss properties to STS, endpoint, bucket, root-path and signed-URL expiry
 * settings through Spring Boot configuration binding; other beans inject this component to read
 * them.
 */
package com.valsalin.systemcenter.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 阿里云 oss 配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "yifei.yuncai.oss")
public class OssConfig {
    /**
     * sts 地址
     */
    private String stsEndPoint;
    private String appId;
    private String appSecret;
    private String roleArn;
    private String roleSessionName;
    private String stsBucketName;
    /**
     * oss 地址，不带协议
     */
    private String endPoint;
    private String bucketAddress;
    /**
     * 公共读 bucket
     */
    private String publicReadBucketName;
    /**
     * 私有 bucket
     */
    private String bucketName;
    private String rootPath;
    /**
     * 签名url过期时间 秒
     */
    private Long urlExpiration;
    /**
     * This is a primitive boolean, so it is false when the property is not set.
     */
    private boolean autoAppendRootPath;
}
