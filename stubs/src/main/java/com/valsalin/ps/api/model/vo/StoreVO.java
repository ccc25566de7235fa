/* Stand-in for the maker's ps (store) service API (com.valsalin.ps): a store. */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

/**
 * 店铺
 */
@Data
public class StoreVO {

    private Long id;

    /**
     * 店铺类型，StoreTypeEnum 的 code
     */
    private String storeType;

    /**
     * 状态，StatusEnums 的 code（文本）
     */
    private String status;

    /**
     * 上架配置，StoreShelfConfigEnum 的 code
     */
    private String shelfConfig;
}
