/*
 * Gathers what a save of data permissions needs: a permission code, a user role id and a list of
 * permission values. It is a mutable bean with value-based equals, hashCode and toString. The list
 * is stored and returned as the same reference. Changes the caller makes to that list after
 * setting it therefore show up here, including in equality and hashing.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.datapermission;

import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionValue;

import java.util.List;

/**
 * <p>
 * 保存数据权限请求
 * </p>
 */
public class SaveDataPermissionRequest {

    /**
     * 权限编码
     */
    private String permissionCode;
    /**
     * 用户角色id
     */
    private Long userRoleId;
    /**
     * 数据权限值列表
     */
    private List<DataPermissionValue> permissionValueList;

    public SaveDataPermissionRequest() {
    }

    public String getPermissionCode() {
        return this.permissionCode;
    }

    public Long getUserRoleId() {
        return this.userRoleId;
    }

    public List<DataPermissionValue> getPermissionValueList() {
        return this.permissionValueList;
    }

    public void setPermissionCode(final String permissionCode) {
        this.permissionCode = permissionCode;
    }

    public void setUserRoleId(final Long userRoleId) {
        this.userRoleId = userRoleId;
    }

    /**
     * Keeps the caller's list itself, not a copy. Both null and an empty list are accepted, and
     * equals treats them as different.
     */
    public void setPermissionValueList(final List<DataPermissionValue> permissionValueList) {
        this.permissionValueList = permissionValueList;
    }

    /**
     * Compares userRoleId, then permissionCode, then the list. This order differs from the
     * declaration but only changes which mismatch is found first, not the result. The list match
     * uses List.equals, so the same values in another order do not match.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SaveDataPermissionRequest)) return false;
        final SaveDataPermissionRequest other = (SaveDataPermissionRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$userRoleId = this.getUserRoleId();
        final Object other$userRoleId = other.getUserRoleId();
        if (this$userRoleId == null ? other$userRoleId != null : !this$userRoleId.equals(other$userRoleId)) return false;
        final Object this$permissionCode = this.getPermissionCode();
        final Object other$permissionCode = other.getPermissionCode();
        if (this$permissionCode == null ? other$permissionCode != null : !this$permissionCode.equals(other$permissionCode))
            return false;
        final Object this$permissionValueList = this.getPermissionValueList();
        final Object other$permissionValueList = other.getPermissionValueList();
        if (this$permissionValueList == null ? other$permissionValueList != null : !this$permissionValueList.equals(other$permissionValueList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SaveDataPermissionRequest;
    }

    /**
     * Uses the same field order as equals, with multiplier 59 and 43 for a null field. A null list
     * adds 43, while an empty list adds its List hash of 1, so the two cases hash differently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $userRoleId = this.getUserRoleId();
        result = result * PRIME + ($userRoleId == null ? 43 : $userRoleId.hashCode());
        final Object $permissionCode = this.getPermissionCode();
        result = result * PRIME + ($permissionCode == null ? 43 : $permissionCode.hashCode());
        final Object $permissionValueList = this.getPermissionValueList();
        result = result * PRIME + ($permissionValueList == null ? 43 : $permissionValueList.hashCode());
        return result;
    }

    /**
     * Prints fields in declaration order, unlike equals and hashCode, and expands the list through
     * its own toString.
     */
    @Override
    public String toString() {
        return "SaveDataPermissionRequest(permissionCode=" + this.getPermissionCode() + ", userRoleId=" + this.getUserRoleId() + ", permissionValueList=" + this.getPermissionValueList() + ")";
    }
}
