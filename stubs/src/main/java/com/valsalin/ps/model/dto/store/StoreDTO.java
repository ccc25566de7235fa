/* Stand-in for the maker's ps (store) service API (com.valsalin.ps): store query criteria; set fields are combined with AND. */
package com.valsalin.ps.model.dto.store;

import lombok.Data;

import java.util.List;

/**
 * 店铺查询条件
 */
@Data
public class StoreDTO {

    private Long id;

    private List<Long> ids;

    private String storeType;

    private String status;
}
