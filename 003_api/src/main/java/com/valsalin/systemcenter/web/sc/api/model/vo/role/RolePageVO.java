/*
 * A role row for paged lists, with its name, type, owning user and description.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.role;

import lombok.Data;

/**
 * 角色
 */
@Data
public class RolePageVO {

    private Long id;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 角色类型
     */
    private Integer roleType;

    /**
     * 所属用户id
     */
    private Long belongUserId;

    /**
     * 角色说明
     */
    private String userRoleDesc;
}
