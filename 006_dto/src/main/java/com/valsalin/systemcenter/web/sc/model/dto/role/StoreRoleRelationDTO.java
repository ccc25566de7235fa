/*
 * Store and role ids for a store-role relation.
 */
package com.valsalin.systemcenter.web.sc.model.dto.role;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class StoreRoleRelationDTO {
    private Long sysRoleId;

    /**
     * 仓库id
     */
    private Long storeId;

    /**
     * Defaults to an empty list, unlike roleIdList, which starts null.
     */
    private List<Long> storeIdList = new ArrayList<>();

    /**
     * 角色id
     */
    private List<Long> roleIdList;

}
