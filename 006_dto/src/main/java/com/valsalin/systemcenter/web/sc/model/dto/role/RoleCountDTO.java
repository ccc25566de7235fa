/*
 * Holds two role totals, system and custom, as nullable Long counts.
 */
package com.valsalin.systemcenter.web.sc.model.dto.role;

import lombok.Data;

@Data
public class RoleCountDTO {
    /**
     * 系统角色数量
     */
    private Long systemRoleCount;
    /**
     * 自定义角色数量
     */
    private Long customRoleCount;
}
