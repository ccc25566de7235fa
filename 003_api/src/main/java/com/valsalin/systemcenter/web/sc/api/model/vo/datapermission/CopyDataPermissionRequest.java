/*
 * Carries a source and a destination data-permission value for a copy request as a mutable bean,
 * with value-based equals, hashCode and toString over the two fields. Both fields start null.
 * Nothing here checks that either one is set or that they differ.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.datapermission;

import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionValue;

public class CopyDataPermissionRequest {

	/**
	 * 数据权限类型与数据权限类型对应的值
	 */
	private DataPermissionValue srcDataPermission;

	/**
	 * 数据权限类型与数据权限类型对应的值
	 */
	private DataPermissionValue destDataPermission;


	public CopyDataPermissionRequest() {
	}

	public DataPermissionValue getSrcDataPermission() {
		return this.srcDataPermission;
	}

	public DataPermissionValue getDestDataPermission() {
		return this.destDataPermission;
	}

	public void setSrcDataPermission(final DataPermissionValue srcDataPermission) {
		this.srcDataPermission = srcDataPermission;
	}

	public void setDestDataPermission(final DataPermissionValue destDataPermission) {
		this.destDataPermission = destDataPermission;
	}

	/**
	 * Equal when src and dest each match through DataPermissionValue's own equals, with two nulls
	 * counting as a match. Order matters: a request (A, B) equals its swapped form (B, A) only if
	 * A equals B.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof CopyDataPermissionRequest)) return false;
		final CopyDataPermissionRequest other = (CopyDataPermissionRequest) o;
		if (!other.canEqual(this)) return false;
		final Object this$srcDataPermission = this.getSrcDataPermission();
		final Object other$srcDataPermission = other.getSrcDataPermission();
		if (this$srcDataPermission == null ? other$srcDataPermission != null : !this$srcDataPermission.equals(other$srcDataPermission))
			return false;
		final Object this$destDataPermission = this.getDestDataPermission();
		final Object other$destDataPermission = other.getDestDataPermission();
		if (this$destDataPermission == null ? other$destDataPermission != null : !this$destDataPermission.equals(other$destDataPermission))
			return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof CopyDataPermissionRequest;
	}

	/**
	 * With both fields null the hash is (1*59+43)*59+43 = 6061. Each non-null field contributes
	 * DataPermissionValue's own hashCode in place of 43.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $srcDataPermission = this.getSrcDataPermission();
		result = result * PRIME + ($srcDataPermission == null ? 43 : $srcDataPermission.hashCode());
		final Object $destDataPermission = this.getDestDataPermission();
		result = result * PRIME + ($destDataPermission == null ? 43 : $destDataPermission.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "CopyDataPermissionRequest(srcDataPermission=" + this.getSrcDataPermission() + ", destDataPermission=" + this.getDestDataPermission() + ")";
	}
}
