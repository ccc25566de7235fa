/*
 * Names two mini-program platforms by the lowercase codes "wx" and "alipay" that getCode returns.
 */
package com.valsalin.systemcenter.service.sc.enums;

public enum MiniAppType {

    WX("wx"),

    ALIPAY("alipay"),
    ;
    private MiniAppType(String code) {
        this.code = code;
    }

    private String code;

    public String getCode() {
        return code;
    }
}
