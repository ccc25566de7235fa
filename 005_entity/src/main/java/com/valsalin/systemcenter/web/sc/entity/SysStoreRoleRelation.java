/*
 * Holds one row of sys_store_role_relation, pairing a role with a store and keeping both ids plus
 * a copy of each name. Equality and hashing cover all four fields and nothing from BaseDo. Two
 * relations for the same role and store therefore differ if either stored name differs.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;

@TableName("sys_store_role_relation")
public class SysStoreRoleRelation extends BaseDo {
    /**
     * 角色ID
     */
    private Long sysRoleId;
    /**
     * 角色名称
     */
    private String sysRoleName;
    /**
     * 店铺ID
     */
    private Long storeId;
    /**
     * 店铺名称
     */
    private String storeName;

    public Long getSysRoleId() {
        return sysRoleId;
    }

    public String getSysRoleName() {
        return sysRoleName;
    }

    public Long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setSysRoleId(final Long sysRoleId) {
        this.sysRoleId = sysRoleId;
    }

    public void setSysRoleName(final String sysRoleName) {
        this.sysRoleName = sysRoleName;
    }

    public void setStoreId(final Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(final String storeName) {
        this.storeName = storeName;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SysStoreRoleRelation)) {
            return false;
        }
        final SysStoreRoleRelation other = (SysStoreRoleRelation) o;
        // The reverse canEqual call makes a subclass that narrows canEqual reject this object,
        // which keeps equality symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$sysRoleId = getSysRoleId();
        final Object other$sysRoleId = other.getSysRoleId();
        if (this$sysRoleId == null ? other$sysRoleId != null : !this$sysRoleId.equals(other$sysRoleId)) {
            return false;
        }
        final Object this$storeId = getStoreId();
        final Object other$storeId = other.getStoreId();
        if (this$storeId == null ? other$storeId != null : !this$storeId.equals(other$storeId)) {
            return false;
        }
        final Object this$sysRoleName = getSysRoleName();
        final Object other$sysRoleName = other.getSysRoleName();
        // Names compare by exact text, so a renamed role or store stored in only one of two
        // otherwise identical rows makes them unequal.
        if (this$sysRoleName == null ? other$sysRoleName != null : !this$sysRoleName.equals(other$sysRoleName)) {
            return false;
        }
        final Object this$storeName = getStoreName();
        final Object other$storeName = other.getStoreName();
        if (this$storeName == null ? other$storeName != null : !this$storeName.equals(other$storeName)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SysStoreRoleRelation;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sysRoleId = getSysRoleId();
        result = result * PRIME + ($sysRoleId == null ? 43 : $sysRoleId.hashCode());
        final Object $storeId = getStoreId();
        result = result * PRIME + ($storeId == null ? 43 : $storeId.hashCode());
        final Object $sysRoleName = getSysRoleName();
        result = result * PRIME + ($sysRoleName == null ? 43 : $sysRoleName.hashCode());
        final Object $storeName = getStoreName();
        result = result * PRIME + ($storeName == null ? 43 : $storeName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, which is not the order equals and hashCode use.
        return "SysStoreRoleRelation(sysRoleId=" + getSysRoleId() + ", sysRoleName=" + getSysRoleName() + ", storeId=" + getStoreId() + ", storeName=" + getStoreName() + ")";
    }
}
