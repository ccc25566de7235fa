/*
 * Holds query parameters for looking up functions and permissions: single and list filters by id
 * and name across platform, application, category, menu, action, role and user, plus generic
 * search and join conditions, paging, sort order and an export flag; Lombok generates its
 * accessors.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.valsalin.framework.model.search.JoinCondition;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.systemcenter.web.sc.model.dto.PageParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * With callSuper false, equals and hashCode compare only the fields declared here, so objects
 * differing only in inherited PageParam state count as equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class FunctionGenDTO extends PageParam {

    private Long id;
    private List<Long> idList;
    private Long sysRoleId;
    private List<Long> sysRoleIdList;
    private List<Long> sysUserIdList;
    private Long sysUserId;
    private List<String> sysUserNameList;

    private List<String> nameList;

    private String permissionValue;

    private String platformId;
    private List<String> platformIdList;
    private String platformName;

    private List<Long> applicationIdList;
    private String applicationName;
    private List<String> applicationNameList;

    private List<Long> categoryIdList;
    private String categoryName;
    private List<String> categoryNameList;

    private List<Long> sysMenuIdList;
    private String menuName;
    private List<String> menuNameList;

    private List<Long> sysActionIdList;
    private String actionName;
    private List<String> actionNameList;

    private Long departmentId; //部门id
    private Long roleId; //角色id


    private List<SearchCondition> searchCondition;
    private List<JoinCondition> joinCondition;

    private Long pageIndex;
    private Long pageSize;

    private String orderByColumnName;
    private Boolean isOrderByDesc;
    /**
     * Defaults to FALSE so an unset export flag unboxes safely, unlike isOrderByDesc, which stays
     * null until set.
     */
    private Boolean isExport = Boolean.FALSE;

}
