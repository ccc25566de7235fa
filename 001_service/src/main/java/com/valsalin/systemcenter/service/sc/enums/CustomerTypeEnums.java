/*
 * Maps customer type codes A1 to A6 to business model labels such as B2B, B2B2C and B2C; A6 is
 * labelled internal purchase.
 */
package com.valsalin.systemcenter.service.sc.enums;

/**
 * @Description: 客户类型
 */
public enum CustomerTypeEnums {


    CUSTOMER_A1("A1", "B2B"),

    CUSTOMER_A2("A2", "B2B2C"),

    CUSTOMER_A3("A3", "B2B+B2B2C"),

    CUSTOMER_A4("A4", "B2C"),

    CUSTOMER_A5("A5", "TP"),

    CUSTOMER_A6("A6", "内购");


    /**
     * customerType holds the short code such as "A1", and dec holds the readable label.
     */
    private String customerType;

    private String dec;

    public String getCustomerType() {
        return customerType;
    }

    public String getDec() {
        return dec;
    }

    CustomerTypeEnums(final String customerType, final String dec){
        this.customerType = customerType;
        this.dec = dec;
    }

}
