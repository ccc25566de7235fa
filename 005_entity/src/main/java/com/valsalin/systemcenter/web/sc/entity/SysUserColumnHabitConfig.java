/*
 * Holds one row of the sys_user_column_habit_config table as nine plain fields on top of BaseDo.
 * The fields are table, column and user ids, a width, an order, a tab index, an area, a table name
 * and configuration text, and MyBatis-Plus binds the class to the table through @TableName. Every
 * getter and setter works without checks, so any field may be null. equals, canEqual and hashCode
 * read all nine fields through the getters in one fixed order, so equal objects hash alike, and
 * toString lists them in declaration order.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;

/**
 * <p>
 * 用户跟sys_column关系表
 * </p>
 */
@TableName("sys_user_column_habit_config")
public class SysUserColumnHabitConfig extends BaseDo {

    private Long sysTableId;

    private Long sysColumnId;

    private Long sysUserId;

    /**
     * This is a boxed Integer, so an unset width is null rather than 0, and equals treats null and
     * 0 as different values.
     */
    private Integer columnWidth;

    /**
     * Compared by value through Integer.equals, so an order of 0 and a null order do not match.
     */
    private Integer showOrder;
    /**
     * 表名
     */
    private String sysTableName;

    /**
     * Kept as a String, so equals compares the text: "01" and "1" count as different tab indexes.
     */
    private String tabIndex;
    /**
     * 所属位置
     */
    private String habitArea;
    /**
     * 表配置
     */
    private String sysTableConfig;

    public Long getSysTableId() {
        return sysTableId;
    }

    public Long getSysColumnId() {
        return sysColumnId;
    }

    public Long getSysUserId() {
        return sysUserId;
    }

    public Integer getColumnWidth() {
        return columnWidth;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public String getSysTableName() {
        return sysTableName;
    }

    public String getTabIndex() {
        return tabIndex;
    }

    public String getHabitArea() {
        return habitArea;
    }

    public String getSysTableConfig() {
        return sysTableConfig;
    }

    public void setSysTableId(Long sysTableId) {
        this.sysTableId = sysTableId;
    }

    public void setSysColumnId(Long sysColumnId) {
        this.sysColumnId = sysColumnId;
    }

    public void setSysUserId(Long sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setColumnWidth(Integer columnWidth) {
        this.columnWidth = columnWidth;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

    public void setSysTableName(String sysTableName) {
        this.sysTableName = sysTableName;
    }

    public void setTabIndex(String tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setHabitArea(String habitArea) {
        this.habitArea = habitArea;
    }

    public void setSysTableConfig(String sysTableConfig) {
        this.sysTableConfig = sysTableConfig;
    }

    /**
     * Compares the nine fields one by one and returns false at the first difference, with two
     * nulls counting as equal. Fields declared in BaseDo take no part, so two rows that differ
     * only there compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SysUserColumnHabitConfig)) {
            return false;
        }
        SysUserColumnHabitConfig other = (SysUserColumnHabitConfig) o;
        // The call is made on other so that a subclass overriding canEqual can refuse to equal a
        // plain instance from either side.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$sysTableId = this.getSysTableId();
        Object other$sysTableId = other.getSysTableId();
        if (this$sysTableId == null ? other$sysTableId != null : !this$sysTableId.equals(other$sysTableId)) {
            return false;
        }
        Object this$sysColumnId = this.getSysColumnId();
        Object other$sysColumnId = other.getSysColumnId();
        if (this$sysColumnId == null ? other$sysColumnId != null : !this$sysColumnId.equals(other$sysColumnId)) {
            return false;
        }
        Object this$sysUserId = this.getSysUserId();
        Object other$sysUserId = other.getSysUserId();
        if (this$sysUserId == null ? other$sysUserId != null : !this$sysUserId.equals(other$sysUserId)) {
            return false;
        }
        Object this$columnWidth = this.getColumnWidth();
        Object other$columnWidth = other.getColumnWidth();
        if (this$columnWidth == null ? other$columnWidth != null : !this$columnWidth.equals(other$columnWidth)) {
            return false;
        }
        Object this$showOrder = this.getShowOrder();
        Object other$showOrder = other.getShowOrder();
        if (this$showOrder == null ? other$showOrder != null : !this$showOrder.equals(other$showOrder)) {
            return false;
        }
        Object this$sysTableName = this.getSysTableName();
        Object other$sysTableName = other.getSysTableName();
        if (this$sysTableName == null ? other$sysTableName != null : !this$sysTableName.equals(other$sysTableName)) {
            return false;
        }
        Object this$tabIndex = this.getTabIndex();
        Object other$tabIndex = other.getTabIndex();
        if (this$tabIndex == null ? other$tabIndex != null : !this$tabIndex.equals(other$tabIndex)) {
            return false;
        }
        Object this$habitArea = this.getHabitArea();
        Object other$habitArea = other.getHabitArea();
        if (this$habitArea == null ? other$habitArea != null : !this$habitArea.equals(other$habitArea)) {
            return false;
        }
        Object this$sysTableConfig = this.getSysTableConfig();
        Object other$sysTableConfig = other.getSysTableConfig();
        if (this$sysTableConfig == null ? other$sysTableConfig != null : !this$sysTableConfig.equals(other$sysTableConfig)) {
            return false;
        }
        return true;
    }

    /**
     * Any subclass instance passes this test unless that subclass overrides canEqual.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SysUserColumnHabitConfig;
    }

    /**
     * Starts at 1 and folds in each field as result * 59 + hash, with 43 for null. With sysTableId
     * 7 and every other field null, the first two steps give 66 and then 66*59+43 = 3937. Across
     * nine fields the int products wrap around on overflow, which Java allows, and equal objects
     * still yield the same value.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $sysTableId = this.getSysTableId();
        result = result * 59 + ($sysTableId == null ? 43 : $sysTableId.hashCode());
        Object $sysColumnId = this.getSysColumnId();
        result = result * 59 + ($sysColumnId == null ? 43 : $sysColumnId.hashCode());
        Object $sysUserId = this.getSysUserId();
        result = result * 59 + ($sysUserId == null ? 43 : $sysUserId.hashCode());
        Object $columnWidth = this.getColumnWidth();
        result = result * 59 + ($columnWidth == null ? 43 : $columnWidth.hashCode());
        Object $showOrder = this.getShowOrder();
        result = result * 59 + ($showOrder == null ? 43 : $showOrder.hashCode());
        Object $sysTableName = this.getSysTableName();
        result = result * 59 + ($sysTableName == null ? 43 : $sysTableName.hashCode());
        Object $tabIndex = this.getTabIndex();
        result = result * 59 + ($tabIndex == null ? 43 : $tabIndex.hashCode());
        Object $habitArea = this.getHabitArea();
        result = result * 59 + ($habitArea == null ? 43 : $habitArea.hashCode());
        Object $sysTableConfig = this.getSysTableConfig();
        result = result * 59 + ($sysTableConfig == null ? 43 : $sysTableConfig.hashCode());
        return result;
    }

    /**
     * Null fields print as null, and the configuration text is written out in full.
     */
    public String toString() {
        return "SysUserColumnHabitConfig(sysTableId=" + this.getSysTableId() + ", sysColumnId=" + this.getSysColumnId() + ", sysUserId=" + this.getSysUserId() + ", columnWidth=" + this.getColumnWidth() + ", showOrder=" + this.getShowOrder() + ", sysTableName=" + this.getSysTableName() + ", tabIndex=" + this.getTabIndex() + ", habitArea=" + this.getHabitArea() + ", sysTableConfig=" + this.getSysTableConfig() + ")";
    }
}
