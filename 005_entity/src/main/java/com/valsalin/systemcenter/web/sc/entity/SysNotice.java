/*
 * Represents one row of the sys_notice table: a message with a title, content, attachment and
 * type, aimed at a recipient between a start time and an end time. It also holds a halt switch, a
 * read flag and a business id. It extends BaseDo and carries the framework's @BizLogTable
 * annotation, which names sys_log as the log table and gives a description of the table. The class
 * only stores values: nothing here checks that the end time follows the start time or limits the
 * integer codes. Equality and hashing use only the ten fields declared here, since super.equals
 * and super.hashCode are never called.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogTable;

import java.util.Date;

/**
 * <p>
 * 系统消息表
 * </p>
 *
 */
@TableName("sys_notice")
@BizLogTable(logTableName = "sys_log", operateTableDesc = "系统消息")
public class SysNotice extends BaseDo {

    /**
     * Fixed serialization version; without it the JVM would compute one from the class's members,
     * and it would change with any edit to them.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 提示消息开始时间
     */
    private Date tipStartTime;

    /**
     * 提示消息结束时间
     */
    private Date tipEndTime;

    /**
     * 暂停开关
     */
    private Integer haltSwitch;


    /**
     * 提示标题
     */
    private String tipTitle;

    /**
     * 提示内容
     */
    private String tipContent;

    /**
     * 提示消息类型
     */
    private Integer tipType;

    /**
     * 消息已读标记
     */
    private Integer tipReadFlag;

    /**
     * 消息接收者
     */
    private String tipOwner;

    /**
     * 提示附件
     */
    private String tipAttach;

    /**
     * 业务ID
     */
    private Long businessId;


    /**
     * The Date getters return the stored object itself and the setters keep the caller's
     * reference. Date is mutable, so changing that object afterwards changes this notice and its
     * hash code.
     */
    public Date getTipStartTime() {
        return this.tipStartTime;
    }

    public Date getTipEndTime() {
        return this.tipEndTime;
    }

    public Integer getHaltSwitch() {
        return this.haltSwitch;
    }

    public String getTipTitle() {
        return this.tipTitle;
    }

    public String getTipContent() {
        return this.tipContent;
    }

    public Integer getTipType() {
        return this.tipType;
    }

    public Integer getTipReadFlag() {
        return this.tipReadFlag;
    }

    public String getTipOwner() {
        return this.tipOwner;
    }

    public String getTipAttach() {
        return this.tipAttach;
    }

    public Long getBusinessId() {
        return this.businessId;
    }

    /**
     * Stores the given reference as is, null included; no ordering against tipEndTime is checked.
     */
    public void setTipStartTime(final Date tipStartTime) {
        this.tipStartTime = tipStartTime;
    }

    public void setTipEndTime(final Date tipEndTime) {
        this.tipEndTime = tipEndTime;
    }

    /**
     * Any Integer is accepted, including null; this class defines no allowed values for the
     * switch.
     */
    public void setHaltSwitch(final Integer haltSwitch) {
        this.haltSwitch = haltSwitch;
    }

    public void setTipTitle(final String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public void setTipContent(final String tipContent) {
        this.tipContent = tipContent;
    }

    public void setTipType(final Integer tipType) {
        this.tipType = tipType;
    }

    public void setTipReadFlag(final Integer tipReadFlag) {
        this.tipReadFlag = tipReadFlag;
    }

    public void setTipOwner(final String tipOwner) {
        this.tipOwner = tipOwner;
    }

    public void setTipAttach(final String tipAttach) {
        this.tipAttach = tipAttach;
    }

    public void setBusinessId(final Long businessId) {
        this.businessId = businessId;
    }

    /**
     * Compares the ten declared fields null-safely, in groups: the integer codes and the business
     * id first, then the two dates, then the strings. The first mismatch returns false. Whatever
     * BaseDo holds is not compared, so two notices with identical fields here are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SysNotice)) return false;
        final SysNotice other = (SysNotice) o;
        // The other object's canEqual is asked, so a subclass that overrides it can refuse
        // equality in both directions.
        if (!other.canEqual(this)) return false;
        final java.lang.Object this$haltSwitch = this.getHaltSwitch();
        final java.lang.Object other$haltSwitch = other.getHaltSwitch();
        if (this$haltSwitch == null ? other$haltSwitch != null : !this$haltSwitch.equals(other$haltSwitch))
            return false;
        final java.lang.Object this$tipType = this.getTipType();
        final java.lang.Object other$tipType = other.getTipType();
        if (this$tipType == null ? other$tipType != null : !this$tipType.equals(other$tipType)) return false;
        final java.lang.Object this$tipReadFlag = this.getTipReadFlag();
        final java.lang.Object other$tipReadFlag = other.getTipReadFlag();
        if (this$tipReadFlag == null ? other$tipReadFlag != null : !this$tipReadFlag.equals(other$tipReadFlag))
            return false;
        final java.lang.Object this$businessId = this.getBusinessId();
        final java.lang.Object other$businessId = other.getBusinessId();
        if (this$businessId == null ? other$businessId != null : !this$businessId.equals(other$businessId))
            return false;
        // Date equality compares millisecond values, so two distinct Date objects for the same
        // instant match.
        final java.lang.Object this$tipStartTime = this.getTipStartTime();
        final java.lang.Object other$tipStartTime = other.getTipStartTime();
        if (this$tipStartTime == null ? other$tipStartTime != null : !this$tipStartTime.equals(other$tipStartTime))
            return false;
        final java.lang.Object this$tipEndTime = this.getTipEndTime();
        final java.lang.Object other$tipEndTime = other.getTipEndTime();
        if (this$tipEndTime == null ? other$tipEndTime != null : !this$tipEndTime.equals(other$tipEndTime))
            return false;
        final java.lang.Object this$tipTitle = this.getTipTitle();
        final java.lang.Object other$tipTitle = other.getTipTitle();
        if (this$tipTitle == null ? other$tipTitle != null : !this$tipTitle.equals(other$tipTitle)) return false;
        final java.lang.Object this$tipContent = this.getTipContent();
        final java.lang.Object other$tipContent = other.getTipContent();
        if (this$tipContent == null ? other$tipContent != null : !this$tipContent.equals(other$tipContent))
            return false;
        final java.lang.Object this$tipOwner = this.getTipOwner();
        final java.lang.Object other$tipOwner = other.getTipOwner();
        if (this$tipOwner == null ? other$tipOwner != null : !this$tipOwner.equals(other$tipOwner)) return false;
        final java.lang.Object this$tipAttach = this.getTipAttach();
        final java.lang.Object other$tipAttach = other.getTipAttach();
        if (this$tipAttach == null ? other$tipAttach != null : !this$tipAttach.equals(other$tipAttach)) return false;
        return true;
    }

    /**
     * Hook for subclasses: returning false for a SysNotice that is not of the subclass keeps
     * equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SysNotice;
    }

    /**
     * Uses the same fields and order as equals, so equal notices hash alike: start at 1, then for
     * each field multiply by 59 and add its hash, or 43 when null. For example, haltSwitch 1 gives
     * 1*59+1 = 60, and tipType null then gives 60*59+43 = 3583.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $haltSwitch = this.getHaltSwitch();
        result = result * PRIME + ($haltSwitch == null ? 43 : $haltSwitch.hashCode());
        final java.lang.Object $tipType = this.getTipType();
        result = result * PRIME + ($tipType == null ? 43 : $tipType.hashCode());
        final java.lang.Object $tipReadFlag = this.getTipReadFlag();
        result = result * PRIME + ($tipReadFlag == null ? 43 : $tipReadFlag.hashCode());
        final java.lang.Object $businessId = this.getBusinessId();
        result = result * PRIME + ($businessId == null ? 43 : $businessId.hashCode());
        final java.lang.Object $tipStartTime = this.getTipStartTime();
        result = result * PRIME + ($tipStartTime == null ? 43 : $tipStartTime.hashCode());
        final java.lang.Object $tipEndTime = this.getTipEndTime();
        result = result * PRIME + ($tipEndTime == null ? 43 : $tipEndTime.hashCode());
        final java.lang.Object $tipTitle = this.getTipTitle();
        result = result * PRIME + ($tipTitle == null ? 43 : $tipTitle.hashCode());
        final java.lang.Object $tipContent = this.getTipContent();
        result = result * PRIME + ($tipContent == null ? 43 : $tipContent.hashCode());
        final java.lang.Object $tipOwner = this.getTipOwner();
        result = result * PRIME + ($tipOwner == null ? 43 : $tipOwner.hashCode());
        final java.lang.Object $tipAttach = this.getTipAttach();
        result = result * PRIME + ($tipAttach == null ? 43 : $tipAttach.hashCode());
        return result;
    }

    /**
     * Lists fields in declaration order, which differs from the order used by equals and hashCode;
     * tipContent and tipAttach are printed in full, with no truncation.
     */
    public String toString() {
        return "SysNotice(tipStartTime=" + this.getTipStartTime() + ", tipEndTime=" + this.getTipEndTime() + ", haltSwitch=" + this.getHaltSwitch() + ", tipTitle=" + this.getTipTitle() + ", tipContent=" + this.getTipContent() + ", tipType=" + this.getTipType() + ", tipReadFlag=" + this.getTipReadFlag() + ", tipOwner=" + this.getTipOwner() + ", tipAttach=" + this.getTipAttach() + ", businessId=" + this.getBusinessId() + ")";
    }


}
