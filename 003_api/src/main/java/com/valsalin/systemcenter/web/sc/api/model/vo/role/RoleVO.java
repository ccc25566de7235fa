/*
 * Holds one role's id, name, description and status, with Lombok @Data generating the accessors.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.role;

import lombok.Data;

@Data
public class RoleVO  {
    private Long id;
    private String userRoleName;
    private String userRoleDesc;
    private Integer userRoleStatus;
}
