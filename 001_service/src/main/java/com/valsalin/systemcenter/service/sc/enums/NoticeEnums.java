/*
 * Puts a notify flag (1 notify, 0 don't) and a notification outcome (2 success, 3 failure) in one
 * code space, so all four codes stay distinct.
 */
package com.valsalin.systemcenter.service.sc.enums;

public enum NoticeEnums {

    /**
     * 通知
     */
    NOTICE(1, "通知"),
    NO_NOTICE(0, "不通知"),

    /**
     * 通知状态
     */
    NOTICE_SUCCESS(2, "通知成功"),
    NOTICE_FAILED(3, "通知失败");

    private Integer code;
    private String dec;

    public Integer getCode() {
        return code;
    }

    public String getDec() {
        return dec;
    }

    NoticeEnums(final Integer code, final String dec){
        this.code = code;
        this.dec = dec;
    }
}
