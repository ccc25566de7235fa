/*
 * Lists the data permissions to apply for one user; the list starts empty rather than null, so
 * entries can be added directly.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.function.permission;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class UserDataPermissionDTOParam {

    /**
     * 需要执行的用户id
     */
    private Long userId;

    /**
     * 数据权限集合
     */
    private List<DataPermission> dataPermissionList = new ArrayList<>();

    /**
     * One entry pairing a data id and permission type code with a grant flag; the primitive flag
     * reads false when never set.
     */
    @Data
    public static class DataPermission {

        /**
         * 数据id
         */
        private Long dataId;

        /**
         * 数据权限类型
         */
        private String dataPermissionCode;

        /***
         * 是否有此权限，true or false
         */
        private boolean hasPermission;

    }
}
