/*
 * Role record used both as paged query input, through the inherited PageParam fields, and as role
 * data with name, status, user-count bounds and owner.
 */
package com.valsalin.systemcenter.web.sc.model.dto.role;

import com.valsalin.systemcenter.web.sc.model.dto.PageParam;

import jakarta.validation.constraints.NotEmpty;
import lombok.Data;

/**
 * Lombok's generated equals and hashCode compare only the fields declared here, not the inherited
 * paging fields.
 */
@Data
public class RoleDTO extends PageParam {
    private Long id;
    private Long dataId;
    /**
     * 角色名称
     */
    @NotEmpty(message = "角色名称不能为空")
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
     * 角色下用户最小数量
     */
    private Integer roleUserMin;
    /**
     * 角色下用户最大数量
     */
    private Integer roleUserMax;
    /**
     * 角色类型
     */
    private Integer roleType;
    /**
     * 角色标识
     */
    private String roleTag;
    /**
     * 所属用户id
     */
    private Long belongUserId;
    /**
     * 所属客户id
     */
    private Long belongCustomerId;
    /**
     * 所属客户 name
     */
    private String belongCustomerName;


}
