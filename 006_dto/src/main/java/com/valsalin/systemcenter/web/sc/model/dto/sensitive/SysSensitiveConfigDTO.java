/*
 * Sensitive column settings for one role, with optional user ids and a list of per-column entries.
 */
package com.valsalin.systemcenter.web.sc.model.dto.sensitive;

import jakarta.validation.constraints.NotNull;
import lombok.Data;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

/**
 * 敏感字段配置
 */
@Data
@ToString
public class SysSensitiveConfigDTO {

    /**
     * Bean Validation rejects the object when this is null.
     */
    @NotNull(message = "角色id不能为空")
    private Long sysUserRoleId;

    private Long sysUserId;

    private List<Long> sysUserIdList;

    /**
     * Starts as an empty list, so callers can add to it without a null check.
     */
    private List<ColumnConfig> sensitiveColumnList = new ArrayList<>();

    private String senType;

    @Data
    @ToString
    public static class ColumnConfig {
        private Long id;

        private Long sysSenColumnId;

        private String senName;

        private String senCode;

        private Integer status;

        /**
         * Defaults to 0; as an Integer it may still be set to null.
         */
        private Integer  exportStatus = 0;

        /**
         * A primitive, so it defaults to false, and Lombok names its getter isUserPermission.
         */
        private boolean userPermission;

        private String senType;
    }
}
