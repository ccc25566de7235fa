/* Stand-in for the maker's ps (store) service API (com.valsalin.ps): store and customer status codes. */
package com.valsalin.ps.model.dto.enums;

/**
 * 启用状态
 */
public enum StatusEnums {

    ENABLED(1, "启用");

    private final Integer code;

    private final String desc;

    StatusEnums(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
