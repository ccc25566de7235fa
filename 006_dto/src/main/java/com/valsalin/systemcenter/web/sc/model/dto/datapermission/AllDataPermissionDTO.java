/*
 * Extends DataPermissionDTO with a permission name, excluded permissions and their ids, and a flag
 * limiting results to the user's own items.
 */
package com.valsalin.systemcenter.web.sc.model.dto.datapermission;

import lombok.Data;

@Data
public class AllDataPermissionDTO extends DataPermissionDTO {

    /**
     * 数据权限名称
     */
    private String dataPermissionName;

    /**
     * 除外权限
     */
    private String excludePermission;

    private String excludePermissionIds;

    /**
     * 是否只显示自己参与的
     */
    private Boolean userRead;
}
