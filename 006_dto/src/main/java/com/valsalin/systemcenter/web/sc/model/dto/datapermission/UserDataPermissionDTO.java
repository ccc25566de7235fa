/*
 * Carries a user-level data-permission entry. It holds a record id, user id, user role id,
 * permission code, a single source data id and value, and read and write flags, alongside a list
 * of user ids and a list of source data ids. The source-data-id list starts as an empty ArrayList,
 * while the user-id list starts null. Callers can therefore add to the source list straight away
 * but must set or null-check the user list. All ten fields, lists included, take part in equality,
 * hashing and the text form.
 */
package com.valsalin.systemcenter.web.sc.model.dto.datapermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户数据权限
 */
public class UserDataPermissionDTO {

    /**
     * Record id. It is compared in equals like every other field, so two otherwise identical
     * entries with different ids are unequal.
     */
    private Long id;

    /**
     * 用户ID
     */
    private Long sysUserId;

    /**
     * 用户角色ID
     */
    private Long sysUserRoleId;

    /**
     * 数据权限代码
     */
    private String dataPermissionCode;

    /**
     * 来源数据ID
     */
    private Long sourceDataId;

    /**
     * Source value stored as text. No link to sourceDataId is enforced.
     */
    private String sourceDataValue;

    /**
     * Wrapper flags: null, false and true are three distinct states for equals and hashCode.
     */
    private Boolean isRead;

    private Boolean isWrite;

    /**
     * 用户ID列表
     */
    private List<Long> sysUserIdList;

    /**
     * 来源数据ID列表
     */
    private List<Long> sourceDataIdList = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public Long getSysUserId() {
        return sysUserId;
    }

    public Long getSysUserRoleId() {
        return sysUserRoleId;
    }

    public String getDataPermissionCode() {
        return dataPermissionCode;
    }

    public Long getSourceDataId() {
        return sourceDataId;
    }

    public String getSourceDataValue() {
        return sourceDataValue;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public Boolean getIsWrite() {
        return isWrite;
    }

    /**
     * Null until setSysUserIdList is called, so callers must check before iterating.
     */
    public List<Long> getSysUserIdList() {
        return sysUserIdList;
    }

    /**
     * Returns the stored list itself, not a copy. Adding ids through it changes this object's
     * equality and hash.
     */
    public List<Long> getSourceDataIdList() {
        return sourceDataIdList;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setSysUserId(final Long sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setSysUserRoleId(final Long sysUserRoleId) {
        this.sysUserRoleId = sysUserRoleId;
    }

    public void setDataPermissionCode(final String dataPermissionCode) {
        this.dataPermissionCode = dataPermissionCode;
    }

    public void setSourceDataId(final Long sourceDataId) {
        this.sourceDataId = sourceDataId;
    }

    public void setSourceDataValue(final String sourceDataValue) {
        this.sourceDataValue = sourceDataValue;
    }

    public void setIsRead(final Boolean isRead) {
        this.isRead = isRead;
    }

    public void setIsWrite(final Boolean isWrite) {
        this.isWrite = isWrite;
    }

    /**
     * Keeps the caller's list object as is, so later changes the caller makes to that list show
     * through here.
     */
    public void setSysUserIdList(final List<Long> sysUserIdList) {
        this.sysUserIdList = sysUserIdList;
    }

    /**
     * Replaces the initial empty list. Null is accepted, and after that the getter returns null.
     */
    public void setSourceDataIdList(final List<Long> sourceDataIdList) {
        this.sourceDataIdList = sourceDataIdList;
    }

    /**
     * The list fields compare with List.equals, so the same ids in a different order, or with a
     * different number of duplicates, make two entries unequal. For example, [1, 2] and [2, 1] do
     * not match.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof UserDataPermissionDTO)) return false;
        final UserDataPermissionDTO other = (UserDataPermissionDTO) o;
        // Symmetry guard: the other object's canEqual must accept this one, which matters once a
        // subclass overrides it.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$sysUserId = this.getSysUserId();
        final Object other$sysUserId = other.getSysUserId();
        if (this$sysUserId == null ? other$sysUserId != null : !this$sysUserId.equals(other$sysUserId)) return false;
        final Object this$sysUserRoleId = this.getSysUserRoleId();
        final Object other$sysUserRoleId = other.getSysUserRoleId();
        if (this$sysUserRoleId == null ? other$sysUserRoleId != null : !this$sysUserRoleId.equals(other$sysUserRoleId))
            return false;
        final Object this$sourceDataId = this.getSourceDataId();
        final Object other$sourceDataId = other.getSourceDataId();
        if (this$sourceDataId == null ? other$sourceDataId != null : !this$sourceDataId.equals(other$sourceDataId))
            return false;
        final Object this$isRead = this.getIsRead();
        final Object other$isRead = other.getIsRead();
        if (this$isRead == null ? other$isRead != null : !this$isRead.equals(other$isRead)) return false;
        final Object this$isWrite = this.getIsWrite();
        final Object other$isWrite = other.getIsWrite();
        if (this$isWrite == null ? other$isWrite != null : !this$isWrite.equals(other$isWrite)) return false;
        final Object this$dataPermissionCode = this.getDataPermissionCode();
        final Object other$dataPermissionCode = other.getDataPermissionCode();
        if (this$dataPermissionCode == null ? other$dataPermissionCode != null : !this$dataPermissionCode.equals(other$dataPermissionCode))
            return false;
        final Object this$sourceDataValue = this.getSourceDataValue();
        final Object other$sourceDataValue = other.getSourceDataValue();
        if (this$sourceDataValue == null ? other$sourceDataValue != null : !this$sourceDataValue.equals(other$sourceDataValue))
            return false;
        final Object this$sysUserIdList = this.getSysUserIdList();
        final Object other$sysUserIdList = other.getSysUserIdList();
        // A null user-id list equals only another null list, so an empty list and null count as
        // different.
        if (this$sysUserIdList == null ? other$sysUserIdList != null : !this$sysUserIdList.equals(other$sysUserIdList))
            return false;
        final Object this$sourceDataIdList = this.getSourceDataIdList();
        final Object other$sourceDataIdList = other.getSourceDataIdList();
        if (this$sourceDataIdList == null ? other$sourceDataIdList != null : !this$sourceDataIdList.equals(other$sourceDataIdList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof UserDataPermissionDTO;
    }

    /**
     * Folds the fields in the same order as equals: result * 59 plus each field's hash, or plus 43
     * for null. A fresh instance has nine null fields and an empty source list, whose List hash is
     * 1. Its last step is therefore previous*59+1 rather than previous*59+43.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $sysUserId = this.getSysUserId();
        result = result * PRIME + ($sysUserId == null ? 43 : $sysUserId.hashCode());
        final Object $sysUserRoleId = this.getSysUserRoleId();
        result = result * PRIME + ($sysUserRoleId == null ? 43 : $sysUserRoleId.hashCode());
        final Object $sourceDataId = this.getSourceDataId();
        result = result * PRIME + ($sourceDataId == null ? 43 : $sourceDataId.hashCode());
        final Object $isRead = this.getIsRead();
        result = result * PRIME + ($isRead == null ? 43 : $isRead.hashCode());
        final Object $isWrite = this.getIsWrite();
        result = result * PRIME + ($isWrite == null ? 43 : $isWrite.hashCode());
        final Object $dataPermissionCode = this.getDataPermissionCode();
        result = result * PRIME + ($dataPermissionCode == null ? 43 : $dataPermissionCode.hashCode());
        final Object $sourceDataValue = this.getSourceDataValue();
        result = result * PRIME + ($sourceDataValue == null ? 43 : $sourceDataValue.hashCode());
        // The list hashes depend on their elements. Mutating a list after the object is stored in
        // a HashSet, or used as a map key, means lookups no longer find it.
        final Object $sysUserIdList = this.getSysUserIdList();
        result = result * PRIME + ($sysUserIdList == null ? 43 : $sysUserIdList.hashCode());
        final Object $sourceDataIdList = this.getSourceDataIdList();
        result = result * PRIME + ($sourceDataIdList == null ? 43 : $sourceDataIdList.hashCode());
        return result;
    }

    /**
     * Prints the lists through their own toString, so a fresh instance shows sourceDataIdList=[]
     * and sysUserIdList=null.
     */
    @Override
    public String toString() {
        return "UserDataPermissionDTO(id=" + this.getId() + ", sysUserId=" + this.getSysUserId() + ", sysUserRoleId=" + this.getSysUserRoleId() + ", dataPermissionCode=" + this.getDataPermissionCode() + ", sourceDataId=" + this.getSourceDataId() + ", sourceDataValue=" + this.getSourceDataValue() + ", isRead=" + this.getIsRead() + ", isWrite=" + this.getIsWrite() + ", sysUserIdList=" + this.getSysUserIdList() + ", sourceDataIdList=" + this.getSourceDataIdList() + ")";
    }
}
