/*
 * Both fields are String, so several roles fit as joined text.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

/**
 * 角色id与名称，多个以逗号拼接
 */
@Data
public class RoleIdInfoDto {

    private String roleId;

    private String roleName;
}
