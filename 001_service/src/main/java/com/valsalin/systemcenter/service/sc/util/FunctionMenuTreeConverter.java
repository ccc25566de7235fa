/*
 * Builds the display tree of function permissions. It walks an application's menu tree and, for
 * each child under a category, combines the menu's table metadata (fetched through
 * DynamicFormManager) with the stored permission records. The result is one entry per basic table
 * function plus one per extended form action. parseAppMenuTree handles the top level and delegates
 * category nodes to parseCategoryMenuTree, which does the per-table work. The mode string decides
 * filtering: "user" keeps only granted items, "sys" keeps everything, and any other value keeps
 * none of the category children. The permission list is only read, but the top-level children list
 * is sorted in place.
 */
package com.valsalin.systemcenter.service.sc.util;

import com.alibaba.fastjson.JSON;
import com.valsalin.dynamicform.model.dto.FormAction;
import com.valsalin.dynamicform.model.dto.FormTable;
import com.valsalin.dynamicform.model.dto.MenuTree;
import com.valsalin.dynamicform.model.dto.MenuType;
import com.valsalin.dynamicform.model.dto.TableFunctionType;
import com.valsalin.dynamicform.service.DynamicFormManager;
import com.valsalin.systemcenter.web.sc.entity.CommonFunctionPermission;
import com.valsalin.systemcenter.web.sc.model.dto.permission.ActionFunctionPermission;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionMenuTree;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionWrapper;
import com.valsalin.systemcenter.web.sc.model.dto.permission.NormalFunctionPermission;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component
@Deprecated
public class FunctionMenuTreeConverter<T extends CommonFunctionPermission> {
    private static final Logger log = LoggerFactory.getLogger(FunctionMenuTreeConverter.class);

    /**
     * Only used to resolve a menu's table by id; it is set in the constructor and not reassigned
     * anywhere in this class.
     */
    private DynamicFormManager dynamicFormManager;

    public FunctionMenuTreeConverter(DynamicFormManager dynamicFormManager) {
        this.dynamicFormManager = dynamicFormManager;
    }

    /**
     * 需要先对功能权限树进行排序
     *
     * @param appMenuTree                 应用基础菜单树
     * @param functionPermissionList      功能权限关联
     * @param sysOrUserFunctionType user或者sys，user只显示有权限的功能，sys显示所有功能
     * @return
     */
    public List<FunctionMenuTree> parseAppMenuTree(MenuTree appMenuTree, List<T> functionPermissionList, String sysOrUserFunctionType) {
        List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();
        /* 应用的子菜单 */
        appMenuTree.getChildren().sort(Comparator.comparing(MenuTree::getShowOrder));
        for (MenuTree menuTree : appMenuTree.getChildren()) {
            FunctionMenuTree functionMenuTree = new FunctionMenuTree();
            functionMenuTree.setChildren(new ArrayList<>());
            BeanUtils.copyProperties(menuTree, functionMenuTree);
            // Only category nodes are expanded. Any other top-level node is returned with just its
            // copied properties, with no table lookup or permission data, and is kept in every
            // mode.
            if (menuTree.getMenuType() == MenuType.MENU_CATEGORY) {
                /* 菜单分类的子节点可能有多个菜单分类 */
                List<FunctionMenuTree> categoryMenuTreeList = parseCategoryMenuTree(menuTree, functionPermissionList, sysOrUserFunctionType);
                functionMenuTree.setChildren(categoryMenuTreeList);
            }
            functionMenuTreeList.add(functionMenuTree);
        }
        return functionMenuTreeList;
    }

    /**
     * 解析分类节点
     *
     * @param categoryMenuTree
     * @param functionPermissionList
     * @return
     */
    public List<FunctionMenuTree> parseCategoryMenuTree(MenuTree categoryMenuTree, List<T> functionPermissionList, String sysOrUserFunctionType) {
        List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();
        /* 菜单分类的子菜单 */
        for (MenuTree menuTree : categoryMenuTree.getChildren()) {
            // Only the direct children of the category are processed, in their stored order. A
            // nested category is treated like any other child, and its own children are not
            // visited.
            FunctionMenuTree functionMenuTree = new FunctionMenuTree();
            functionMenuTree.setChildren(new ArrayList<>());
            BeanUtils.copyProperties(menuTree, functionMenuTree);
            // 所属表
            FormTable formTable = dynamicFormManager.selectFormTableFromRedis(menuTree.getSysTableId());
            if (formTable != null) {
                functionMenuTree.setSysTableName(formTable.getTableName());
                // For a child that is not a SUB_MENU the wrapper stays empty. In "sys" mode it is
                // still returned; in "user" mode it is dropped because it has no query entry.
                FunctionPermissionWrapper permissionWrapper = new FunctionPermissionWrapper();
                /* 表功能权限 */
                if (menuTree.getMenuType() == MenuType.SUB_MENU) {
                    /* 判断该子菜单有权限的基本功能 */
                    Optional<T> optionalNormalPermission = functionPermissionList.stream().filter(x -> Objects.equals(x.getSysMenuId(), menuTree.getMenuId()) && x.getSysActionId() == null).findFirst();
                    // -1 marks a menu with no stored basic-function record and is passed on as the
                    // wrapper's function id.
                    long functionId = -1L;
                    if (optionalNormalPermission.isPresent()) {
                        functionId = optionalNormalPermission.get().getId();
                    }
                    // One entry is built for every TableFunctionType value, whether or not the
                    // table supports it; isEnabled tells the two apart.
                    for (TableFunctionType functionType : TableFunctionType.values()) {
                        // 该表所拥有的表功能权限，允许设置的
                        boolean isEnabled = false;
                        // 角色是否有该功能权限
                        boolean hasPermission = false;
                        NormalFunctionPermission normalFunctionPermission = new NormalFunctionPermission();
                        // A function is enabled when the table's basic function list contains it.
                        // It is granted only when it is also enabled and the stored permission
                        // string contains its keyword. That test is a case-sensitive substring
                        // match, so a record whose value includes the ADD keyword among others
                        // grants ADD as long as the table lists ADD.
                        if (formTable != null && formTable.getTableBasicFunction().contains(functionType)) {
                            isEnabled = true;
                            if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().getPermissionValue().contains(functionType.getKeyword())) {
                                hasPermission = true;
                            }
                        }
                        normalFunctionPermission.setFunctionType(functionType);
                        normalFunctionPermission.setHasPermission(hasPermission);
                        normalFunctionPermission.setIsEnabled(isEnabled);

                        // Each branch stores the entry in the wrapper slot for its type; an enum
                        // value without a branch here is built but never attached. The user-level
                        // flag is set independently of isEnabled and hasPermission. It needs the
                        // record to be marked as a user permission and its user permission string
                        // to contain the keyword, ignoring case.
                        if (functionType == TableFunctionType.ADD) {
                            // ADD and MODIFY also carry the table's add and modify property
                            // settings; the other types carry none.
                            normalFunctionPermission.setAddProperties(formTable.getAddProperties());
                            permissionWrapper.setAddPermission(normalFunctionPermission);

                            if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
                                    && org.apache.commons.lang3.StringUtils.containsIgnoreCase(optionalNormalPermission.get().getUserNormalPermission(), TableFunctionType.ADD.getKeyword())) {
                                normalFunctionPermission.setUserPermission(true);
                            }

                        } else if (functionType == TableFunctionType.MODIFY) {
                            normalFunctionPermission.setModifyProperties(formTable.getModifyProperties());
                            permissionWrapper.setModifyPermission(normalFunctionPermission);

                            if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
                                    && org.apache.commons.lang3.StringUtils.containsIgnoreCase(optionalNormalPermission.get().getUserNormalPermission(), TableFunctionType.MODIFY.getKeyword())) {
                                normalFunctionPermission.setUserPermission(true);
                            }
                        } else if (functionType == TableFunctionType.DELETE) {
                            permissionWrapper.setDeletePermission(normalFunctionPermission);

                            if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
                                    && org.apache.commons.lang3.StringUtils.containsIgnoreCase(optionalNormalPermission.get().getUserNormalPermission(), TableFunctionType.DELETE.getKeyword())) {
                                normalFunctionPermission.setUserPermission(true);
                            }
                        } else if (functionType == TableFunctionType.QUERY) {
                            permissionWrapper.setQueryPermission(normalFunctionPermission);

                            if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
                                    && org.apache.commons.lang3.StringUtils.containsIgnoreCase(optionalNormalPermission.get().getUserNormalPermission(), TableFunctionType.QUERY.getKeyword())) {
                                normalFunctionPermission.setUserPermission(true);
                            }
                        } else if (functionType == TableFunctionType.VIEW) {
                            permissionWrapper.setViewPermission(normalFunctionPermission);

                            if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
                                    && org.apache.commons.lang3.StringUtils.containsIgnoreCase(optionalNormalPermission.get().getUserNormalPermission(), TableFunctionType.VIEW.getKeyword())) {
                                normalFunctionPermission.setUserPermission(true);
                            }
                        } else if (functionType == TableFunctionType.SUBMIT) {
                            permissionWrapper.setSubmitPermission(normalFunctionPermission);

                            if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
                                    && org.apache.commons.lang3.StringUtils.containsIgnoreCase(optionalNormalPermission.get().getUserNormalPermission(), TableFunctionType.SUBMIT.getKeyword())) {
                                normalFunctionPermission.setUserPermission(true);
                            }
                        } else if (functionType == TableFunctionType.CANCEL_SUBMIT) {
                            permissionWrapper.setCancelSubmitPermission(normalFunctionPermission);

                            if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
                                    && org.apache.commons.lang3.StringUtils.containsIgnoreCase(optionalNormalPermission.get().getUserNormalPermission(), TableFunctionType.CANCEL_SUBMIT.getKeyword())) {
                                normalFunctionPermission.setUserPermission(true);
                            }
                        } else if (functionType == TableFunctionType.VOID) {
                            permissionWrapper.setVoidPermission(normalFunctionPermission);

                            if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
                                    && org.apache.commons.lang3.StringUtils.containsIgnoreCase(optionalNormalPermission.get().getUserNormalPermission(), TableFunctionType.VOID.getKeyword())) {
                                normalFunctionPermission.setUserPermission(true);
                            }
                        } else if (functionType == TableFunctionType.BATCH_UPDATE) {
                            permissionWrapper.setBatchUpdatePermission(normalFunctionPermission);

                            if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
                                    && org.apache.commons.lang3.StringUtils.containsIgnoreCase(optionalNormalPermission.get().getUserNormalPermission(), TableFunctionType.BATCH_UPDATE.getKeyword())) {
                                normalFunctionPermission.setUserPermission(true);
                            }
                        } else if (functionType == TableFunctionType.EXPORT) {
                            permissionWrapper.setExportPermission(normalFunctionPermission);

                            if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
                                    && org.apache.commons.lang3.StringUtils.containsIgnoreCase(optionalNormalPermission.get().getUserNormalPermission(), TableFunctionType.EXPORT.getKeyword())) {
                                normalFunctionPermission.setUserPermission(true);
                            }
                        } else if (functionType == TableFunctionType.IMPORT) {
                            permissionWrapper.setImportPermission(normalFunctionPermission);

                            if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
                                    && org.apache.commons.lang3.StringUtils.containsIgnoreCase(optionalNormalPermission.get().getUserNormalPermission(), TableFunctionType.IMPORT.getKeyword())) {
                                normalFunctionPermission.setUserPermission(true);
                            }
                        }
                    }
                    // These ids are set for every SUB_MENU wrapper, with the function id left at
                    // -1 when no basic record exists.
                    permissionWrapper.setTableId(menuTree.getSysTableId());
                    permissionWrapper.setApplicationId(menuTree.getSysApplicationId());
                    permissionWrapper.setMenuId(menuTree.getMenuId());
                    permissionWrapper.setFunctionId(functionId);

                    /* 扩展功能，子菜单上配置的表的扩展功能 */
                    if (formTable != null && CollectionUtils.isNotEmpty(formTable.getFormActionList())) {
                        List<ActionFunctionPermission> extendActionPermissionList = new ArrayList<>();
                        for (FormAction formAction : formTable.getFormActionList()) {
                            ActionFunctionPermission permissionValue = new ActionFunctionPermission();
                            permissionValue.setActionId(formAction.getId());
                            // Action records are matched on both menu id and action id, taking the
                            // first match, so the same action under another menu has its own
                            // record.
                            Optional<T> optionalActionPermission =
                                    functionPermissionList.stream().filter(x -> Objects.equals(x.getSysMenuId(), menuTree.getMenuId()) && Objects.equals(x.getSysActionId(), formAction.getId())).findFirst();
                            permissionValue.setActionCode(formAction.getActionCode());
                            permissionValue.setActionName(formAction.getActionName());
                            permissionValue.setRouteName(formAction.getRouteName());
                            permissionValue.setActionUrl(formAction.getActionUrl());
                            permissionValue.setIsCache(formAction.getIsCache());
                            permissionValue.setIsHidden(formAction.getIsHidden());
                            permissionValue.setActionTagName(formAction.getActionTagName());
                            permissionValue.setActionConfig(formAction.getActionConfig());
                            if (optionalActionPermission.isPresent()) {
                                // Only a value equal to Y, ignoring case, counts as granted: "y"
                                // grants, while "YES" or null does not.
                                boolean hasPermission = org.apache.commons.lang3.StringUtils.equalsIgnoreCase("Y", optionalActionPermission.get().getPermissionValue());
                                permissionValue.setHasPermission(hasPermission);
                                permissionValue.setId(optionalActionPermission.get().getId());
                                permissionValue.setUserPermission(optionalActionPermission.get().isUserPermission());
                            } else {
                                // With no record the action shows as not granted with id -1, and
                                // its user-level flag is left at the object's default.
                                permissionValue.setHasPermission(false);
                                permissionValue.setId(-1L);
                            }

                            // sysOrUserFunctionType must not be null here, or equalsIgnoreCase
                            // throws. "user" keeps only granted actions, "sys" keeps all of them,
                            // and any other value keeps none.
                            if (sysOrUserFunctionType.equalsIgnoreCase("user") && Objects.equals(Boolean.TRUE, permissionValue.getHasPermission())) {
                                extendActionPermissionList.add(permissionValue);
                            } else {
                                if (sysOrUserFunctionType.equalsIgnoreCase("sys")) {
                                    extendActionPermissionList.add(permissionValue);
                                }
                            }
                        }
                        permissionWrapper.setExtendActionPermissionList(extendActionPermissionList);
                    }
                }

                functionMenuTree.setPermissionValue(permissionWrapper);

                if (sysOrUserFunctionType.equalsIgnoreCase("user")) {
                    // In "user" mode a node survives only when its QUERY entry is granted. A menu
                    // whose table lacks QUERY, or whose record lacks the QUERY keyword, disappears
                    // even if other functions are granted.
                    if (permissionWrapper.getQueryPermission() != null && permissionWrapper.getQueryPermission().getHasPermission()) {
                        functionMenuTreeList.add(functionMenuTree);
                    }
                } else {
                    // In "sys" mode every child with a resolvable table is kept, whether granted
                    // or not.
                    if (sysOrUserFunctionType.equalsIgnoreCase("sys")) {
                        functionMenuTreeList.add(functionMenuTree);
                    }
                }
            } else {
                log.error("菜单所属表不存在:{}", JSON.toJSONString(menuTree));
            }
        }
        return functionMenuTreeList;
    }

}
