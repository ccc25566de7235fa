/*
 * One row of a role page: the role's own fields plus the user and the customer it belongs to, with
 * the customer also given by name.
 */
package com.valsalin.systemcenter.web.sc.model.dto.role;

import lombok.Data;

/**
 * 角色分页行
 */
@Data
public class RolePageDTO {

    private Long id;

    /**
     * 角色名称
     */
    private String userRoleName;

    /**
     * 角色说明
     */
    private String userRoleDesc;

    /**
     * 角色状态
     */
    private Integer userRoleStatus;

    /**
     * 角色类型
     */
    private Integer roleType;

    /**
     * 角色标识
     */
    private String roleTag;

    private Long belongUserId;

    private Long belongCustomerId;

    private String belongCustomerName;
}
