/*
 * Carries one user-level data permission record between JSON and Java: the user's id, login name
 * and display name, a permission code and name, the source table name and its search column, the
 * search values kept as a raw JSON array string, and a creation time. fastjson @JSONField
 * annotations give seven of the nine fields fixed JSON keys, mostly snake_case. Getters and
 * setters only store and return values, and equals, hashCode and toString cover all nine fields in
 * declaration order.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * Compared with the role-level record it holds user identity fields instead of a role id; the two
 * types share no supertype here, so equals never treats a user record as equal to a role record.
 */
public class SysUserDataPermissionGenRestDTO {

    // 用户id
    @JSONField(name = "sys_user_id")
    private Long sysUserId;
    // 用户登录名
    @JSONField(name = "sys_user_name")
    private String sysUserName;

    // 姓名
    @JSONField(name = "name")
    private String name;
    // 数据权限code
    @JSONField(name = "data_permission_code")
    private String dataPermissionCode;
    // 数据权限名称
    private String permissionName;
    // 源数据表名
    @JSONField(name = "source_data_code")
    private String sourceDataCode;
    // 源数据表检索字段code
    @JSONField(name = "source_data_value")
    private String sourceDataValue;
    // 源数据检索内容数组json串
    @JSONField(name = "data")
    private String data;
    // 创建时间
    private Date createTime;

    public Long getSysUserId() {
        return this.sysUserId;
    }

    public String getSysUserName() {
        return this.sysUserName;
    }

    /**
     * name holds the person's display name and is distinct from sysUserName, the login name;
     * equals and hashCode treat them as separate fields.
     */
    public String getName() {
        return this.name;
    }

    public String getDataPermissionCode() {
        return this.dataPermissionCode;
    }

    /**
     * permissionName and createTime have no annotation and use fastjson's default names.
     */
    public String getPermissionName() {
        return this.permissionName;
    }

    public String getSourceDataCode() {
        return this.sourceDataCode;
    }

    public String getSourceDataValue() {
        return this.sourceDataValue;
    }

    /**
     * Returns the search values as unparsed JSON text; this class never parses it, so arrays
     * holding the same values with different spacing or order make records unequal.
     */
    public String getData() {
        return this.data;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    /**
     * Setting sysUserId after the object sits in a hash-based set changes its hashCode, so the set
     * may no longer find it.
     */
    public void setSysUserId(final Long sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setSysUserName(final String sysUserName) {
        this.sysUserName = sysUserName;
    }

    public void setName(final String name) {
        this.name = name;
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

    /**
     * Accepts any string; whether it is a well-formed JSON array is not checked here.
     */
    public void setData(final String data) {
        this.data = data;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SysUserDataPermissionGenRestDTO)) return false;
        final SysUserDataPermissionGenRestDTO other = (SysUserDataPermissionGenRestDTO) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse to
        // equal a plain instance of this class, keeping equals symmetric.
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
        // Date.equals compares millisecond instants, so creation times that print alike but differ
        // in milliseconds make the records unequal.
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SysUserDataPermissionGenRestDTO;
    }

    public int hashCode() {
        final int PRIME = 59;
        // Starts at 1 and folds each field in as result*59 plus its hash, 43 for null: with
        // sysUserId = 7 the first step gives 1*59 + 7 = 66, and a null sysUserName next gives
        // 66*59 + 43 = 3937.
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
     * Prints both the login name and the display name, data as raw JSON text, and createTime
     * through Date.toString in the JVM's default time zone.
     */
    public String toString() {
        return "SysUserDataPermissionGenRestDTO(sysUserId=" + this.getSysUserId() + ", sysUserName=" + this.getSysUserName() + ", name=" + this.getName() + ", dataPermissionCode=" + this.getDataPermissionCode() + ", permissionName=" + this.getPermissionName() + ", sourceDataCode=" + this.getSourceDataCode() + ", sourceDataValue=" + this.getSourceDataValue() + ", data=" + this.getData() + ", createTime=" + this.getCreateTime() + ")";
    }
}
