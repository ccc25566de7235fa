/* Stand-in for the maker's ps (store) service API (com.valsalin.ps): shelf configuration of a store (StoreVO.shelfConfig). */
package com.valsalin.ps.model.dto.enums;

/**
 * 店铺上架配置
 */
public enum StoreShelfConfigEnum {

    /**
     * 配置一：不显示代发菜单
     */
    ONE("1"),

    /**
     * 配置二：不显示批发菜单
     */
    TWO("2");

    private final String code;

    StoreShelfConfigEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
