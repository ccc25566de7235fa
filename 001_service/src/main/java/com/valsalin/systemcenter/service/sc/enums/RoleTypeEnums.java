/*
 * Tags a role by the client it belongs to: 1 BA, 3 PC mall, 4 mini-program mall; no constant here
 * uses code 2.
 */
package com.valsalin.systemcenter.service.sc.enums;

public enum RoleTypeEnums {

    BA_ROLE(1, "BA角色"),

    PC_ROLE(3, "PC商城角色"),

    MINI_MALL_ROLE(4, "小程序商城角色");



    private Integer code;
    private String dec;

    public Integer getCode() {
        return code;
    }

    public String getDec() {
        return dec;
    }

    RoleTypeEnums(final Integer code, final String dec){
        this.code = code;
        this.dec = dec;
    }
}
