package com.valsalin.systemcenter.web.sc.model.dto;

import com.valsalin.framework.model.PageResponse;

/**
 * 数据权限值分页结果
 */
public class SelectDataPermissionValueResponse extends PageResponse<DataPermissionValue> {
}
