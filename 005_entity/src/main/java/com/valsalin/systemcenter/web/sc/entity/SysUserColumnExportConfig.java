/*
 * Holds one row of the sys_user_column_export_config table. It ties an export name and a user id
 * to a table name and its configuration text, and MyBatis-Plus binds the class to that table
 * through @TableName. Value equality covers only the four fields declared here. equals, canEqual
 * and hashCode read those fields through the getters in the same order, so equal objects always
 * hash alike, and toString prints the same four.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;

/**
 * <p>
 * 用户跟导出引用字段关系表
 * </p>
 */
@TableName("sys_user_column_export_config")
public class SysUserColumnExportConfig extends BaseDo {

    private String exportName;

    private Long sysUserId;

    /**
     * 表名
     */
    private String sysTableName;
    /**
     * 表配置
     */
    private String sysTableConfig;

    public String getExportName() {
        return exportName;
    }

    public Long getSysUserId() {
        return sysUserId;
    }

    public String getSysTableName() {
        return sysTableName;
    }

    public String getSysTableConfig() {
        return sysTableConfig;
    }

    public void setExportName(String exportName) {
        this.exportName = exportName;
    }

    public void setSysUserId(Long sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setSysTableName(String sysTableName) {
        this.sysTableName = sysTableName;
    }

    public void setSysTableConfig(String sysTableConfig) {
        this.sysTableConfig = sysTableConfig;
    }

    /**
     * Returns true only when o is a SysUserColumnExportConfig, o accepts this one through
     * canEqual, and all four fields match, with two nulls counting as a match. Nothing declared in
     * BaseDo is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SysUserColumnExportConfig)) {
            return false;
        }
        SysUserColumnExportConfig other = (SysUserColumnExportConfig) o;
        // The call is made on other, not on this, so equality stays symmetric when a subclass
        // overrides canEqual to refuse plain instances.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$sysUserId = this.getSysUserId();
        Object other$sysUserId = other.getSysUserId();
        if (this$sysUserId == null ? other$sysUserId != null : !this$sysUserId.equals(other$sysUserId)) {
            return false;
        }
        Object this$exportName = this.getExportName();
        Object other$exportName = other.getExportName();
        if (this$exportName == null ? other$exportName != null : !this$exportName.equals(other$exportName)) {
            return false;
        }
        Object this$sysTableName = this.getSysTableName();
        Object other$sysTableName = other.getSysTableName();
        if (this$sysTableName == null ? other$sysTableName != null : !this$sysTableName.equals(other$sysTableName)) {
            return false;
        }
        Object this$sysTableConfig = this.getSysTableConfig();
        Object other$sysTableConfig = other.getSysTableConfig();
        if (this$sysTableConfig == null ? other$sysTableConfig != null : !this$sysTableConfig.equals(other$sysTableConfig)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SysUserColumnExportConfig;
    }

    /**
     * Starts at 1 and folds in each field as result * 59 + hash, using 43 for a null field. With
     * all four fields null the steps give 102, 6061, 357642 and 21100921. Every field has a
     * setter, so changing one after the object is placed in a hash-based collection makes it
     * unreachable there.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $sysUserId = this.getSysUserId();
        result = result * 59 + ($sysUserId == null ? 43 : $sysUserId.hashCode());
        Object $exportName = this.getExportName();
        result = result * 59 + ($exportName == null ? 43 : $exportName.hashCode());
        Object $sysTableName = this.getSysTableName();
        result = result * 59 + ($sysTableName == null ? 43 : $sysTableName.hashCode());
        Object $sysTableConfig = this.getSysTableConfig();
        result = result * 59 + ($sysTableConfig == null ? 43 : $sysTableConfig.hashCode());
        return result;
    }

    /**
     * Null fields are concatenated as the text null.
     */
    public String toString() {
        return "SysUserColumnExportConfig(exportName=" + this.getExportName() + ", sysUserId=" + this.getSysUserId() + ", sysTableName=" + this.getSysTableName() + ", sysTableConfig=" + this.getSysTableConfig() + ")";
    }
}
