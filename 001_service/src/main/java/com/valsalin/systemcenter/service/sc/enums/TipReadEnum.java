/*
 * Maps a message's read flag to stored integer codes, 0 for unread and 1 for read, each paired
 * with a Chinese label.
 */
package com.valsalin.systemcenter.service.sc.enums;

/**
 * @Description: 消息已读标记
 */
public enum TipReadEnum {

    UNREAD(0, "未读"),

    READ(1, "已读");


    private Integer code;
    private String dec;

    public Integer getCode() {
        return code;
    }

    public String getDec() {
        return dec;
    }

    TipReadEnum(final Integer code, final String dec) {
        this.code = code;
        this.dec = dec;
    }
}
