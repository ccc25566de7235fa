/*
 * Codes message types 0 to 2: system maintenance, system order and in-site messages.
 */
package com.valsalin.systemcenter.service.sc.enums;

/**
 * @Description: 消息类型枚举
 */
public enum TipTypeEnum {
    /**
     * 系统维护信息
     */
    SYSTEM_MAINTAIN(0, "系统维护信息"),

    /**
     * 系统订单信息
     */
    SYSTEM_ORDER(1, "系统订单信息"),
    /**
     * 站内信
     */
    SYSTEM_STATION(2, "站内信");


    /**
     * code is the stored number, and dec is the Chinese label for display.
     */
    private Integer code;
    private String dec;

    public Integer getCode() {
        return code;
    }

    public String getDec() {
        return dec;
    }

    TipTypeEnum(final Integer code, final String dec) {
        this.code = code;
        this.dec = dec;
    }
}
