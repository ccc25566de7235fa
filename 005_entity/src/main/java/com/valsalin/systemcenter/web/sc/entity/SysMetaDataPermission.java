/*
 * Holds one row of the sys_meta_data_permission table as a plain mutable bean, mapped to that
 * table by the MyBatis-Plus @TableName annotation. Each row pairs a data-permission code and name
 * with the source data they come from. Unlike SysNotice, SysOaApply and SysRoleDataPermissionGen
 * it does not extend BaseDo, so it declares its own id. Setters and getters only store and return
 * fields. equals, hashCode and toString all read through the getters and cover the same six
 * fields, so two instances that differ only in id are not equal.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;

@TableName("sys_meta_data_permission")
public class SysMetaDataPermission {

    /**
     * Own primary key field, needed because the class has no base class; it takes part in equals
     * and hashCode like every other field here.
     */
    private Long id;

    /**
     * 元数据ID
     */
    private Long sourceDataId;

    /**
     * 数据权限编码--描述
     */
    private String dataPermissionCode;

    /**
     * 字段中文名称
     */
    private String dataPermissionName;

    /**
     * 来源数据编码
     */
    private String sourceDataCode;

    /**
     * 来源数据名称描述
     */
    private String sourceDataValue;


    public Long getId() {
        return this.id;
    }

    public Long getSourceDataId() {
        return this.sourceDataId;
    }

    public String getDataPermissionCode() {
        return this.dataPermissionCode;
    }

    public String getDataPermissionName() {
        return this.dataPermissionName;
    }

    public String getSourceDataCode() {
        return this.sourceDataCode;
    }

    public String getSourceDataValue() {
        return this.sourceDataValue;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setSourceDataId(final Long sourceDataId) {
        this.sourceDataId = sourceDataId;
    }

    public void setDataPermissionCode(final String dataPermissionCode) {
        this.dataPermissionCode = dataPermissionCode;
    }

    public void setDataPermissionName(final String dataPermissionName) {
        this.dataPermissionName = dataPermissionName;
    }

    public void setSourceDataCode(final String sourceDataCode) {
        this.sourceDataCode = sourceDataCode;
    }

    public void setSourceDataValue(final String sourceDataValue) {
        this.sourceDataValue = sourceDataValue;
    }

    /**
     * Value equality over all six fields, each compared null-safely: two nulls match, null against
     * a value does not, and otherwise the field's own equals decides.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference returns true before any field is read.
        if (o == this) return true;
        if (!(o instanceof SysMetaDataPermission)) return false;
        final SysMetaDataPermission other = (SysMetaDataPermission) o;
        // The other object's canEqual is asked, not this one's, so a subclass that overrides
        // canEqual to reject this type makes equality fail in both directions and stays symmetric.
        if (!other.canEqual(this)) return false;
        final java.lang.Object this$id = this.getId();
        final java.lang.Object other$id = other.getId();
        // For example, id null on both sides passes, while id 5 against null returns false at
        // once, without checking the later fields.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final java.lang.Object this$sourceDataId = this.getSourceDataId();
        final java.lang.Object other$sourceDataId = other.getSourceDataId();
        if (this$sourceDataId == null ? other$sourceDataId != null : !this$sourceDataId.equals(other$sourceDataId))
            return false;
        final java.lang.Object this$dataPermissionCode = this.getDataPermissionCode();
        final java.lang.Object other$dataPermissionCode = other.getDataPermissionCode();
        if (this$dataPermissionCode == null ? other$dataPermissionCode != null : !this$dataPermissionCode.equals(other$dataPermissionCode))
            return false;
        final java.lang.Object this$dataPermissionName = this.getDataPermissionName();
        final java.lang.Object other$dataPermissionName = other.getDataPermissionName();
        if (this$dataPermissionName == null ? other$dataPermissionName != null : !this$dataPermissionName.equals(other$dataPermissionName))
            return false;
        final java.lang.Object this$sourceDataCode = this.getSourceDataCode();
        final java.lang.Object other$sourceDataCode = other.getSourceDataCode();
        if (this$sourceDataCode == null ? other$sourceDataCode != null : !this$sourceDataCode.equals(other$sourceDataCode))
            return false;
        final java.lang.Object this$sourceDataValue = this.getSourceDataValue();
        final java.lang.Object other$sourceDataValue = other.getSourceDataValue();
        if (this$sourceDataValue == null ? other$sourceDataValue != null : !this$sourceDataValue.equals(other$sourceDataValue))
            return false;
        return true;
    }

    /**
     * Subclasses that add fields can override this to return false for plain instances, which
     * keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SysMetaDataPermission;
    }

    /**
     * Folds the same six fields as equals, in the same order: start at 1, multiply by 59 and add
     * each field's hash, or 43 for null. With id null the first step gives 1*59+43 = 102. With all
     * six fields null the value wraps past the int range and ends at 437864549. Changing a field
     * of an instance held in a HashSet, or used as a HashMap key, changes this value.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final java.lang.Object $sourceDataId = this.getSourceDataId();
        result = result * PRIME + ($sourceDataId == null ? 43 : $sourceDataId.hashCode());
        final java.lang.Object $dataPermissionCode = this.getDataPermissionCode();
        result = result * PRIME + ($dataPermissionCode == null ? 43 : $dataPermissionCode.hashCode());
        final java.lang.Object $dataPermissionName = this.getDataPermissionName();
        result = result * PRIME + ($dataPermissionName == null ? 43 : $dataPermissionName.hashCode());
        final java.lang.Object $sourceDataCode = this.getSourceDataCode();
        result = result * PRIME + ($sourceDataCode == null ? 43 : $sourceDataCode.hashCode());
        final java.lang.Object $sourceDataValue = this.getSourceDataValue();
        result = result * PRIME + ($sourceDataValue == null ? 43 : $sourceDataValue.hashCode());
        return result;
    }

    /**
     * Prints every field through its getter in declaration order; a null appears as the text null,
     * and no value is escaped or truncated.
     */
    public String toString() {
        return "SysMetaDataPermission(id=" + this.getId() + ", sourceDataId=" + this.getSourceDataId() + ", dataPermissionCode=" + this.getDataPermissionCode() + ", dataPermissionName=" + this.getDataPermissionName() + ", sourceDataCode=" + this.getSourceDataCode() + ", sourceDataValue=" + this.getSourceDataValue() + ")";
    }

}
