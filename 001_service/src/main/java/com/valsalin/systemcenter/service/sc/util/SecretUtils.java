/*
 * Encrypts sensitive strings with AES using a key read from SCConfig and returns the result as
 * Base64 text.
 */
package com.valsalin.systemcenter.service.sc.util;

import cn.hutool.crypto.SecureUtil;

import com.valsalin.systemcenter.service.sc.config.SCConfig;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 敏感信息加密（AES，密钥取 yifei.yuncai.sc.encrypter-key，16/24/32 位）
 */
@Component
public class SecretUtils {

    private static String encrypterKey;

    /**
     * Spring calls this setter when the component is created, which fills the static key. Until
     * then the key is null, so encrypt throws if called earlier.
     */
    @Autowired
    public void setScConfig(SCConfig scConfig) {
        SecretUtils.encrypterKey = scConfig.getEncrypterKey();
    }

    /**
     * 加密，返回 Base64 密文
     *
     * @param content 明文
     * @return 密文，明文为 null 时返回 null
     */
    public static String encrypt(String content) {
        if (content == null) {
            return null;
        }
        // The key's UTF-8 byte length, not its character count, must be 16, 24 or 32.
        return SecureUtil.aes(encrypterKey.getBytes(StandardCharsets.UTF_8)).encryptBase64(content, StandardCharsets.UTF_8);
    }
}
