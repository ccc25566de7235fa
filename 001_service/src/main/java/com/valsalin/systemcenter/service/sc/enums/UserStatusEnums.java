/*
 * Codes user status as 0 enabled, 1 disabled and 2 locked, the same numbers as
 * USER_ISAVAILABLE_TRUE, USER_ISAVAILABLE_FAIL and USER_LOCK in CodeTypeEnum.
 */
package com.valsalin.systemcenter.service.sc.enums;

/**
 * @Description: 用户状态
 */
public enum UserStatusEnums {

    ENABLE(0, "启用"),

    DISABLE(1, "停用"),

    LOCK(2, "锁定");


    private Integer code;
    private String dec;

    public Integer getCode() {
        return code;
    }

    public String getDec() {
        return dec;
    }

    UserStatusEnums(final Integer code, final String dec){
        this.code = code;
        this.dec = dec;
    }
}
