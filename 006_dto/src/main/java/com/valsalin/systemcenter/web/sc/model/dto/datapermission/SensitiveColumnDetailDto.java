/*
 * Describes one sensitive-column detail: its own id, the id of the sensitive column it belongs to,
 * and the table name, table description, column name and column description. Fastjson maps five of
 * the fields to snake_case JSON keys through JSONField, while id keeps its field name as its key.
 * Equality, hashing and the text form cover all six fields.
 */
package com.valsalin.systemcenter.web.sc.model.dto.datapermission;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 敏感列明细Dto
 */
public class SensitiveColumnDetailDto {

    /**
     * 敏感列明细id
     */
    private Long id;

    /**
     * 所属敏感列id
     */
    @JSONField(name = "sys_sen_column_id")
    private Long sysSenColumnId;

    /**
     * 敏感数据表名
     */
    @JSONField(name = "sen_table_name")
    private String senTableName;

    /**
     * 敏感表描述
     */
    @JSONField(name = "sen_table_desc")
    private String senTableDesc;

    /**
     * 敏感列名
     */
    @JSONField(name = "sen_column_name")
    private String senColumnName;

    /**
     * 敏感列描述
     */
    @JSONField(name = "sen_column_desc")
    private String senColumnDesc;

    /**
     * The id field has no JSONField name, so in JSON it appears under the plain key id, unlike the
     * other fields.
     */
    public Long getId() {
        return id;
    }

    /**
     * Links this detail to its parent sensitive-column record. Nothing here checks that the parent
     * exists.
     */
    public Long getSysSenColumnId() {
        return sysSenColumnId;
    }

    public String getSenTableName() {
        return senTableName;
    }

    public String getSenTableDesc() {
        return senTableDesc;
    }

    public String getSenColumnName() {
        return senColumnName;
    }

    public String getSenColumnDesc() {
        return senColumnDesc;
    }

    /**
     * Setters store the value as given, null included. Every field feeds equals and hashCode, so
     * change them only before the object is placed in a hash-based collection.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setSysSenColumnId(final Long sysSenColumnId) {
        this.sysSenColumnId = sysSenColumnId;
    }

    public void setSenTableName(final String senTableName) {
        this.senTableName = senTableName;
    }

    public void setSenTableDesc(final String senTableDesc) {
        this.senTableDesc = senTableDesc;
    }

    public void setSenColumnName(final String senColumnName) {
        this.senColumnName = senColumnName;
    }

    public void setSenColumnDesc(final String senColumnDesc) {
        this.senColumnDesc = senColumnDesc;
    }

    /**
     * Details match only when all six fields are equal pairwise, and null matches only null. Two
     * details with the same id but different column descriptions are therefore unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SensitiveColumnDetailDto)) return false;
        final SensitiveColumnDetailDto other = (SensitiveColumnDetailDto) o;
        // Symmetry guard: the other object must also accept this one through canEqual. This
        // matters once a subclass overrides that method.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$sysSenColumnId = this.getSysSenColumnId();
        final Object other$sysSenColumnId = other.getSysSenColumnId();
        if (this$sysSenColumnId == null ? other$sysSenColumnId != null : !this$sysSenColumnId.equals(other$sysSenColumnId))
            return false;
        final Object this$senTableName = this.getSenTableName();
        final Object other$senTableName = other.getSenTableName();
        if (this$senTableName == null ? other$senTableName != null : !this$senTableName.equals(other$senTableName))
            return false;
        final Object this$senTableDesc = this.getSenTableDesc();
        final Object other$senTableDesc = other.getSenTableDesc();
        if (this$senTableDesc == null ? other$senTableDesc != null : !this$senTableDesc.equals(other$senTableDesc))
            return false;
        final Object this$senColumnName = this.getSenColumnName();
        final Object other$senColumnName = other.getSenColumnName();
        if (this$senColumnName == null ? other$senColumnName != null : !this$senColumnName.equals(other$senColumnName))
            return false;
        final Object this$senColumnDesc = this.getSenColumnDesc();
        final Object other$senColumnDesc = other.getSenColumnDesc();
        if (this$senColumnDesc == null ? other$senColumnDesc != null : !this$senColumnDesc.equals(other$senColumnDesc))
            return false;
        return true;
    }

    /**
     * Equality hook. A subclass that adds fields would override it to reject base instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SensitiveColumnDetailDto;
    }

    /**
     * Folds the six fields, in the same order as equals, as result * 59 plus the field's hash,
     * starting at 1 and using 43 for null. With all fields null, the first step is 1*59+43 = 102
     * and the second is 102*59+43 = 6061. Int overflow wraps silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $sysSenColumnId = this.getSysSenColumnId();
        result = result * PRIME + ($sysSenColumnId == null ? 43 : $sysSenColumnId.hashCode());
        final Object $senTableName = this.getSenTableName();
        result = result * PRIME + ($senTableName == null ? 43 : $senTableName.hashCode());
        final Object $senTableDesc = this.getSenTableDesc();
        result = result * PRIME + ($senTableDesc == null ? 43 : $senTableDesc.hashCode());
        final Object $senColumnName = this.getSenColumnName();
        result = result * PRIME + ($senColumnName == null ? 43 : $senColumnName.hashCode());
        final Object $senColumnDesc = this.getSenColumnDesc();
        result = result * PRIME + ($senColumnDesc == null ? 43 : $senColumnDesc.hashCode());
        return result;
    }

    /**
     * Prints the fields under their Java names, not under their JSON keys.
     */
    @Override
    public String toString() {
        return "SensitiveColumnDetailDto(id=" + this.getId() + ", sysSenColumnId=" + this.getSysSenColumnId() + ", senTableName=" + this.getSenTableName() + ", senTableDesc=" + this.getSenTableDesc() + ", senColumnName=" + this.getSenColumnName() + ", senColumnDesc=" + this.getSenColumnDesc() + ")";
    }
}
