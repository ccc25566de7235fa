/*
 * Holds one row of the sys_role_data_permission_gen table. Each row ties a role, by id and name,
 * to a data-permission code and name and to a source data code and value, together with a
 * free-form data string and a creation time. It extends BaseDo yet declares its own createTime
 * field. Unlike SysNotice and SysOaApply, it has no @BizLogTable annotation. Equality, hashing and
 * the text form cover the eight declared fields in declaration order and nothing inherited. Its
 * field set overlaps SysMetaDataPermission, but the name field here is called permissionName
 * rather than dataPermissionName, so copying between the two needs an explicit mapping.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;

import java.util.Date;

@TableName("sys_role_data_permission_gen")
public class SysRoleDataPermissionGen extends BaseDo {


    /**
     * 角色id
     */
    private Long sysRoleId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 数据权限编码
     */
    private String dataPermissionCode;

    /**
     * 数据权限名称
     */
    private String permissionName;

    /**
     * 来源数据编码
     */
    private String sourceDataCode;

    /**
     * Stored and compared like the other strings; no link to sourceDataCode is enforced here.
     */
    private String sourceDataValue;

    /**
     * Free-form string whose format is not checked here; it takes part in equality, so two rows
     * that differ only in data are unequal.
     */
    private String data;

    /**
     * Declared in this class; equals, hashCode and toString read this field through getCreateTime,
     * and the mutable Date is kept by reference.
     */
    private Date createTime;


    public Long getSysRoleId() {
        return this.sysRoleId;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public String getDataPermissionCode() {
        return this.dataPermissionCode;
    }

    public String getPermissionName() {
        return this.permissionName;
    }

    public String getSourceDataCode() {
        return this.sourceDataCode;
    }

    public String getSourceDataValue() {
        return this.sourceDataValue;
    }

    public String getData() {
        return this.data;
    }

    /**
     * Returns the stored Date itself, so a caller that modifies it alters this row and its hash
     * code.
     */
    public Date getCreateTime() {
        return this.createTime;
    }

    public void setSysRoleId(final Long sysRoleId) {
        this.sysRoleId = sysRoleId;
    }

    public void setRoleName(final String roleName) {
        this.roleName = roleName;
    }

    public void setDataPermissionCode(final String dataPermissionCode) {
        this.dataPermissionCode = dataPermissionCode;
    }

    public void setPermissionName(final String permissionName) {
        this.permissionName = permissionName;
    }

    public void setSourceDataCode(final String sourceDataCode) {
        this.sourceDataCode = sourceDataCode;
    }

    public void setSourceDataValue(final String sourceDataValue) {
        this.sourceDataValue = sourceDataValue;
    }

    public void setData(final String data) {
        this.data = data;
    }

    /**
     * Keeps the given reference, null included; no default time is filled in here.
     */
    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Null-safe comparison of all eight declared fields. For example, the same role, codes and
     * values with createTime one second apart returns false only at the last check.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SysRoleDataPermissionGen)) return false;
        final SysRoleDataPermissionGen other = (SysRoleDataPermissionGen) o;
        // The other object's canEqual is asked so that a subclass can refuse equality in both
        // directions.
        if (!other.canEqual(this)) return false;
        final java.lang.Object this$sysRoleId = this.getSysRoleId();
        final java.lang.Object other$sysRoleId = other.getSysRoleId();
        if (this$sysRoleId == null ? other$sysRoleId != null : !this$sysRoleId.equals(other$sysRoleId)) return false;
        final java.lang.Object this$roleName = this.getRoleName();
        final java.lang.Object other$roleName = other.getRoleName();
        if (this$roleName == null ? other$roleName != null : !this$roleName.equals(other$roleName)) return false;
        final java.lang.Object this$dataPermissionCode = this.getDataPermissionCode();
        final java.lang.Object other$dataPermissionCode = other.getDataPermissionCode();
        if (this$dataPermissionCode == null ? other$dataPermissionCode != null : !this$dataPermissionCode.equals(other$dataPermissionCode))
            return false;
        final java.lang.Object this$permissionName = this.getPermissionName();
        final java.lang.Object other$permissionName = other.getPermissionName();
        if (this$permissionName == null ? other$permissionName != null : !this$permissionName.equals(other$permissionName))
            return false;
        final java.lang.Object this$sourceDataCode = this.getSourceDataCode();
        final java.lang.Object other$sourceDataCode = other.getSourceDataCode();
        if (this$sourceDataCode == null ? other$sourceDataCode != null : !this$sourceDataCode.equals(other$sourceDataCode))
            return false;
        final java.lang.Object this$sourceDataValue = this.getSourceDataValue();
        final java.lang.Object other$sourceDataValue = other.getSourceDataValue();
        if (this$sourceDataValue == null ? other$sourceDataValue != null : !this$sourceDataValue.equals(other$sourceDataValue))
            return false;
        final java.lang.Object this$data = this.getData();
        final java.lang.Object other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        final java.lang.Object this$createTime = this.getCreateTime();
        final java.lang.Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        return true;
    }

    /**
     * Hook for subclasses: returning false for plain instances keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SysRoleDataPermissionGen;
    }

    /**
     * Hashes the eight fields in the same order as equals, starting at 1 and using 59 as the
     * multiplier and 43 for null. With sysRoleId 7 this gives 1*59+7 = 66, then roleName null
     * gives 66*59+43 = 3937.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $sysRoleId = this.getSysRoleId();
        result = result * PRIME + ($sysRoleId == null ? 43 : $sysRoleId.hashCode());
        final java.lang.Object $roleName = this.getRoleName();
        result = result * PRIME + ($roleName == null ? 43 : $roleName.hashCode());
        final java.lang.Object $dataPermissionCode = this.getDataPermissionCode();
        result = result * PRIME + ($dataPermissionCode == null ? 43 : $dataPermissionCode.hashCode());
        final java.lang.Object $permissionName = this.getPermissionName();
        result = result * PRIME + ($permissionName == null ? 43 : $permissionName.hashCode());
        final java.lang.Object $sourceDataCode = this.getSourceDataCode();
        result = result * PRIME + ($sourceDataCode == null ? 43 : $sourceDataCode.hashCode());
        final java.lang.Object $sourceDataValue = this.getSourceDataValue();
        result = result * PRIME + ($sourceDataValue == null ? 43 : $sourceDataValue.hashCode());
        final java.lang.Object $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        final java.lang.Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        return result;
    }

    /**
     * Prints every declared field through its getter; createTime appears in Date's default text
     * form, and null fields appear as null.
     */
    public String toString() {
        return "SysRoleDataPermissionGen(sysRoleId=" + this.getSysRoleId() + ", roleName=" + this.getRoleName() + ", dataPermissionCode=" + this.getDataPermissionCode() + ", permissionName=" + this.getPermissionName() + ", sourceDataCode=" + this.getSourceDataCode() + ", sourceDataValue=" + this.getSourceDataValue() + ", data=" + this.getData() + ", createTime=" + this.getCreateTime() + ")";
    }

}
