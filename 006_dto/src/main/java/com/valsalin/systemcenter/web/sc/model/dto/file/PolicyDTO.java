/*
 * Temporary OSS credentials (key id, secret and security token) together with the bucket, endpoint
 * and address they are for. The expiration is held as a string.
 */
package com.valsalin.systemcenter.web.sc.model.dto.file;

import lombok.Data;

/**
 * oss 临时授权信息
 */
@Data
public class PolicyDTO {

    /**
     * 过期时间
     */
    private String expiration;

    private String accessKeyId;

    private String accessKeySecret;

    private String securityToken;

    private String bucketName;

    private String endpoint;

    private String bucketAddress;

    /**
     * 公共读 bucket
     */
    private String publicReadBucketName;
}
