/*
 * Holds one sensitive-column definition: id, name, code, comment and an Integer status. Fastjson
 * reads and writes the last four under the keys sen_name, sen_code, sen_comment and status, and
 * writes id under its own name. Equality, hashing and the text form all use the five fields.
 */
package com.valsalin.systemcenter.web.sc.model.dto.datapermission;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 敏感列Dto
 */
public class SensitiveColumnDto {

    /**
     * id
     */
    private Long id;

    /**
     * 名称
     */
    @JSONField(name = "sen_name")
    private String senName;

    /**
     * 编号
     */
    @JSONField(name = "sen_code")
    private String senCode;

    /**
     * 备注
     */
    @JSONField(name = "sen_comment")
    private String senComment;

    /**
     * 状态
     */
    @JSONField(name = "status")
    private Integer status;

    public Long getId() {
        return id;
    }

    public String getSenName() {
        return senName;
    }

    public String getSenCode() {
        return senCode;
    }

    public String getSenComment() {
        return senComment;
    }

    /**
     * Status is a wrapper that stays null until set, and no set of allowed values is checked here.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Setters keep whatever they are given, null included. Every field takes part in equals and
     * hashCode.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setSenName(final String senName) {
        this.senName = senName;
    }

    public void setSenCode(final String senCode) {
        this.senCode = senCode;
    }

    public void setSenComment(final String senComment) {
        this.senComment = senComment;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    /**
     * Equal only when id, status, name, code and comment all match, with null matching only null.
     * The numeric fields are compared first, which only ends the check sooner when the ids differ.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SensitiveColumnDto)) return false;
        final SensitiveColumnDto other = (SensitiveColumnDto) o;
        // Requires the other side's canEqual to accept this object, which keeps equality symmetric
        // for subclasses.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$senName = this.getSenName();
        final Object other$senName = other.getSenName();
        if (this$senName == null ? other$senName != null : !this$senName.equals(other$senName)) return false;
        final Object this$senCode = this.getSenCode();
        final Object other$senCode = other.getSenCode();
        if (this$senCode == null ? other$senCode != null : !this$senCode.equals(other$senCode)) return false;
        final Object this$senComment = this.getSenComment();
        final Object other$senComment = other.getSenComment();
        if (this$senComment == null ? other$senComment != null : !this$senComment.equals(other$senComment))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SensitiveColumnDto;
    }

    /**
     * Mixes the fields in the same order as equals: each step is result * 59 plus the field's
     * hash, or plus 43 for null. For an id of 7 with everything else null, the steps begin 1*59+7
     * = 66, then 66*59+43 = 3937.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $senName = this.getSenName();
        result = result * PRIME + ($senName == null ? 43 : $senName.hashCode());
        final Object $senCode = this.getSenCode();
        result = result * PRIME + ($senCode == null ? 43 : $senCode.hashCode());
        final Object $senComment = this.getSenComment();
        result = result * PRIME + ($senComment == null ? 43 : $senComment.hashCode());
        return result;
    }

    /**
     * Uses the Java field names, not the JSON keys.
     */
    @Override
    public String toString() {
        return "SensitiveColumnDto(id=" + this.getId() + ", senName=" + this.getSenName() + ", senCode=" + this.getSenCode() + ", senComment=" + this.getSenComment() + ", status=" + this.getStatus() + ")";
    }
}
