/*
 * Role payload; fastjson maps the name, description and type to snake_case JSON keys.
 */
package com.valsalin.systemcenter.web.sc.model.dto.role;

import com.alibaba.fastjson.annotation.JSONField;

import jakarta.validation.constraints.NotEmpty;
import lombok.Data;

@Data
public class DynamicRoleDTO {
    private Long id;
    @NotEmpty(message = "角色名称不能为空")
    @JSONField(name = "user_role_name")
    private String userRoleName;

    @JSONField(name = "user_role_desc")
    private String userRoleDesc;
    @JSONField(name = "role_type")
    private Integer roleType;
    /**
     * Unannotated, so its JSON key stays roleTag.
     */
    private String roleTag;
}
