/* Stand-in for the maker's mdm (master data) service API (com.valsalin.mdm): a salesman. */
package com.valsalin.mdm.api.model.vo.salesman;

import lombok.Data;

/**
 * 业务员
 */
@Data
public class SalesmanVO {

    private Long id;

    /**
     * 业务员对应的员工（用户）id
     */
    private Long userId;

    /**
     * 所属 OA 钉钉部门编码
     */
    private String oaDingdingCode;
}
