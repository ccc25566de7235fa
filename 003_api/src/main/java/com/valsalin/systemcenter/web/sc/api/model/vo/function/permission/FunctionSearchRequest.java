/*
 * Holds optional search filters for functions: user, menu, a permission string and an extend
 * action id.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.function.permission;

import lombok.Data;

@Data
public class FunctionSearchRequest {

    private Long userId;

    private Long menuId;

    private String normalPermission;

    private Long extendActionId;
}
