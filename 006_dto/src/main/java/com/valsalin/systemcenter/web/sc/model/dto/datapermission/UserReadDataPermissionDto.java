/*
 * Holds one read-side data permission entry with four strings: a code, the included and excluded
 * source data ids, and column names.
 */
package com.valsalin.systemcenter.web.sc.model.dto.datapermission;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class UserReadDataPermissionDto {

    // 数据权限代码
    private String dataPermissionCode;
    // 源数据 id
    private String sourceDataIds;
    // 排除的源数据 id
    private String excludeSourceDataIds;
    // 字段名
    private String columnNames;
}
