/* Stand-in for the maker's mdm (master data) service API (com.valsalin.mdm): salesman query by DingTalk department code. */
package com.valsalin.mdm.model.dto.salesman;

import lombok.Data;

/**
 * 业务员查询条件
 */
@Data
public class SalesmanQueryDTO {

    /**
     * OA 钉钉部门编码
     */
    private String oaDingdingCode;
}
