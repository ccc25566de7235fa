/*
 * Bundles a role's attributes with its function permissions, data permissions grouped by code, and
 * sensitive columns. Lombok @Data generates accessors, equals and hashCode. Every list starts as
 * null.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.common;

import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionValue;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionWrapper;
import com.valsalin.systemcenter.web.sc.model.dto.sensitive.SysSensitiveConfigDTO;
import lombok.Data;

import java.util.List;

@Data
public class PermissionRequest {
    private Long userRoleId;

    private String roleName;

    private String roleDesc;

    private Integer roleType;

    private List<FunctionPermissionWrapper> functionPermissionValueList;

    /**
     * Each entry pairs one dataPermissionCode with its own list of values.
     */
    private List<PermissionRequest.DataPermissionValueDTO> dataPermissionValueList;

    private List<SysSensitiveConfigDTO.ColumnConfig> sensitiveColumnList;


    /**
     * Static nested type, so it can be built without an outer PermissionRequest.
     */
    @Data
    public static class DataPermissionValueDTO {
        private String dataPermissionCode;
        private List<DataPermissionValue> permissionValueList;
    }
}
