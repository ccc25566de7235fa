/*
 * Codes user types; BA_USER and EMPLOYEE_USER share code 1, so code 1 alone cannot tell them
 * apart, while customers use 2.
 */
package com.valsalin.systemcenter.service.sc.enums;

public enum UserTypeEnums {


    BA_USER(1, "BA云采用户"),

    CUSTOMER_USER(2, "客户用户"),

    EMPLOYEE_USER(1, "员工");


    private Integer code;
    private String dec;

    public Integer getCode() {
        return code;
    }

    public String getDec() {
        return dec;
    }

    UserTypeEnums(final Integer code, final String dec){
        this.code = code;
        this.dec = dec;
    }

}
