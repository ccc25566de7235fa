/*
 * Maps the enable flag to stored integer codes with Chinese labels; callers compare getCode() with
 * the stored value, not the constant itself.
 */
package com.valsalin.systemcenter.service.sc.enums;

/**
 * @Description: 启用状态（与 UserStatusEnums 相反：1 启用，0 停用）
 */
public enum StatusEnums {

    ENABLE(1, "启用"),

    DISABLE(0, "停用");


    private Integer code;
    private String dec;

    public Integer getCode() {
        return code;
    }

    public String getDec() {
        return dec;
    }

    StatusEnums(final Integer code, final String dec) {
        this.code = code;
        this.dec = dec;
    }
}
