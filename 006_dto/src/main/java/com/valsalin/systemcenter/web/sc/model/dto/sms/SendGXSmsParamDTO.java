/*
 * Holds the inputs for one templated SMS send in a serializable object whose accessors, equals,
 * hashCode and toString come from Lombok's @Data.
 */
package com.valsalin.systemcenter.web.sc.model.dto.sms;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class SendGXSmsParamDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    String productId;

    /**
     * 模版短信
     */
    String templateSms;

    /**
     * 模版参数map
     */
    Map<String,List<String>> tempParamsMap;

    /**
     * 商家平台code
     */
    String platformCode;

    /**
     * 安全密钥
     */
    String platformSecret;

}
