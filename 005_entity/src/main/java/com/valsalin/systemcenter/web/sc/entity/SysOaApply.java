/*
 * Holds one row of the sys_oa_apply table: who filed an OA application, its type, a process id,
 * whether it has been handled and with what result, and the application content as a string. It
 * extends BaseDo and carries @BizLogTable naming sys_log. applyType, processId, isDeal and result
 * carry @BizLogField descriptions, while userId, applyUserName and applyContent carry none. Values
 * are only stored. equals, hashCode and toString read the seven declared fields through getters
 * and ignore anything inherited from BaseDo.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;

@TableName("sys_oa_apply")
@BizLogTable(logTableName = "sys_log", operateTableDesc = "OA申请")
public class SysOaApply extends BaseDo {



    /**
     * oa申请账户ID（真实用户id）
     */
    private Long userId;
    /**
     * oa申请账户
     */
    private String applyUserName;
    /**
     * oa申请类型
     */
    @BizLogField(fieldDesc = "OA申请类型")
    private Integer applyType;
    /**
     * 申请ID
     */
    @BizLogField(fieldDesc = "申请ID")
    private String processId;
    /**
     * 是否处理
     */
    @BizLogField(fieldDesc = "是否处理")
    private Boolean isDeal;
    /**
     * 处理结果
     */
    @BizLogField(fieldDesc = "处理结果")
    private String result;
    /**
     * 申请数据
     */
    private String applyContent;


    public Long getUserId() {
        return this.userId;
    }

    public String getApplyUserName() {
        return this.applyUserName;
    }

    public Integer getApplyType() {
        return this.applyType;
    }

    public String getProcessId() {
        return this.processId;
    }

    /**
     * Returns the Boolean wrapper, which is null until a value is set; unboxing it into a boolean
     * at a caller would then throw NullPointerException.
     */
    public Boolean getIsDeal() {
        return this.isDeal;
    }

    public String getResult() {
        return this.result;
    }

    public String getApplyContent() {
        return this.applyContent;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public void setApplyUserName(final String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setApplyType(final Integer applyType) {
        this.applyType = applyType;
    }

    public void setProcessId(final String processId) {
        this.processId = processId;
    }

    /**
     * Accepts null as well as true or false, so the field has three states, and each state counts
     * separately in equals.
     */
    public void setIsDeal(final Boolean isDeal) {
        this.isDeal = isDeal;
    }

    public void setResult(final String result) {
        this.result = result;
    }

    public void setApplyContent(final String applyContent) {
        this.applyContent = applyContent;
    }

    /**
     * Null-safe comparison of the seven declared fields, ids and codes first and then the strings.
     * For example, two applications that differ only in isDeal, true against null, return false at
     * that check before any string is read.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SysOaApply)) return false;
        final SysOaApply other = (SysOaApply) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass narrows it.
        if (!other.canEqual(this)) return false;
        final java.lang.Object this$userId = this.getUserId();
        final java.lang.Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final java.lang.Object this$applyType = this.getApplyType();
        final java.lang.Object other$applyType = other.getApplyType();
        if (this$applyType == null ? other$applyType != null : !this$applyType.equals(other$applyType)) return false;
        final java.lang.Object this$isDeal = this.getIsDeal();
        final java.lang.Object other$isDeal = other.getIsDeal();
        if (this$isDeal == null ? other$isDeal != null : !this$isDeal.equals(other$isDeal)) return false;
        final java.lang.Object this$applyUserName = this.getApplyUserName();
        final java.lang.Object other$applyUserName = other.getApplyUserName();
        if (this$applyUserName == null ? other$applyUserName != null : !this$applyUserName.equals(other$applyUserName))
            return false;
        final java.lang.Object this$processId = this.getProcessId();
        final java.lang.Object other$processId = other.getProcessId();
        if (this$processId == null ? other$processId != null : !this$processId.equals(other$processId)) return false;
        final java.lang.Object this$result = this.getResult();
        final java.lang.Object other$result = other.getResult();
        if (this$result == null ? other$result != null : !this$result.equals(other$result)) return false;
        final java.lang.Object this$applyContent = this.getApplyContent();
        final java.lang.Object other$applyContent = other.getApplyContent();
        if (this$applyContent == null ? other$applyContent != null : !this$applyContent.equals(other$applyContent))
            return false;
        return true;
    }

    /**
     * Subclasses can override this to reject plain SysOaApply instances in both directions of
     * equals.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SysOaApply;
    }

    /**
     * Hashes the same fields in the same order as equals: start at 1, multiply by 59 and add each
     * hash, or 43 for null. With userId null and applyType 2 this gives 1*59+43 = 102, then
     * 102*59+2 = 6020.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final java.lang.Object $applyType = this.getApplyType();
        result = result * PRIME + ($applyType == null ? 43 : $applyType.hashCode());
        final java.lang.Object $isDeal = this.getIsDeal();
        result = result * PRIME + ($isDeal == null ? 43 : $isDeal.hashCode());
        final java.lang.Object $applyUserName = this.getApplyUserName();
        result = result * PRIME + ($applyUserName == null ? 43 : $applyUserName.hashCode());
        final java.lang.Object $processId = this.getProcessId();
        result = result * PRIME + ($processId == null ? 43 : $processId.hashCode());
        final java.lang.Object $result = this.getResult();
        result = result * PRIME + ($result == null ? 43 : $result.hashCode());
        final java.lang.Object $applyContent = this.getApplyContent();
        result = result * PRIME + ($applyContent == null ? 43 : $applyContent.hashCode());
        return result;
    }

    /**
     * Includes applyContent in full, however long it is, and prints null fields as the text null.
     */
    public String toString() {
        return "SysOaApply(userId=" + this.getUserId() + ", applyUserName=" + this.getApplyUserName() + ", applyType=" + this.getApplyType() + ", processId=" + this.getProcessId() + ", isDeal=" + this.getIsDeal() + ", result=" + this.getResult() + ", applyContent=" + this.getApplyContent() + ")";
    }

}
