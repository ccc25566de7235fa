/*
 * The states of a login QR code. Each state carries a code string equal to its constant name, and
 * getCode returns it.
 */
package com.valsalin.systemcenter.web.sc.model.dto.login;

/**
 * 登录二维码状态
 */
public enum QrCodeStateEnum {

    /**
     * 未使用
     */
    NOT_USED("NOT_USED"),

    /**
     * 已过期
     */
    EXPIRED("EXPIRED"),

    /**
     * 已使用
     */
    USED("USED");

    private final String code;

    QrCodeStateEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
