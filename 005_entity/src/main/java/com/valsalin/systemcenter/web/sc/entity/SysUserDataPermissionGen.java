/*
 * Holds one row of the sys_user_data_permission_gen table as plain fields on top of BaseDo, and
 * MyBatis-Plus binds the class to the table through @TableName. The fields are a user id and user
 * name, a name, a permission code and permission name, a source data code and value, a data text
 * and a creation time. equals, canEqual and hashCode cover all nine fields in one fixed order, so
 * equal objects hash alike. toString prints the fields in that same order.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;

import java.util.Date;

/**
 * 用户数据权限关系表
 *
 */
@TableName("sys_user_data_permission_gen")
public class SysUserDataPermissionGen extends BaseDo {

    private Long sysUserId;

    /**
     * Stored beside sysUserId and compared on its own in equals, so the same id with a different
     * stored name makes two unequal objects.
     */
    private String sysUserName;

    private String name;

    private String dataPermissionCode;

    private String permissionName;

    private String sourceDataCode;

    private String sourceDataValue;

    /**
     * 权限数据
     */
    private String data;

    /**
     * java.util.Date is mutable, and the getter and setter pass the same instance in and out.
     * Changing a Date taken from this object therefore changes this object, and its equals and
     * hashCode results change with it.
     */
    private Date createTime;

    public Long getSysUserId() {
        return sysUserId;
    }

    public String getSysUserName() {
        return sysUserName;
    }

    public String getName() {
        return name;
    }

    public String getDataPermissionCode() {
        return dataPermissionCode;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public String getSourceDataCode() {
        return sourceDataCode;
    }

    public String getSourceDataValue() {
        return sourceDataValue;
    }

    public String getData() {
        return data;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setSysUserId(Long sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setSysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDataPermissionCode(String dataPermissionCode) {
        this.dataPermissionCode = dataPermissionCode;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public void setSourceDataCode(String sourceDataCode) {
        this.sourceDataCode = sourceDataCode;
    }

    public void setSourceDataValue(String sourceDataValue) {
        this.sourceDataValue = sourceDataValue;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Walks the nine fields in declaration order and returns false at the first mismatch, treating
     * two nulls as a match. createTime matches only when both Dates hold the same millisecond
     * value, as Date.equals decides. Nothing from BaseDo is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SysUserDataPermissionGen)) return false;
        final SysUserDataPermissionGen other = (SysUserDataPermissionGen) o;
        // Checking canEqual on other keeps the test symmetric when a subclass narrows canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$sysUserId = this.getSysUserId();
        final Object other$sysUserId = other.getSysUserId();
        if (this$sysUserId == null ? other$sysUserId != null : !this$sysUserId.equals(other$sysUserId)) return false;
        final Object this$sysUserName = this.getSysUserName();
        final Object other$sysUserName = other.getSysUserName();
        if (this$sysUserName == null ? other$sysUserName != null : !this$sysUserName.equals(other$sysUserName))
            return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$dataPermissionCode = this.getDataPermissionCode();
        final Object other$dataPermissionCode = other.getDataPermissionCode();
        if (this$dataPermissionCode == null ? other$dataPermissionCode != null : !this$dataPermissionCode.equals(other$dataPermissionCode))
            return false;
        final Object this$permissionName = this.getPermissionName();
        final Object other$permissionName = other.getPermissionName();
        if (this$permissionName == null ? other$permissionName != null : !this$permissionName.equals(other$permissionName))
            return false;
        final Object this$sourceDataCode = this.getSourceDataCode();
        final Object other$sourceDataCode = other.getSourceDataCode();
        if (this$sourceDataCode == null ? other$sourceDataCode != null : !this$sourceDataCode.equals(other$sourceDataCode))
            return false;
        final Object this$sourceDataValue = this.getSourceDataValue();
        final Object other$sourceDataValue = other.getSourceDataValue();
        if (this$sourceDataValue == null ? other$sourceDataValue != null : !this$sourceDataValue.equals(other$sourceDataValue))
            return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        return true;
    }

    /**
     * Returns true for this class and for any subclass that keeps this method.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SysUserDataPermissionGen;
    }

    /**
     * Starts at 1 and adds each field as result * PRIME + hash, with 43 for null. A sysUserId of 3
     * gives 1*59+3 = 62 after the first step. Products over nine fields wrap around on int
     * overflow, which Java allows, and the result stays consistent with equals. Since every field
     * has a setter, changing one after the object is placed in a hash-based collection makes it
     * unreachable there.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sysUserId = this.getSysUserId();
        result = result * PRIME + ($sysUserId == null ? 43 : $sysUserId.hashCode());
        final Object $sysUserName = this.getSysUserName();
        result = result * PRIME + ($sysUserName == null ? 43 : $sysUserName.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $dataPermissionCode = this.getDataPermissionCode();
        result = result * PRIME + ($dataPermissionCode == null ? 43 : $dataPermissionCode.hashCode());
        final Object $permissionName = this.getPermissionName();
        result = result * PRIME + ($permissionName == null ? 43 : $permissionName.hashCode());
        final Object $sourceDataCode = this.getSourceDataCode();
        result = result * PRIME + ($sourceDataCode == null ? 43 : $sourceDataCode.hashCode());
        final Object $sourceDataValue = this.getSourceDataValue();
        result = result * PRIME + ($sourceDataValue == null ? 43 : $sourceDataValue.hashCode());
        final Object $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        return result;
    }

    /**
     * Strings and the Date are concatenated directly, so nulls print as null and createTime
     * appears in the format of Date.toString.
     */
    public String toString() {
        return "SysUserDataPermissionGen(sysUserId=" + this.getSysUserId() + ", sysUserName=" + this.getSysUserName() + ", name=" + this.getName() + ", dataPermissionCode=" + this.getDataPermissionCode() + ", permissionName=" + this.getPermissionName() + ", sourceDataCode=" + this.getSourceDataCode() + ", sourceDataValue=" + this.getSourceDataValue() + ", data=" + this.getData() + ", createTime=" + this.getCreateTime() + ")";
    }
}
