/* Stand-in for the maker's framework library (com.valsalin.framework): AES helper.
 * encryptMysql gives the same cipher text as MySQL/MariaDB AES_ENCRYPT(plain, key) in its default mode
 * (AES-128-ECB, key bytes XOR-folded into 16 bytes, PKCS5 padding), written as upper-case hex,
 * i.e. equal to HEX(AES_ENCRYPT(plain, key)). */
package com.valsalin.framework.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HexFormat;

/**
 * AES 加密工具
 */
public class AesUtil {

    private AesUtil() {
    }

    /**
     * 与 MySQL HEX(AES_ENCRYPT(plain, key)) 相同的密文；plain 为 null 时返回 null
     */
    public static String encryptMysql(String plain, String key) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(mysqlKey(key), "AES"));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().withUpperCase().formatHex(encrypted);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * MySQL 的密钥折叠：密钥字节依次异或进 16 字节
     */
    private static byte[] mysqlKey(String key) {
        byte[] folded = new byte[16];
        byte[] keyBytes = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < keyBytes.length; i++) {
            folded[i % 16] ^= keyBytes[i];
        }
        return folded;
    }
}
