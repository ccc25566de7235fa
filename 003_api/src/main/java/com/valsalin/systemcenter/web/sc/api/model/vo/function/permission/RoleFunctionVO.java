/*
 * Value object with a role's name, its description and its function menu tree list; Lombok @Data
 * supplies the accessors.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.function.permission;

import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionMenuTree;
import lombok.Data;

import java.util.List;

/**
 * The tree list starts as null, not as an empty list, until a setter fills it.
 */
@Data
public class RoleFunctionVO {

    /**
     * 角色名称
     */
    private String userRoleName;

    /**
     * 角色描述
     */
    private String userRoleDesc;

    /**
     * 功能树
     */
    private List<FunctionMenuTree> functionMenuTreeList;

}
