/* Stand-in for the maker's framework library (com.valsalin.framework): the data-encryption key setting. */
package com.valsalin.framework.security.encrypt.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 数据加密配置
 */
@Component
public class EncryptConfig {

    /**
     * AES 密钥（与库中密文所用的 MySQL AES_ENCRYPT 密钥一致）
     */
    @Value("${valsalin.framework.encrypt.key:valsalin}")
    private String key;

    public String getKey() {
        return key;
    }
}
