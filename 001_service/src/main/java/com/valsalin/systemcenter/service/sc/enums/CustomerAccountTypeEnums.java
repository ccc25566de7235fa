/*
 * Distinguishes a customer's parent account (code 1) from its child accounts (code 2), each with a
 * Chinese description.
 */
package com.valsalin.systemcenter.service.sc.enums;

public enum CustomerAccountTypeEnums {

    /**
     * 客户父账号
     */
    CUSTOMER_PARENT(1, "客户父账号"),

    /**
     * 客户子账号
     */
    CUSTOMER_CHILD(2, "客户子账号");



    private Integer code;
    private String dec;

    public Integer getCode() {
        return code;
    }

    public String getDec() {
        return dec;
    }

    /**
     * Only stores its arguments; there is no lookup by code here, so callers compare against
     * getCode().
     */
    CustomerAccountTypeEnums(final Integer code, final String dec){
        this.code = code;
        this.dec = dec;
    }
}
