/*
 * Carries role id and user id lists; neither list is validated.
 */
package com.valsalin.systemcenter.web.sc.model.dto.role;

import lombok.Data;

import java.util.List;

@Data
public class RoleStatusDTO {

    /**
     * 角色id
     */
    private List<Long> roleIdList;
    private List<Long> userIdList;

}
