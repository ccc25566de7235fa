/*
 * Maps one row of sys_user_data_permission as a CommonDataPermission that also carries a user id,
 * and MyBatis-Plus binds the class to the table through @TableName.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;

/**
 * <p>
 * 用户数据权限关系表
 * </p>
 */
@TableName("sys_user_data_permission")
public class SysUserDataPermission extends CommonDataPermission {

    private Long sysUserId;

    public Long getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(Long sysUserId) {
        this.sysUserId = sysUserId;
    }

    /**
     * Only sysUserId decides equality, and any state held by CommonDataPermission is ignored. Two
     * objects with the same user id therefore compare equal whatever else they hold, and two null
     * ids also match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SysUserDataPermission)) return false;
        final SysUserDataPermission other = (SysUserDataPermission) o;
        if (!other.canEqual(this)) return false;
        final Object this$sysUserId = this.getSysUserId();
        final Object other$sysUserId = other.getSysUserId();
        if (this$sysUserId == null ? other$sysUserId != null : !this$sysUserId.equals(other$sysUserId)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SysUserDataPermission;
    }

    /**
     * With sysUserId null this yields 1*59+43 = 102, and with sysUserId 5 it yields 1*59+5 = 64.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sysUserId = this.getSysUserId();
        result = result * PRIME + ($sysUserId == null ? 43 : $sysUserId.hashCode());
        return result;
    }

    public String toString() {
        return "SysUserDataPermission(sysUserId=" + this.getSysUserId() + ")";
    }
}
