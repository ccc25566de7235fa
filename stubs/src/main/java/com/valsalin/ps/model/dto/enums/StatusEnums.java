/* Stand-in for the maker's ps (store) service API (com.valsalin.ps): store and customer status codes. */
package com.valsalin.ps.model.dto.enums;

/**
 * 启用状态
 */
public enum StatusEnums {

    /**
     * 启用
     */
    ENABLED(1);

    private final Integer code;

    StatusEnums(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
