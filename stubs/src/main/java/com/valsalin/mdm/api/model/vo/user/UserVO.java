/* Stand-in for the maker's mdm (master data) service API (com.valsalin.mdm): an employee (mdm user). */
package com.valsalin.mdm.api.model.vo.user;

import lombok.Data;

/**
 * 员工
 */
@Data
public class UserVO {

    private Long id;

    /**
     * 钉钉用户 id
     */
    private String ddUserId;

    /**
     * 部门 id，多个逗号分隔
     */
    private String mdmDepartmentId;

    /**
     * 部门名称，多个逗号分隔
     */
    private String mdmDepartmentName;
}
