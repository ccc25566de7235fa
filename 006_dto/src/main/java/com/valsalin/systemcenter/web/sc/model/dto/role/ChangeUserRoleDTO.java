package com.valsalin.systemcenter.web.sc.model.dto.role;

import lombok.Data;

/**
 * 转换用户角色
 */
@Data
public class ChangeUserRoleDTO {

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 客户id，与用户id同时传时以客户id为准
     */
    private Long customerId;

    /**
     * 角色名称
     */
    private String roleName;
}
