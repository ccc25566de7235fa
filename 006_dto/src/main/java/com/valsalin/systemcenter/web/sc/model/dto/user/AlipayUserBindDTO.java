package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

/**
 * 支付宝用户绑定
 */
@Data
public class AlipayUserBindDTO {

    /**
     * 支付宝授权码
     */
    private String authCode;
}
