/*
 * Carries one data-permission entry for a user role. It holds the role id, a permission code, the
 * source table, and the source record's id, code and value. It also holds read and write flags,
 * two superior-level numbers and a read-exclude flag. Callers fill it through the setters and read
 * it back through the getters, and nothing here checks or links the fields to each other. Value
 * equality, hashing and the text form all cover the same eleven fields, so two entries built from
 * the same data compare equal and produce the same hash.
 */
package com.valsalin.systemcenter.web.sc.model.dto.datapermission;

/**
 * 角色数据权限
 */
public class DataPermissionDTO {

    /**
     * 角色ID
     */
    private Long sysUserRoleId;

    /**
     * 数据权限代码
     */
    private String dataPermissionCode;

    /**
     * 数据来源表
     */
    private String sourceDataTable;

    /**
     * 来源数据ID
     */
    private Long sourceDataId;

    /**
     * 来源数据编码
     */
    private String sourceDataCode;

    /**
     * 来源数据值
     */
    private String sourceDataValue;

    /**
     * 是否可读
     */
    private Boolean isRead;

    /**
     * 是否可写
     */
    private Boolean isWrite;

    /**
     * 可读直属上级
     */
    private Integer readSuperior;

    /**
     * 是否可读排除
     */
    private Boolean isReadExclude;

    /**
     * 可读排除直属上级
     */
    private Integer readExcludeSuperior;

    public Long getSysUserRoleId() {
        return sysUserRoleId;
    }

    public String getDataPermissionCode() {
        return dataPermissionCode;
    }

    public String getSourceDataTable() {
        return sourceDataTable;
    }

    public Long getSourceDataId() {
        return sourceDataId;
    }

    public String getSourceDataCode() {
        return sourceDataCode;
    }

    public String getSourceDataValue() {
        return sourceDataValue;
    }

    /**
     * The flags are Boolean wrappers, so each has three states: true, false, and null when never
     * set. A caller that unboxes the result into a primitive boolean gets a NullPointerException
     * on null, so it must check for null first.
     */
    public Boolean getIsRead() {
        return isRead;
    }

    public Boolean getIsWrite() {
        return isWrite;
    }

    /**
     * Returned exactly as stored. No range is enforced on the superior level, and it stays null
     * until set.
     */
    public Integer getReadSuperior() {
        return readSuperior;
    }

    public Boolean getIsReadExclude() {
        return isReadExclude;
    }

    public Integer getReadExcludeSuperior() {
        return readExcludeSuperior;
    }

    /**
     * Setters store the argument as given, null included, with no validation. Every field feeds
     * equals and hashCode, so changing one after the object has been placed in a hash-based set,
     * or used as a map key, leaves it under the wrong hash.
     */
    public void setSysUserRoleId(final Long sysUserRoleId) {
        this.sysUserRoleId = sysUserRoleId;
    }

    public void setDataPermissionCode(final String dataPermissionCode) {
        this.dataPermissionCode = dataPermissionCode;
    }

    public void setSourceDataTable(final String sourceDataTable) {
        this.sourceDataTable = sourceDataTable;
    }

    public void setSourceDataId(final Long sourceDataId) {
        this.sourceDataId = sourceDataId;
    }

    public void setSourceDataCode(final String sourceDataCode) {
        this.sourceDataCode = sourceDataCode;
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

    public void setReadSuperior(final Integer readSuperior) {
        this.readSuperior = readSuperior;
    }

    public void setIsReadExclude(final Boolean isReadExclude) {
        this.isReadExclude = isReadExclude;
    }

    public void setReadExcludeSuperior(final Integer readExcludeSuperior) {
        this.readExcludeSuperior = readExcludeSuperior;
    }

    /**
     * Two entries are equal only when all eleven fields match pairwise. Two nulls count as a
     * match, and null never matches a value, so an isRead of null against Boolean.FALSE makes the
     * entries unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so this line rejects both null and objects of unrelated
        // types.
        if (!(o instanceof DataPermissionDTO)) return false;
        final DataPermissionDTO other = (DataPermissionDTO) o;
        // Asking the other object whether it accepts this one keeps equality symmetric when a
        // subclass overrides canEqual. A subclass that narrows canEqual refuses a plain instance
        // here, even though that plain instance passed the instanceof check above.
        if (!other.canEqual(this)) return false;
        // The numeric and Boolean fields are checked before the strings. This order only decides
        // which mismatch ends the comparison first; it does not change the result.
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
        final Object this$readSuperior = this.getReadSuperior();
        final Object other$readSuperior = other.getReadSuperior();
        if (this$readSuperior == null ? other$readSuperior != null : !this$readSuperior.equals(other$readSuperior))
            return false;
        final Object this$isReadExclude = this.getIsReadExclude();
        final Object other$isReadExclude = other.getIsReadExclude();
        if (this$isReadExclude == null ? other$isReadExclude != null : !this$isReadExclude.equals(other$isReadExclude))
            return false;
        final Object this$readExcludeSuperior = this.getReadExcludeSuperior();
        final Object other$readExcludeSuperior = other.getReadExcludeSuperior();
        if (this$readExcludeSuperior == null ? other$readExcludeSuperior != null : !this$readExcludeSuperior.equals(other$readExcludeSuperior))
            return false;
        final Object this$dataPermissionCode = this.getDataPermissionCode();
        final Object other$dataPermissionCode = other.getDataPermissionCode();
        if (this$dataPermissionCode == null ? other$dataPermissionCode != null : !this$dataPermissionCode.equals(other$dataPermissionCode))
            return false;
        final Object this$sourceDataTable = this.getSourceDataTable();
        final Object other$sourceDataTable = other.getSourceDataTable();
        if (this$sourceDataTable == null ? other$sourceDataTable != null : !this$sourceDataTable.equals(other$sourceDataTable))
            return false;
        final Object this$sourceDataCode = this.getSourceDataCode();
        final Object other$sourceDataCode = other.getSourceDataCode();
        if (this$sourceDataCode == null ? other$sourceDataCode != null : !this$sourceDataCode.equals(other$sourceDataCode))
            return false;
        final Object this$sourceDataValue = this.getSourceDataValue();
        final Object other$sourceDataValue = other.getSourceDataValue();
        if (this$sourceDataValue == null ? other$sourceDataValue != null : !this$sourceDataValue.equals(other$sourceDataValue))
            return false;
        return true;
    }

    /**
     * Hook used by equals. A subclass that adds fields to its equality should override it to
     * accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DataPermissionDTO;
    }

    /**
     * Hashes exactly the fields that equals compares, each handled null-safely, so equal objects
     * always get equal hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Each field folds in as result * 59 plus that field's hash, with 43 used when the field
        // is null. Starting at 1, a sysUserRoleId of 5 gives 1*59+5 = 64, and a null sourceDataId
        // then gives 64*59+43 = 3819. Int overflow wraps silently, which is harmless because only
        // consistency matters.
        int result = 1;
        final Object $sysUserRoleId = this.getSysUserRoleId();
        result = result * PRIME + ($sysUserRoleId == null ? 43 : $sysUserRoleId.hashCode());
        final Object $sourceDataId = this.getSourceDataId();
        result = result * PRIME + ($sourceDataId == null ? 43 : $sourceDataId.hashCode());
        final Object $isRead = this.getIsRead();
        // A Boolean hashes to 1231 for true and 1237 for false, so true, false and null (43) each
        // contribute a different amount.
        result = result * PRIME + ($isRead == null ? 43 : $isRead.hashCode());
        final Object $isWrite = this.getIsWrite();
        result = result * PRIME + ($isWrite == null ? 43 : $isWrite.hashCode());
        final Object $readSuperior = this.getReadSuperior();
        result = result * PRIME + ($readSuperior == null ? 43 : $readSuperior.hashCode());
        final Object $isReadExclude = this.getIsReadExclude();
        result = result * PRIME + ($isReadExclude == null ? 43 : $isReadExclude.hashCode());
        final Object $readExcludeSuperior = this.getReadExcludeSuperior();
        result = result * PRIME + ($readExcludeSuperior == null ? 43 : $readExcludeSuperior.hashCode());
        final Object $dataPermissionCode = this.getDataPermissionCode();
        result = result * PRIME + ($dataPermissionCode == null ? 43 : $dataPermissionCode.hashCode());
        final Object $sourceDataTable = this.getSourceDataTable();
        result = result * PRIME + ($sourceDataTable == null ? 43 : $sourceDataTable.hashCode());
        final Object $sourceDataCode = this.getSourceDataCode();
        result = result * PRIME + ($sourceDataCode == null ? 43 : $sourceDataCode.hashCode());
        final Object $sourceDataValue = this.getSourceDataValue();
        result = result * PRIME + ($sourceDataValue == null ? 43 : $sourceDataValue.hashCode());
        return result;
    }

    /**
     * Lists every field by its Java name in declaration order. Null fields print as the word null,
     * and string fields are inserted verbatim.
     */
    @Override
    public String toString() {
        return "DataPermissionDTO(sysUserRoleId=" + this.getSysUserRoleId() + ", dataPermissionCode=" + this.getDataPermissionCode() + ", sourceDataTable=" + this.getSourceDataTable() + ", sourceDataId=" + this.getSourceDataId() + ", sourceDataCode=" + this.getSourceDataCode() + ", sourceDataValue=" + this.getSourceDataValue() + ", isRead=" + this.getIsRead() + ", isWrite=" + this.getIsWrite() + ", readSuperior=" + this.getReadSuperior() + ", isReadExclude=" + this.getIsReadExclude() + ", readExcludeSuperior=" + this.getReadExcludeSuperior() + ")";
    }
}
