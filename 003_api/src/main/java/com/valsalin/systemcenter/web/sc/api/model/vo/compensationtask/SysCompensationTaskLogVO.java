/*
 * Holds one log entry for a compensation task as a plain mutable bean. It has a no-argument
 * constructor, getters and setters for eight fields, and value-based equals, hashCode and toString
 * over all of them. Nothing is validated or defaulted, so every field starts null and may stay
 * null. Equality, hashing and the printed form all treat null as an ordinary value rather than an
 * error.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.compensationtask;

/**
 * 系统补偿任务日志
 */
public class SysCompensationTaskLogVO {


    /**
     * Identifier of the log entry itself, separate from compensationTaskId. It is the first field
     * compared in equals and the first folded into hashCode.
     */
    private Long id;

    /**
     * 补偿任务id
     */
    private Long compensationTaskId;

    /**
     * 请求的参数信息
     */
    private String reqParams;

    /**
     * 操作描述
     */
    private String operateDesc;

    /**
     * 操作的表名
     */
    private String operateTableName;

    /**
     * 操作的表名描述
     */
    private String operateTableDesc;

    /**
     * 结果
     */
    private String result;

    /**
     * 操作报错信息
     */
    private String errorDesc;

    /**
     * Leaves every field null. No other constructor is declared, so values arrive only through the
     * setters.
     */
    public SysCompensationTaskLogVO() {
    }

    public Long getId() {
        return this.id;
    }

    public Long getCompensationTaskId() {
        return this.compensationTaskId;
    }

    public String getReqParams() {
        return this.reqParams;
    }

    public String getOperateDesc() {
        return this.operateDesc;
    }

    public String getOperateTableName() {
        return this.operateTableName;
    }

    public String getOperateTableDesc() {
        return this.operateTableDesc;
    }

    public String getResult() {
        return this.result;
    }

    public String getErrorDesc() {
        return this.errorDesc;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setCompensationTaskId(final Long compensationTaskId) {
        this.compensationTaskId = compensationTaskId;
    }

    public void setReqParams(final String reqParams) {
        this.reqParams = reqParams;
    }

    public void setOperateDesc(final String operateDesc) {
        this.operateDesc = operateDesc;
    }

    public void setOperateTableName(final String operateTableName) {
        this.operateTableName = operateTableName;
    }

    public void setOperateTableDesc(final String operateTableDesc) {
        this.operateTableDesc = operateTableDesc;
    }

    public void setResult(final String result) {
        this.result = result;
    }

    public void setErrorDesc(final String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * Two entries are equal when canEqual accepts both sides and all eight fields match pairwise.
     * Two nulls count as a match, and a null never matches a non-null. The checks run in
     * declaration order and return false at the first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SysCompensationTaskLogVO)) return false;
        final SysCompensationTaskLogVO other = (SysCompensationTaskLogVO) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual
        // can then refuse equality with a plain instance, which keeps a.equals(b) and b.equals(a)
        // in agreement.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$compensationTaskId = this.getCompensationTaskId();
        final Object other$compensationTaskId = other.getCompensationTaskId();
        if (this$compensationTaskId == null ? other$compensationTaskId != null : !this$compensationTaskId.equals(other$compensationTaskId))
            return false;
        final Object this$reqParams = this.getReqParams();
        final Object other$reqParams = other.getReqParams();
        if (this$reqParams == null ? other$reqParams != null : !this$reqParams.equals(other$reqParams)) return false;
        final Object this$operateDesc = this.getOperateDesc();
        final Object other$operateDesc = other.getOperateDesc();
        if (this$operateDesc == null ? other$operateDesc != null : !this$operateDesc.equals(other$operateDesc))
            return false;
        final Object this$operateTableName = this.getOperateTableName();
        final Object other$operateTableName = other.getOperateTableName();
        if (this$operateTableName == null ? other$operateTableName != null : !this$operateTableName.equals(other$operateTableName))
            return false;
        final Object this$operateTableDesc = this.getOperateTableDesc();
        final Object other$operateTableDesc = other.getOperateTableDesc();
        if (this$operateTableDesc == null ? other$operateTableDesc != null : !this$operateTableDesc.equals(other$operateTableDesc))
            return false;
        final Object this$result = this.getResult();
        final Object other$result = other.getResult();
        if (this$result == null ? other$result != null : !this$result.equals(other$result)) return false;
        final Object this$errorDesc = this.getErrorDesc();
        final Object other$errorDesc = other.getErrorDesc();
        if (this$errorDesc == null ? other$errorDesc != null : !this$errorDesc.equals(other$errorDesc)) return false;
        return true;
    }

    /**
     * Returns true for this class and for any subclass that does not override it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SysCompensationTaskLogVO;
    }

    /**
     * Folds each field in the same order as equals with result = result * 59 + fieldHash, using 43
     * for a null field, so equal objects always hash alike. With all fields null, the value is
     * 1*59+43 = 102 after id and 102*59+43 = 6061 after compensationTaskId, continuing through all
     * eight fields. The int arithmetic wraps on overflow without any error.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $compensationTaskId = this.getCompensationTaskId();
        result = result * PRIME + ($compensationTaskId == null ? 43 : $compensationTaskId.hashCode());
        final Object $reqParams = this.getReqParams();
        result = result * PRIME + ($reqParams == null ? 43 : $reqParams.hashCode());
        final Object $operateDesc = this.getOperateDesc();
        result = result * PRIME + ($operateDesc == null ? 43 : $operateDesc.hashCode());
        final Object $operateTableName = this.getOperateTableName();
        result = result * PRIME + ($operateTableName == null ? 43 : $operateTableName.hashCode());
        final Object $operateTableDesc = this.getOperateTableDesc();
        result = result * PRIME + ($operateTableDesc == null ? 43 : $operateTableDesc.hashCode());
        final Object $result = this.getResult();
        result = result * PRIME + ($result == null ? 43 : $result.hashCode());
        final Object $errorDesc = this.getErrorDesc();
        result = result * PRIME + ($errorDesc == null ? 43 : $errorDesc.hashCode());
        return result;
    }

    /**
     * Prints every field in declaration order, with null fields shown as the text null. reqParams
     * and errorDesc are printed in full, so the output grows with their length.
     */
    @Override
    public String toString() {
        return "SysCompensationTaskLogVO(id=" + this.getId() + ", compensationTaskId=" + this.getCompensationTaskId() + ", reqParams=" + this.getReqParams() + ", operateDesc=" + this.getOperateDesc() + ", operateTableName=" + this.getOperateTableName() + ", operateTableDesc=" + this.getOperateTableDesc() + ", result=" + this.getResult() + ", errorDesc=" + this.getErrorDesc() + ")";
    }
}
