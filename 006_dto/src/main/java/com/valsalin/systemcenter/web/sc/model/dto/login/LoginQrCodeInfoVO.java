/*
 * Describes an issued QR code: content URI, expiry time and identifying cache key, assembled
 * through Lombok's builder.
 */
package com.valsalin.systemcenter.web.sc.model.dto.login;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class LoginQrCodeInfoVO {

    /**
     * 二维码内容，uri
     */
    private String authUrl;

    /**
     * 过期时间
     */
    private Long expireTime;

    /**
     * 识别二维码cacheKey
     */
    private String authKey;
}
