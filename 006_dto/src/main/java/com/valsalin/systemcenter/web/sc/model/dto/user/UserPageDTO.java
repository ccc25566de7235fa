/*
 * One row of the user list: the user's fields, the customer name, and the user's roles flattened
 * to text, in the same shape as RoleIdInfoDto's two fields.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

/**
 * 用户分页行
 */
@Data
public class UserPageDTO {

    private Long id;

    private String userName;

    private String name;

    private String nickName;

    private Long employeeId;

    private Integer type;

    private Integer status;

    private String departmentId;

    private Long customerId;

    private String customerName;

    /**
     * 角色id，多个以逗号拼接
     */
    private String roleId;

    /**
     * 角色名称，多个以逗号拼接
     */
    private String roleName;
}
