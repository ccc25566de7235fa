/*
 * Holds permission changes for one user: function permission groups, each marked add or delete,
 * plus data values grouped by code and sensitive columns. Only sensitiveColumnList starts empty;
 * the other lists stay null until set.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.common;

import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionValue;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionWrapper;
import com.valsalin.systemcenter.web.sc.model.dto.sensitive.SysSensitiveConfigDTO;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class UserPermissionRequest {
    /**
     * 用户id
     */
    private Long userId;
    /**
     * 功能权限
     */
    private List<UserPermissionRequest.UserFunctionPermissionDTO> functionPermissionDTOList;
    /**
     * 数据权限
     */
    private List<UserPermissionRequest.UserDataPermissionDTO> dataPermissionDTOList;
    /**
     * 敏感字段
     */
    private List<SysSensitiveConfigDTO.ColumnConfig> sensitiveColumnList = new ArrayList<>();
    /**
     * 功能权限
     */
    @Data
    public static class UserFunctionPermissionDTO {
        public List<FunctionPermissionWrapper> functionPermissionValueList;

        /**
         * A Boolean wrapper, so it may be null as well as true or false.
         */
        public Boolean addOrDelete;
    }
    /**
     * 数据权限
     */
    @Data
    public static class UserDataPermissionDTO {
        public String dataPermissionCode;

        public List<DataPermissionValue> permissionValueList;
    }
}
