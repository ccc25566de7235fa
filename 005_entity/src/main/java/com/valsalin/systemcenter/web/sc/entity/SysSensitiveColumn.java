/*
 * Describes one entry of the sys_sensitive_column table: an ID, an algorithm name, a
 * sensitive-type code, a description and a status. Getters and setters store values unchecked. The
 * equals, hashCode and toString methods read all five fields through the getters, so entries with
 * identical values, ID included, are equal and hash alike.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;

@TableName("sys_sensitive_column")
public class SysSensitiveColumn extends BaseDo {

    /**
     * With IdType.INPUT, MyBatis-Plus generates no key, so the value comes from setId before the
     * insert.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    /**
     * 敏感列算法名称
     */
    private String senName;

    /**
     * 敏感类型
     */
    private String senCode;

    /**
     * 算法描述
     */
    private String senComment;

    /**
     * 状态
     */
    private Integer status;

    public Long getId() {
        return this.id;
    }

    public String getSenName() {
        return this.senName;
    }

    public String getSenCode() {
        return this.senCode;
    }

    public String getSenComment() {
        return this.senComment;
    }

    /**
     * Status is an Integer wrapper, so an unset status is null rather than 0, and equals treats
     * two nulls as equal.
     */
    public Integer getStatus() {
        return this.status;
    }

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
     * Compares id, status, senName, senCode and senComment in that order, null-safely, and returns
     * false at the first mismatch. The canEqual call on the other object lets a subclass refuse to
     * equal a plain instance.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SysSensitiveColumn)) {
            return false;
        } else {
            SysSensitiveColumn other = (SysSensitiveColumn)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                idCheck: {
                    Object this$id = this.getId();
                    Object other$id = other.getId();
                    if (this$id == null) {
                        if (other$id == null) {
                            break idCheck;
                        }
                    } else if (this$id.equals(other$id)) {
                        break idCheck;
                    }

                    return false;
                }

                Object this$status = this.getStatus();
                Object other$status = other.getStatus();
                if (this$status == null) {
                    if (other$status != null) {
                        return false;
                    }
                } else if (!this$status.equals(other$status)) {
                    return false;
                }

                Object this$senName = this.getSenName();
                Object other$senName = other.getSenName();
                if (this$senName == null) {
                    if (other$senName != null) {
                        return false;
                    }
                } else if (!this$senName.equals(other$senName)) {
                    return false;
                }

                // Breaking out of the block skips its return false, so only a one-sided null or
                // unequal codes reach that line.
                senCodeCheck: {
                    Object this$senCode = this.getSenCode();
                    Object other$senCode = other.getSenCode();
                    if (this$senCode == null) {
                        if (other$senCode == null) {
                            break senCodeCheck;
                        }
                    } else if (this$senCode.equals(other$senCode)) {
                        break senCodeCheck;
                    }

                    return false;
                }

                Object this$senComment = this.getSenComment();
                Object other$senComment = other.getSenComment();
                if (this$senComment == null) {
                    if (other$senComment != null) {
                        return false;
                    }
                } else if (!this$senComment.equals(other$senComment)) {
                    return false;
                }

                // Reached only after all five fields matched.
                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SysSensitiveColumn;
    }

    /**
     * Combines the fields in equals order as result * 59 + field hash, where a null field adds 43.
     * With every field null, the steps give 102, 6061, 357642, 21100921 and finally 1244954382.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $status = this.getStatus();
        result = result * 59 + ($status == null ? 43 : $status.hashCode());
        Object $senName = this.getSenName();
        result = result * 59 + ($senName == null ? 43 : $senName.hashCode());
        Object $senCode = this.getSenCode();
        result = result * 59 + ($senCode == null ? 43 : $senCode.hashCode());
        Object $senComment = this.getSenComment();
        result = result * 59 + ($senComment == null ? 43 : $senComment.hashCode());
        return result;
    }

    /**
     * Prints the fields in declaration order rather than equals order; nulls appear as null.
     */
    public String toString() {
        return "SysSensitiveColumn(id=" + this.getId() + ", senName=" + this.getSenName() + ", senCode=" + this.getSenCode() + ", senComment=" + this.getSenComment() + ", status=" + this.getStatus() + ")";
    }
}
