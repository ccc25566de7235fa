/* Stand-in for the maker's ps (store) service API (com.valsalin.ps): shelf configuration of a store (StoreVO.shelfConfig). */
package com.valsalin.ps.model.dto.enums;

/**
 * 店铺上架配置
 */
public enum StoreShelfConfigEnum {

    ONE("1", "配置一：不显示代发菜单"),
    TWO("2", "配置二：不显示批发菜单");

    private final String code;

    private final String desc;

    StoreShelfConfigEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
