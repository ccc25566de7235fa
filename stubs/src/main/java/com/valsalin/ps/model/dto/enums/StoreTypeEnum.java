/* Stand-in for the maker's ps (store) service API (com.valsalin.ps): store type; the callers name no constant, only getCode(), so none is declared here. */
package com.valsalin.ps.model.dto.enums;

/**
 * 店铺类型（StoreVO.storeType 取 code）
 */
public enum StoreTypeEnum {
    ;

    private final String code;

    StoreTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
