/*
 * Holds one query request: the user and role ids it runs for, a name and a code field, lists of
 * main-table SearchCondition and joined-table JoinCondition entries, and paging and ordering
 * settings. Nothing here validates or interprets these values; the setters store them as given and
 * the getters return them. equals and hashCode cover all ten fields, comparing the Long and
 * Boolean fields first and then the strings and lists, and toString prints them in declaration
 * order.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.valsalin.framework.model.search.JoinCondition;
import com.valsalin.framework.model.search.SearchCondition;

import java.util.List;

/**
 * All fields are boxed types, so any of them may be null, and equals, hashCode and toString each
 * treat null as a value in its own right rather than failing.
 */
public class SensitiveGenDTO {

    /**
     * Nothing ties sysUserId and sysRoleId together; either, both or neither may be set.
     */
    private Long sysUserId;
    private Long sysRoleId;
    /**
     * 返回字段
     */
    private String sensitiveName;
    /**
     * 查询索引code
     */
    private String sensitiveCode;
    /**
     * 查询主表查询条件索引
     */
    private List<SearchCondition> searchCondition;
    /**
     * 查询从表查询条件索引
     */
    private List<JoinCondition> joinCondition;
    /**
     * 页码
     */
    private Long pageIndex;
    /**
     * 每页条数
     */
    private Long pageSize;
    /**
     * 排序字段
     */
    private String orderByColumnName;
    /**
     * 是否降序
     */
    private Boolean isOrderByDesc;

    public Long getSysUserId() {
        return this.sysUserId;
    }

    public Long getSysRoleId() {
        return this.sysRoleId;
    }

    public String getSensitiveName() {
        return this.sensitiveName;
    }

    public String getSensitiveCode() {
        return this.sensitiveCode;
    }

    public List<SearchCondition> getSearchCondition() {
        return this.searchCondition;
    }

    public List<JoinCondition> getJoinCondition() {
        return this.joinCondition;
    }

    public Long getPageIndex() {
        return this.pageIndex;
    }

    public Long getPageSize() {
        return this.pageSize;
    }

    public String getOrderByColumnName() {
        return this.orderByColumnName;
    }

    /**
     * The getter is named getIsOrderByDesc after the field isOrderByDesc and returns a Boolean
     * that may be null, so callers unboxing it to boolean must check for null first.
     */
    public Boolean getIsOrderByDesc() {
        return this.isOrderByDesc;
    }

    public void setSysUserId(final Long sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setSysRoleId(final Long sysRoleId) {
        this.sysRoleId = sysRoleId;
    }

    public void setSensitiveName(final String sensitiveName) {
        this.sensitiveName = sensitiveName;
    }

    public void setSensitiveCode(final String sensitiveCode) {
        this.sensitiveCode = sensitiveCode;
    }

    /**
     * Keeps the caller's list object itself, so adding or removing conditions afterwards changes
     * this request's equals and hashCode results.
     */
    public void setSearchCondition(final List<SearchCondition> searchCondition) {
        this.searchCondition = searchCondition;
    }

    public void setJoinCondition(final List<JoinCondition> joinCondition) {
        this.joinCondition = joinCondition;
    }

    public void setPageIndex(final Long pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(final Long pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderByColumnName(final String orderByColumnName) {
        this.orderByColumnName = orderByColumnName;
    }

    public void setIsOrderByDesc(final Boolean isOrderByDesc) {
        this.isOrderByDesc = isOrderByDesc;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SensitiveGenDTO)) return false;
        final SensitiveGenDTO other = (SensitiveGenDTO) o;
        // Asking other.canEqual(this) rather than only checking instanceof lets a subclass that
        // overrides canEqual decline equality with a plain SensitiveGenDTO, keeping equals
        // symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$sysUserId = this.getSysUserId();
        final Object other$sysUserId = other.getSysUserId();
        if (this$sysUserId == null ? other$sysUserId != null : !this$sysUserId.equals(other$sysUserId)) return false;
        final Object this$sysRoleId = this.getSysRoleId();
        final Object other$sysRoleId = other.getSysRoleId();
        if (this$sysRoleId == null ? other$sysRoleId != null : !this$sysRoleId.equals(other$sysRoleId)) return false;
        // pageIndex and pageSize compare with Long.equals, so a null and a 0 count as different,
        // as do two requests that differ only in page.
        final Object this$pageIndex = this.getPageIndex();
        final Object other$pageIndex = other.getPageIndex();
        if (this$pageIndex == null ? other$pageIndex != null : !this$pageIndex.equals(other$pageIndex)) return false;
        final Object this$pageSize = this.getPageSize();
        final Object other$pageSize = other.getPageSize();
        if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
        final Object this$isOrderByDesc = this.getIsOrderByDesc();
        final Object other$isOrderByDesc = other.getIsOrderByDesc();
        if (this$isOrderByDesc == null ? other$isOrderByDesc != null : !this$isOrderByDesc.equals(other$isOrderByDesc))
            return false;
        final Object this$sensitiveName = this.getSensitiveName();
        final Object other$sensitiveName = other.getSensitiveName();
        if (this$sensitiveName == null ? other$sensitiveName != null : !this$sensitiveName.equals(other$sensitiveName))
            return false;
        final Object this$sensitiveCode = this.getSensitiveCode();
        final Object other$sensitiveCode = other.getSensitiveCode();
        if (this$sensitiveCode == null ? other$sensitiveCode != null : !this$sensitiveCode.equals(other$sensitiveCode))
            return false;
        final Object this$searchCondition = this.getSearchCondition();
        final Object other$searchCondition = other.getSearchCondition();
        // List equality is element by element in order, so the same conditions in a different
        // order make two requests unequal.
        if (this$searchCondition == null ? other$searchCondition != null : !this$searchCondition.equals(other$searchCondition))
            return false;
        final Object this$joinCondition = this.getJoinCondition();
        final Object other$joinCondition = other.getJoinCondition();
        if (this$joinCondition == null ? other$joinCondition != null : !this$joinCondition.equals(other$joinCondition))
            return false;
        final Object this$orderByColumnName = this.getOrderByColumnName();
        final Object other$orderByColumnName = other.getOrderByColumnName();
        if (this$orderByColumnName == null ? other$orderByColumnName != null : !this$orderByColumnName.equals(other$orderByColumnName))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SensitiveGenDTO;
    }

    /**
     * Covers the same ten fields as equals, so equal requests always hash alike; the fields are
     * read through getters on each call, so the hash changes whenever a setter runs.
     */
    public int hashCode() {
        final int PRIME = 59;
        // Fields enter in the order equals checks them, each step being result*59 plus the field's
        // hash, 43 for null; with only pageSize = 10 set, the first four steps give 102, 6061,
        // 357642, then 357642*59 + 10 = 21100888, and later steps wrap around in int arithmetic.
        int result = 1;
        final Object $sysUserId = this.getSysUserId();
        result = result * PRIME + ($sysUserId == null ? 43 : $sysUserId.hashCode());
        final Object $sysRoleId = this.getSysRoleId();
        result = result * PRIME + ($sysRoleId == null ? 43 : $sysRoleId.hashCode());
        final Object $pageIndex = this.getPageIndex();
        result = result * PRIME + ($pageIndex == null ? 43 : $pageIndex.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
        final Object $isOrderByDesc = this.getIsOrderByDesc();
        result = result * PRIME + ($isOrderByDesc == null ? 43 : $isOrderByDesc.hashCode());
        final Object $sensitiveName = this.getSensitiveName();
        result = result * PRIME + ($sensitiveName == null ? 43 : $sensitiveName.hashCode());
        final Object $sensitiveCode = this.getSensitiveCode();
        result = result * PRIME + ($sensitiveCode == null ? 43 : $sensitiveCode.hashCode());
        final Object $searchCondition = this.getSearchCondition();
        result = result * PRIME + ($searchCondition == null ? 43 : $searchCondition.hashCode());
        final Object $joinCondition = this.getJoinCondition();
        result = result * PRIME + ($joinCondition == null ? 43 : $joinCondition.hashCode());
        final Object $orderByColumnName = this.getOrderByColumnName();
        result = result * PRIME + ($orderByColumnName == null ? 43 : $orderByColumnName.hashCode());
        return result;
    }

    /**
     * Prints every field, including the full condition lists through their own toString, so the
     * output grows with the number of conditions.
     */
    public String toString() {
        return "SensitiveGenDTO(sysUserId=" + this.getSysUserId() + ", sysRoleId=" + this.getSysRoleId() + ", sensitiveName=" + this.getSensitiveName() + ", sensitiveCode=" + this.getSensitiveCode() + ", searchCondition=" + this.getSearchCondition() + ", joinCondition=" + this.getJoinCondition() + ", pageIndex=" + this.getPageIndex() + ", pageSize=" + this.getPageSize() + ", orderByColumnName=" + this.getOrderByColumnName() + ", isOrderByDesc=" + this.getIsOrderByDesc() + ")";
    }
}
