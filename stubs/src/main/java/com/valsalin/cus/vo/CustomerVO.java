/* Stand-in for the maker's cus (customer) service API (com.valsalin.cus): a customer. */
package com.valsalin.cus.vo;

import lombok.Data;

import java.util.List;

/**
 * 客户
 */
@Data
public class CustomerVO {

    private Long id;

    private String customerCode;

    private String customerName;

    /**
     * 启用状态，ps StatusEnums 的 code
     */
    private Integer enableStatus;

    /**
     * 采购模式
     */
    private List<String> purchaseModeList;
}
