/*
 * Carries the filters for listing data-permission rules: rule ids, single or multiple role and
 * user ids, user names, permission code, source data, department, generic search and join
 * conditions, paging, ordering and an export flag.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.valsalin.framework.model.search.JoinCondition;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.systemcenter.web.sc.model.dto.PageParam;
import lombok.Data;

import java.util.List;

/**
 * Lombok's generated equals and hashCode compare only the fields declared here, not those
 * inherited from PageParam; isExport starts as FALSE, so a request that omits it is treated as a
 * normal query.
 */
@Data
public class DataPermissionGenDTO extends PageParam {
    /**根据ID截取规则*/
    private List<Long> idList;
    /**根据对应角色Id截取规则*/
    private Long sysRoleId;
    /**根据对应用户Id截取规则*/
    private Long sysUserId;
    /**根据对应角色Id截取规则*/
    private List<Long> sysRoleIdList;
    /**根据对应用户Id截取规则*/
    private List<Long> sysUserIdList;
    /**根据对应用户名称截取规则*/
    private List<String> sysUserNameList;
    /**根据对应数据权限code截取规则*/
    private String dataPermissionCode;
    /**根据对应源数据ID截取规则*/
    private String sourceDataCode;
    /**根据对应源数据值截取规则*/
    private String sourceDataValue;
    /**用户所属部门id*/
    private Long departmentId;

    /**search_condition*/
    private List<SearchCondition> searchCondition;

    /**join_condition*/
    private List<JoinCondition> joinCondition;

    /**
     * 页码
     */
    private Long pageIndex;
    /**
     * 页容量
     */
    private Long pageSize;

    /**
     * 排序字段
     */
    private String orderByColumnName;
    /**降序*/
    private Boolean isOrderByDesc;


    /**
     * 是否是导出
     */
    private Boolean isExport = Boolean.FALSE;
}
