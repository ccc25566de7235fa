/* Stand-in for the maker's cus (customer) service API (com.valsalin.cus): customer query criteria; set fields are combined with AND. */
package com.valsalin.cus.model.dto.customer;

import lombok.Data;

import java.util.List;

/**
 * 客户查询条件
 */
@Data
public class CustomerQueryInfoDTO {

    private Long cusCustomerId;

    private List<Long> cusCustomerIds;

    private String cusCustomerCode;

    /**
     * 客户下的用户 id
     */
    private Long userId;
}
