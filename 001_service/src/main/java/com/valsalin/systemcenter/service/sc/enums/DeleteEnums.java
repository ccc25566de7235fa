/*
 * Maps the deleted flag to its stored integer codes, 0 for not deleted and 1 for deleted, each
 * paired with a Chinese label.
 */
package com.valsalin.systemcenter.service.sc.enums;

/**
 * @Description: 删除标记
 */
public enum DeleteEnums {

    UNDELETED(0, "未删除"),

    DELETEED(1, "已删除");


    private Integer code;
    private String dec;

    public Integer getCode() {
        return code;
    }

    public String getDec() {
        return dec;
    }

    DeleteEnums(final Integer code, final String dec) {
        this.code = code;
        this.dec = dec;
    }
}
