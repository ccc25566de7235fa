/*
 * Lombok-generated bean holding one table function's permission and enabled flags plus its add and
 * modify property strings.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.valsalin.dynamicform.model.dto.TableFunctionType;
import lombok.Data;

@Data
public class NormalFunctionPermission {

    private TableFunctionType functionType;

    private Boolean hasPermission;

    private Boolean isEnabled;

    private String addProperties;

    private String modifyProperties;

    /**
     * Primitive, so it defaults to false when unset.
     */
    private boolean userPermission;

}
