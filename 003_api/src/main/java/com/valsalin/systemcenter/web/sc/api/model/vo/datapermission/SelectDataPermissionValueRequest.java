/*
 * Collects the inputs of a data-permission value query as a mutable bean. These cover who is
 * asking (permission code, user role id, system user id, source data id) and how to filter (a
 * CommonSearchRequest plus separate search and join condition lists). They also cover how to page
 * and order the results. All eleven fields start null, and none is checked or defaulted here, so
 * the code that reads the request decides which filtering inputs apply. equals, hashCode and
 * toString cover every field.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.datapermission;

import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.JoinCondition;
import com.valsalin.framework.model.search.SearchCondition;

import java.util.List;

/**
 * <p>
 * 查询数据权限值请求
 * </p>
 */
public class SelectDataPermissionValueRequest {

    /**
     * 权限编码
     */
    private String permissionCode;
    /**
     * 用户角色id
     */
    private Long userRoleId;

    /**
     * Bundled search input kept alongside the separate searchCondition and joinCondition lists.
     * This class neither merges the two nor prefers one, and equals and hashCode treat them
     * independently.
     */
    private CommonSearchRequest searchRequest;

    /**
     * 系统用户id
     */
    private Long sysUserId;
    /**
     * 源数据id
     */
    private Long sourceDataId;
    /**
     * 查询条件
     */
    private List<SearchCondition> searchCondition;
    /**
     * 关联条件
     */
    private List<JoinCondition> joinCondition;

    /**
     * Paging values are stored exactly as set, with no range or null check. A null, zero or
     * negative value reaches whatever reads the request unchanged.
     */
    private Long pageIndex;
    private Long pageSize;

    /**
     * 排序字段名
     */
    private String orderByColumnName;
    /**
     * 是否降序排序
     */
    private Boolean isOrderByDesc;

    /**
     * Leaves all eleven fields null. Values arrive only through the setters.
     */
    public SelectDataPermissionValueRequest() {
    }

    public String getPermissionCode() {
        return this.permissionCode;
    }

    public Long getUserRoleId() {
        return this.userRoleId;
    }

    public CommonSearchRequest getSearchRequest() {
        return this.searchRequest;
    }

    public Long getSysUserId() {
        return this.sysUserId;
    }

    public Long getSourceDataId() {
        return this.sourceDataId;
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
     * Returns null when no direction was set. Unboxing the result straight to boolean would then
     * throw a NullPointerException, so callers need a null check or a default.
     */
    public Boolean getIsOrderByDesc() {
        return this.isOrderByDesc;
    }

    public void setPermissionCode(final String permissionCode) {
        this.permissionCode = permissionCode;
    }

    public void setUserRoleId(final Long userRoleId) {
        this.userRoleId = userRoleId;
    }

    public void setSearchRequest(final CommonSearchRequest searchRequest) {
        this.searchRequest = searchRequest;
    }

    public void setSysUserId(final Long sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setSourceDataId(final Long sourceDataId) {
        this.sourceDataId = sourceDataId;
    }

    /**
     * Stores the caller's list reference, not a copy. Later changes to that list are seen by this
     * request, including in equals and hashCode.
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

    /**
     * Checks the five Long fields and the Boolean first, then the String, the search object and
     * the lists. The order only decides which mismatch is found first, not the outcome. Two
     * requests that differ in nothing but pageIndex are unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SelectDataPermissionValueRequest)) return false;
        final SelectDataPermissionValueRequest other = (SelectDataPermissionValueRequest) o;
        // Lets a subclass refuse equality through canEqual, so that a.equals(b) and b.equals(a)
        // agree.
        if (!other.canEqual(this)) return false;
        final Object this$userRoleId = this.getUserRoleId();
        final Object other$userRoleId = other.getUserRoleId();
        if (this$userRoleId == null ? other$userRoleId != null : !this$userRoleId.equals(other$userRoleId)) return false;
        final Object this$sysUserId = this.getSysUserId();
        final Object other$sysUserId = other.getSysUserId();
        if (this$sysUserId == null ? other$sysUserId != null : !this$sysUserId.equals(other$sysUserId)) return false;
        final Object this$sourceDataId = this.getSourceDataId();
        final Object other$sourceDataId = other.getSourceDataId();
        if (this$sourceDataId == null ? other$sourceDataId != null : !this$sourceDataId.equals(other$sourceDataId))
            return false;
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
        final Object this$permissionCode = this.getPermissionCode();
        final Object other$permissionCode = other.getPermissionCode();
        if (this$permissionCode == null ? other$permissionCode != null : !this$permissionCode.equals(other$permissionCode))
            return false;
        final Object this$searchRequest = this.getSearchRequest();
        final Object other$searchRequest = other.getSearchRequest();
        // searchRequest and the two condition lists are matched through their own equals methods.
        // For the lists this means element by element, in order.
        if (this$searchRequest == null ? other$searchRequest != null : !this$searchRequest.equals(other$searchRequest))
            return false;
        final Object this$searchCondition = this.getSearchCondition();
        final Object other$searchCondition = other.getSearchCondition();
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
        return other instanceof SelectDataPermissionValueRequest;
    }

    /**
     * Same field order as equals, with result = result * 59 + hash and 43 for a null field. With
     * only pageSize set to 10L, the first four steps give 102, 6061, 357642 and 21100921. pageSize
     * then adds Long.hashCode(10) = 10, giving 21100921*59+10 = 1244954349. The next
     * multiplication by 59 exceeds the int range, so the remaining steps wrap around silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $userRoleId = this.getUserRoleId();
        result = result * PRIME + ($userRoleId == null ? 43 : $userRoleId.hashCode());
        final Object $sysUserId = this.getSysUserId();
        result = result * PRIME + ($sysUserId == null ? 43 : $sysUserId.hashCode());
        final Object $sourceDataId = this.getSourceDataId();
        result = result * PRIME + ($sourceDataId == null ? 43 : $sourceDataId.hashCode());
        final Object $pageIndex = this.getPageIndex();
        result = result * PRIME + ($pageIndex == null ? 43 : $pageIndex.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
        final Object $isOrderByDesc = this.getIsOrderByDesc();
        result = result * PRIME + ($isOrderByDesc == null ? 43 : $isOrderByDesc.hashCode());
        final Object $permissionCode = this.getPermissionCode();
        result = result * PRIME + ($permissionCode == null ? 43 : $permissionCode.hashCode());
        final Object $searchRequest = this.getSearchRequest();
        result = result * PRIME + ($searchRequest == null ? 43 : $searchRequest.hashCode());
        final Object $searchCondition = this.getSearchCondition();
        result = result * PRIME + ($searchCondition == null ? 43 : $searchCondition.hashCode());
        final Object $joinCondition = this.getJoinCondition();
        result = result * PRIME + ($joinCondition == null ? 43 : $joinCondition.hashCode());
        final Object $orderByColumnName = this.getOrderByColumnName();
        result = result * PRIME + ($orderByColumnName == null ? 43 : $orderByColumnName.hashCode());
        return result;
    }

    /**
     * Lists all eleven fields in declaration order. searchRequest and the condition lists print
     * through their own toString methods.
     */
    @Override
    public String toString() {
        return "SelectDataPermissionValueRequest(permissionCode=" + this.getPermissionCode() + ", userRoleId=" + this.getUserRoleId() + ", searchRequest=" + this.getSearchRequest() + ", sysUserId=" + this.getSysUserId() + ", sourceDataId=" + this.getSourceDataId() + ", searchCondition=" + this.getSearchCondition() + ", joinCondition=" + this.getJoinCondition() + ", pageIndex=" + this.getPageIndex() + ", pageSize=" + this.getPageSize() + ", orderByColumnName=" + this.getOrderByColumnName() + ", isOrderByDesc=" + this.getIsOrderByDesc() + ")";
    }
}
