/*
 * Holds one row of sys_sensitive_config, which links a role id to a column id and carries a status
 * and an export status. It also carries a userPermission flag that lives only on the object.
 * MyBatis-Plus maps the class to the table and takes the id as supplied, not generated. equals,
 * hashCode and toString all cover the five column fields and the flag, but nothing inherited from
 * BaseDo.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;

@TableName("sys_sensitive_config")
public class SysSensitiveConfig extends BaseDo {
    /**
     * IdType.INPUT makes MyBatis-Plus use the id already set on the object, so the caller must
     * call setId before an insert; this annotation generates no id.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    /**
     * 角色ID
     */
    private Long sysUserRoleId;

    /**
     * 列 id
     */
    private Long sysSenColumnId;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 导出状态
     */
    private Integer exportStatus;

    /**
     * exist = false keeps this flag out of the generated SQL, so it is never read from or written
     * to the table, and a freshly loaded row has it false until code sets it.
     */
    @TableField(exist = false)
    private boolean userPermission;

    public Long getId() {
        return id;
    }

    public Long getSysUserRoleId() {
        return sysUserRoleId;
    }

    public Long getSysSenColumnId() {
        return sysSenColumnId;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getExportStatus() {
        return exportStatus;
    }

    public boolean isUserPermission() {
        return userPermission;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setSysUserRoleId(final Long sysUserRoleId) {
        this.sysUserRoleId = sysUserRoleId;
    }

    public void setSysSenColumnId(final Long sysSenColumnId) {
        this.sysSenColumnId = sysSenColumnId;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setExportStatus(final Integer exportStatus) {
        this.exportStatus = exportStatus;
    }

    public void setUserPermission(final boolean userPermission) {
        this.userPermission = userPermission;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SysSensitiveConfig)) {
            return false;
        }
        final SysSensitiveConfig other = (SysSensitiveConfig) o;
        // The reverse canEqual call lets a subclass that narrows canEqual reject a plain
        // SysSensitiveConfig, so a.equals(b) and b.equals(a) always agree.
        if (!other.canEqual(this)) {
            return false;
        }
        // The flag takes part in equality even though it is not stored, so the same row loaded
        // twice with different flag values compares unequal.
        if (isUserPermission() != other.isUserPermission()) {
            return false;
        }
        final Object this$id = getId();
        final Object other$id = other.getId();
        // Null-safe check: two nulls match, and null against a value does not; the same pattern
        // repeats for every wrapper field below.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        final Object this$sysUserRoleId = getSysUserRoleId();
        final Object other$sysUserRoleId = other.getSysUserRoleId();
        if (this$sysUserRoleId == null ? other$sysUserRoleId != null
            : !this$sysUserRoleId.equals(other$sysUserRoleId)) {
            return false;
        }
        final Object this$sysSenColumnId = getSysSenColumnId();
        final Object other$sysSenColumnId = other.getSysSenColumnId();
        if (this$sysSenColumnId == null ? other$sysSenColumnId != null
            : !this$sysSenColumnId.equals(other$sysSenColumnId)) {
            return false;
        }
        final Object this$status = getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
            return false;
        }
        final Object this$exportStatus = getExportStatus();
        final Object other$exportStatus = other.getExportStatus();
        if (this$exportStatus == null ? other$exportStatus != null : !this$exportStatus.equals(other$exportStatus)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SysSensitiveConfig;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (isUserPermission() ? 79 : 97);
        final Object $id = getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $sysUserRoleId = getSysUserRoleId();
        result = result * PRIME + ($sysUserRoleId == null ? 43 : $sysUserRoleId.hashCode());
        final Object $sysSenColumnId = getSysSenColumnId();
        result = result * PRIME + ($sysSenColumnId == null ? 43 : $sysSenColumnId.hashCode());
        final Object $status = getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $exportStatus = getExportStatus();
        result = result * PRIME + ($exportStatus == null ? 43 : $exportStatus.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The in-memory flag is printed next to the stored fields, so log output shows it even
        // though the table has no such column.
        return "SysSensitiveConfig(id=" + getId() + ", sysUserRoleId=" + getSysUserRoleId() + ", sysSenColumnId=" + getSysSenColumnId() + ", status=" + getStatus() + ", exportStatus=" + getExportStatus() + ", userPermission=" + isUserPermission() + ")";
    }
}
