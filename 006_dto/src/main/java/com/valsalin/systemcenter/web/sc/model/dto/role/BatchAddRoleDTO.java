/*
 * Request body holding user ids and role ids for bulk role assignment; validation rejects a null
 * list but accepts an empty one.
 */
package com.valsalin.systemcenter.web.sc.model.dto.role;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.List;

@Data
public class BatchAddRoleDTO {
    /**
     * 用户id
     */
    @NotNull(message = "用户不能为空")
    private List<Long> userIdList;
    /**
     * 角色id
     */
    @NotNull(message = "角色不能为空")
    private List<Long> roleIdList;
}
