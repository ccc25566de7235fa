/* Stand-in for the maker's mdm (master data) service API (com.valsalin.mdm): salesman query by ids. */
package com.valsalin.mdm.model.dto.salesman;

import lombok.Data;

import java.util.List;

/**
 * 业务员查询条件
 */
@Data
public class SalesmanDTO {

    private List<Long> ids;

    /**
     * 1：同一员工的多个业务员身份都返回；否则每个员工只返回一条
     */
    private Integer isRepeat;
}
