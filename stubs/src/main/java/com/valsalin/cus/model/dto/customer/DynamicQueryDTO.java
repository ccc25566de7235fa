/* Stand-in for the maker's cus (customer) service API (com.valsalin.cus): query of the rows of a customer-side table that belong to one customer. */
package com.valsalin.cus.model.dto.customer;

import lombok.Data;

/**
 * 客户数据动态查询
 */
@Data
public class DynamicQueryDTO {

    private Long customerId;

    private String tableName;
}
