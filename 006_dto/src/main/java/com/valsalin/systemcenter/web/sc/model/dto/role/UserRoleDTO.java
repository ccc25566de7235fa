/*
 * Inherits pageNum and pageSize from PageParam. One object therefore carries the filter, the
 * paging and the user, customer and role columns of each row.
 */
package com.valsalin.systemcenter.web.sc.model.dto.role;

import com.valsalin.systemcenter.web.sc.model.dto.PageParam;
import lombok.Data;

/**
 * 用户角色关系（查询条件与分页行）
 */
@Data
public class UserRoleDTO extends PageParam {

    private Long id;

    /**
     * 用户id
     */
    private Long sysUserId;

    /**
     * 账号
     */
    private String userName;

    /**
     * 姓名
     */
    private String name;

    private String customerName;

    /**
     * 角色id
     */
    private Long roleId;

    private String userRoleName;

    private String userRoleDesc;
}
