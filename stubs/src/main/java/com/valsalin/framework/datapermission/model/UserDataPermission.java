/* Stand-in for the maker's framework library (com.valsalin.framework): a user's data permissions: permission code -> ids of the source rows. */
package com.valsalin.framework.datapermission.model;

import lombok.Data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户数据权限（读/写）
 */
@Data
public class UserDataPermission implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 可读：权限编码 -> 数据 id
     */
    private Map<String, List<Long>> readDataPermissionMap = new HashMap<>();

    /**
     * 可写：权限编码 -> 数据 id
     */
    private Map<String, List<Long>> writeDataPermissionMap = new HashMap<>();
}
