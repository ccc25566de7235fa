package com.valsalin.systemcenter.web.sc.model.dto.login;

/**
 * 登录二维码状态
 */
public enum QrCodeStateEnum {

    NOT_USED("NOT_USED", "未使用"),

    EXPIRED("EXPIRED", "已过期"),

    USED("USED", "已使用");

    private final String code;
    private final String desc;

    QrCodeStateEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
