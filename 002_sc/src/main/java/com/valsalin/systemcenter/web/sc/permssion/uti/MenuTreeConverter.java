/*
 * Turns an application's menu tree into FunctionMenuTree nodes that carry table-level and
 * extended-action permissions. parseAppMenuTree walks the top-level entries and passes each
 * category to parseCategoryMenuTree. That method loads each child's FormTable through
 * DynamicFormManager and lets parsePermission build a FunctionPermissionWrapper from the supplied
 * FunctionPermissionDto rows. The sysOrUserFunctionType argument controls filtering: "sys" keeps
 * every table node and action, while "user" keeps only table nodes whose query permission is
 * granted, and only actions that are granted or appear in the static special-action id list. The
 * @PostConstruct method fills that list from PermissionConfig when the bean is initialized.
 */
package com.valsalin.systemcenter.web.sc.permssion.uti;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.valsalin.dynamicform.model.dto.FormAction;
import com.valsalin.dynamicform.model.dto.FormTable;
import com.valsalin.dynamicform.model.dto.MenuTree;
import com.valsalin.dynamicform.model.dto.MenuType;
import com.valsalin.dynamicform.model.dto.NormalAction;
import com.valsalin.dynamicform.model.dto.TableFunctionType;
import com.valsalin.dynamicform.service.DynamicFormManager;
import com.valsalin.systemcenter.web.sc.model.dto.permission.ActionFunctionPermission;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionMenuTree;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionWrapper;
import com.valsalin.systemcenter.web.sc.model.dto.permission.NormalFunctionPermission;
import com.valsalin.systemcenter.web.sc.permssion.config.PermissionConfig;
import com.valsalin.systemcenter.web.sc.permssion.dto.FunctionPermissionDto;

import jakarta.annotation.PostConstruct;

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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 菜单树功能权限转换器(1 个 MenuTree 节点对应 1 张数据表/关联子表)
 */
@Component
public class MenuTreeConverter {

	private static final Logger log = LoggerFactory.getLogger(MenuTreeConverter.class);

	private DynamicFormManager dynamicFormManager;

	// 特殊权限按钮id集合
	private static List<Long> specialActionIdList = new ArrayList<>();

	@Autowired
	private PermissionConfig permissionConfig;

	/**
	 * The form manager is used only to fetch FormTable metadata by table id inside
	 * parseCategoryMenuTree.
	 */
	public MenuTreeConverter(DynamicFormManager dynamicFormManager) {

		this.dynamicFormManager = dynamicFormManager;
	}

	/**
	 * 读取配置文件中特殊权限按钮id集合
	 */
	@PostConstruct
	public List<Long> specialActionIdList() {
		// Each configured entry is split on "_" and its second segment is parsed as the action id;
		// for example "12_345" adds 345 and the first segment is discarded. An entry without an
		// underscore has no index 1 and throws, and a non-numeric second segment throws
		// NumberFormatException. Ids are appended to a static list that is never cleared, so all
		// instances and every call to this method share and extend the same list.
		if (CollUtil.isNotEmpty(permissionConfig.getSepcialPermissionIdList())) {
			permissionConfig.getSepcialPermissionIdList().stream().forEach(x -> {
				String[] menuAction = StringUtils.split(x, "_");
				specialActionIdList.add(Long.parseLong(menuAction[1]));
			});
		}
		// Logs the parsed ids as JSON so the effective special-action set can be checked in the
		// startup log.
		log.info("specialActionIdList={}", JSON.toJSONString(specialActionIdList));
		// The returned reference is the shared static list itself, so a caller that modifies it
		// changes which actions parsePermission lets through in user mode.
		return specialActionIdList;
	}

	/**
	 * 解析应用菜单树
	 */
	public List<FunctionMenuTree> parseAppMenuTree(MenuTree appMenuTree,
                                                   List<FunctionPermissionDto> functionPermissionList, String sysOrUserFunctionType) {

		// Sorting below works on appMenuTree's own children list, so the caller's tree is
		// reordered in place; a null showOrder makes the comparator throw NullPointerException.
		List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();
		// 根据菜单序号正序排列
		appMenuTree.getChildren().sort(Comparator.comparing(MenuTree::getShowOrder));
		for (MenuTree menuTree : appMenuTree.getChildren()) {
			FunctionMenuTree functionMenuTree = new FunctionMenuTree();
			functionMenuTree.setChildren(new ArrayList<>());
			BeanUtils.copyProperties(menuTree, functionMenuTree);
			// Only MENU_CATEGORY entries are expanded; other top-level types keep the empty
			// children list and never pass through parsePermission. Every top-level entry is
			// returned whatever sysOrUserFunctionType is, so filtering happens only below this
			// level.
			if (menuTree.getMenuType() == MenuType.MENU_CATEGORY) {
				// 目录类型
				List<FunctionMenuTree> categoryMenuTreeList = parseCategoryMenuTree(menuTree,
						functionPermissionList, sysOrUserFunctionType);
				// In user mode a category whose children all lack query permission still appears
				// here, with an empty children list.
				functionMenuTree.setChildren(categoryMenuTreeList);
			}
			functionMenuTreeList.add(functionMenuTree);
		}
		return functionMenuTreeList;
	}

	/**
	 * 解析目录菜单树
	 */
	public List<FunctionMenuTree> parseCategoryMenuTree(MenuTree categoryMenuTree,
                                                        List<FunctionPermissionDto> functionPermissionList, String sysOrUserFunctionType) {
		// parseCategoryMenuTree never adds to this list itself; a child appears only when
		// parsePermission accepts it.
		List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();
		for (MenuTree menuTree : categoryMenuTree.getChildren()) {
			FunctionMenuTree functionMenuTree = new FunctionMenuTree();
			functionMenuTree.setChildren(new ArrayList<>());
			// 1 个 MenuTree 节点对应 1 张数据表/关联子表
			BeanUtils.copyProperties(menuTree, functionMenuTree);
			// If no FormTable is found for this id, parsePermission logs an error and leaves the
			// child out. The associate list built below is then set on an object that is not
			// returned.
			FormTable formTable = dynamicFormManager.selectFormTableFromRedis(menuTree.getSysTableId());
			// parsePermission adds functionMenuTree to the list before associate children are
			// handled. Because the list holds the same object, the associate list set afterwards
			// still appears on the returned node.
			parsePermission(functionPermissionList, sysOrUserFunctionType, functionMenuTreeList, menuTree,
					functionMenuTree, formTable);
			if (CollUtil.isNotEmpty(menuTree.getAssociateChildren())) {
				// 关联子表集合
				List<FunctionMenuTree> associateMenuTreeList = new ArrayList<>();
				// Each associated sub-table is resolved against its own FormTable and follows the
				// same rules, so in user mode a sub-table without query permission is dropped from
				// associateMenuTreeList independently of its parent.
				menuTree.getAssociateChildren().stream().forEach(associateMenuTree -> {
					// 关联子表所属的业务表
					FormTable subFormTable = dynamicFormManager
							.selectFormTableFromRedis(associateMenuTree.getSysTableId());
					FunctionMenuTree subFunctionMenuTree = new FunctionMenuTree();
					BeanUtils.copyProperties(associateMenuTree, subFunctionMenuTree);
					parsePermission(functionPermissionList, sysOrUserFunctionType, associateMenuTreeList,
							associateMenuTree, subFunctionMenuTree, subFormTable);
				});
				// Called only when associate children exist; otherwise this setter is not invoked
				// for the node.
				functionMenuTree.setAssociateMenuTree(associateMenuTreeList);
			}
		}
		return functionMenuTreeList;
	}

	/**
	 * 设置权限
	 */
	private static void parsePermission(List<FunctionPermissionDto> functionPermissionList,
                                        String sysOrUserFunctionType, List<FunctionMenuTree> functionMenuTreeList, MenuTree menuTree,
                                        FunctionMenuTree functionMenuTree, FormTable formTable) {
		// Stays null when formTable is null, but that path only logs, so the null value is never
		// read.
		List<NormalAction> normalActionList = null;
		if (formTable != null) {
			// Everything from here on, including adding the node to functionMenuTreeList, happens
			// only when the table was found.
			functionMenuTree.setSysTableName(formTable.getTableName());
			// 普通操作表
			normalActionList = formTable.getNormalActionList();
			// 用于方法级权限控制(实例)
			FunctionPermissionWrapper permissionWrapper = new FunctionPermissionWrapper();
			// 方法级功能权限类型 code 集合
			List<String> normalPermissionCodeList = new ArrayList<>();
			// SUB_MENU 为业务表和关联子表类型
			if (menuTree.getMenuType() == MenuType.SUB_MENU) {
				// 【普通数据表功能权限】标识
				Optional<FunctionPermissionDto> optionalNormalPermission = functionPermissionList.stream().filter(
						x -> Objects.equals(x.getSysMenuId(), menuTree.getMenuId()) && x.getSysActionId() == null)
						.findFirst();
				// 当前功能权限id
				long functionId = -1L;
				// Without a matching table-level row, functionId stays -1, every hasPermission
				// below is false and userPermission is never set, while isEnabled still reflects
				// the table's switches. Only the first row with this menu id and a null action id
				// is used.
				if (optionalNormalPermission.isPresent()) {
					functionId = optionalNormalPermission.get().getId();
				}
				// 判断数据表/关联子表的基本功能(表格功能开关)和【普通数据表功能权限】代表的权限情况
				for (TableFunctionType functionType : TableFunctionType.values()) {
					// 功能是否启用
					boolean isEnabled = false;
					// 是否具有功能权限
					boolean hasPermission = false;
					// 功能权限实例
					NormalFunctionPermission normalFunctionPermission = new NormalFunctionPermission();
					// Worked case: if the table's basic functions are ADD and QUERY, every other
					// type ends with isEnabled and hasPermission false. A type is granted only
					// when it is both switched on for the table and present in the permission row.
					if (formTable != null && formTable.getTableBasicFunction().contains(functionType)) {
						// 功能启用
						isEnabled = true;
						// The permission value is a string, so contains is a substring test for
						// the keyword rather than an exact list match. A null value throws
						// NullPointerException here.
						if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().getPermissionValue()
								.contains(functionType.getKeyword())) {
							// 用户具有该功能权限
							hasPermission = true;
						}
					}
					// Every enum value gets a populated instance, but only the branches below
					// attach it to the wrapper. The order of TableFunctionType.values() is also
					// the order of codes in normalPermissionCodeList.
					normalFunctionPermission.setFunctionType(functionType);
					normalFunctionPermission.setHasPermission(hasPermission);
					normalFunctionPermission.setIsEnabled(isEnabled);
					// Each branch follows the same pattern: it attaches the instance to its
					// wrapper slot, marks userPermission, and collects the matching action code.
					// ADD and MODIFY also carry the table's property lists.
					if (functionType == TableFunctionType.ADD) {
						// formTable cannot be null here because this whole block sits inside the
						// null check above.
						normalFunctionPermission.setAddProperties(formTable.getAddProperties());
						permissionWrapper.setAddPermission(normalFunctionPermission);
						// userPermission is decided independently of isEnabled and hasPermission.
						// It needs the row to be flagged as a user permission and the user-level
						// string to contain the ADD keyword ignoring case, so a function switched
						// off for the table can still be marked.
						if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
								&& StringUtils.containsIgnoreCase(
								optionalNormalPermission.get().getUserNormalPermission(),
								TableFunctionType.ADD.getKeyword())) {
							normalFunctionPermission.setUserPermission(true);
						}
						// 获取本节点菜单表数据的新增功能权限code
						// 权限标识需要同时满足【菜单表新增功能具有权限】和【按钮具有权限】条件才有效
						if (hasPermission && CollUtil.isNotEmpty(normalActionList)) {
							// The code comes from the first normal action whose name equals the
							// keyword ignoring case. For example, when hasPermission is true and
							// an action named by the ADD keyword has code "c1", "c1" is appended.
							// With no matching action no code is added, although hasPermission
							// stays true.
							Optional<NormalAction> optionalNormalAction = normalActionList.stream().filter(
									x -> StringUtils.equalsIgnoreCase(x.getName(), TableFunctionType.ADD.getKeyword()))
									.findFirst();
							if (optionalNormalAction.isPresent()) {
								normalPermissionCodeList.add(optionalNormalAction.get().getCode());
							}
						}
					} else if (functionType == TableFunctionType.MODIFY) {
						// As in the ADD branch, the table's modify property list travels on the
						// instance so the client receives it with the permission.
						normalFunctionPermission.setModifyProperties(formTable.getModifyProperties());
						permissionWrapper.setModifyPermission(normalFunctionPermission);
						if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
								&& StringUtils.containsIgnoreCase(
								optionalNormalPermission.get().getUserNormalPermission(),
								TableFunctionType.MODIFY.getKeyword())) {
							normalFunctionPermission.setUserPermission(true);
						}
						// 获取本节点菜单表数据的修改功能权限code
						// 权限标识需要同时满足【菜单表修改功能具有权限】和【按钮具有权限】条件才有效
						if (hasPermission && CollUtil.isNotEmpty(normalActionList)) {
							Optional<NormalAction> optionalNormalAction = normalActionList.stream().filter(
											x -> StringUtils.equalsIgnoreCase(x.getName(), TableFunctionType.MODIFY.getKeyword()))
									.findFirst();
							if (optionalNormalAction.isPresent()) {
								normalPermissionCodeList.add(optionalNormalAction.get().getCode());
							}
						}
					} else if (functionType == TableFunctionType.DELETE) {
						// DELETE through IMPORT carry no property lists; otherwise each branch
						// repeats ADD's user-permission and code rules with its own keyword.
						permissionWrapper.setDeletePermission(normalFunctionPermission);
						if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
								&& StringUtils.containsIgnoreCase(
								optionalNormalPermission.get().getUserNormalPermission(),
								TableFunctionType.DELETE.getKeyword())) {
							normalFunctionPermission.setUserPermission(true);
						}
						// 获取本节点菜单表数据的删除功能权限code
						// 权限标识需要同时满足【菜单表删除功能具有权限】和【按钮具有权限】条件才有效
						if (hasPermission && CollUtil.isNotEmpty(normalActionList)) {
							Optional<NormalAction> optionalNormalAction = normalActionList.stream().filter(
											x -> StringUtils.equalsIgnoreCase(x.getName(), TableFunctionType.DELETE.getKeyword()))
									.findFirst();
							if (optionalNormalAction.isPresent()) {
								normalPermissionCodeList.add(optionalNormalAction.get().getCode());
							}
						}
					} else if (functionType == TableFunctionType.QUERY) {
						// The query slot also decides visibility: in user mode the node is kept
						// only when this instance's hasPermission is true.
						permissionWrapper.setQueryPermission(normalFunctionPermission);
						if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
								&& StringUtils.containsIgnoreCase(
								optionalNormalPermission.get().getUserNormalPermission(),
								TableFunctionType.QUERY.getKeyword())) {
							normalFunctionPermission.setUserPermission(true);
						}
						// 获取本节点菜单表数据的查询功能权限code
						// 权限标识需要同时满足【菜单表查询功能具有权限】和【按钮具有权限】条件才有效
						if (hasPermission && CollUtil.isNotEmpty(normalActionList)) {
							Optional<NormalAction> optionalNormalAction = normalActionList.stream().filter(
											x -> StringUtils.equalsIgnoreCase(x.getName(), TableFunctionType.QUERY.getKeyword()))
									.findFirst();
							if (optionalNormalAction.isPresent()) {
								normalPermissionCodeList.add(optionalNormalAction.get().getCode());
							}
						}
					} else if (functionType == TableFunctionType.VIEW) {
						permissionWrapper.setViewPermission(normalFunctionPermission);
						if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
								&& StringUtils.containsIgnoreCase(
								optionalNormalPermission.get().getUserNormalPermission(),
								TableFunctionType.VIEW.getKeyword())) {
							normalFunctionPermission.setUserPermission(true);
						}
						// 获取本节点菜单表数据的查看功能权限code
						// 权限标识需要同时满足【菜单表查看功能具有权限】和【按钮具有权限】条件才有效
						if (hasPermission && CollUtil.isNotEmpty(normalActionList)) {
							Optional<NormalAction> optionalNormalAction = normalActionList.stream().filter(
											x -> StringUtils.equalsIgnoreCase(x.getName(), TableFunctionType.VIEW.getKeyword()))
									.findFirst();
							if (optionalNormalAction.isPresent()) {
								normalPermissionCodeList.add(optionalNormalAction.get().getCode());
							}
						}
					} else if (functionType == TableFunctionType.SUBMIT) {
						permissionWrapper.setSubmitPermission(normalFunctionPermission);
						if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
								&& StringUtils.containsIgnoreCase(
								optionalNormalPermission.get().getUserNormalPermission(),
								TableFunctionType.SUBMIT.getKeyword())) {
							normalFunctionPermission.setUserPermission(true);
						}
						// 获取本节点菜单表数据的提交审核功能权限code
						// 权限标识需要同时满足【菜单表提交审核功能具有权限】和【按钮具有权限】条件才有效
						if (hasPermission && CollUtil.isNotEmpty(normalActionList)) {
							Optional<NormalAction> optionalNormalAction = normalActionList.stream().filter(
											x -> StringUtils.equalsIgnoreCase(x.getName(), TableFunctionType.SUBMIT.getKeyword()))
									.findFirst();
							if (optionalNormalAction.isPresent()) {
								normalPermissionCodeList.add(optionalNormalAction.get().getCode());
							}
						}
					} else if (functionType == TableFunctionType.CANCEL_SUBMIT) {
						permissionWrapper.setCancelSubmitPermission(normalFunctionPermission);
						if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
								&& StringUtils.containsIgnoreCase(
								optionalNormalPermission.get().getUserNormalPermission(),
								TableFunctionType.CANCEL_SUBMIT.getKeyword())) {
							normalFunctionPermission.setUserPermission(true);
						}
						// 获取本节点菜单表数据的撤回审核功能权限code
						// 权限标识需要同时满足【菜单表撤回审核功能具有权限】和【按钮具有权限】条件才有效
						if (hasPermission && CollUtil.isNotEmpty(normalActionList)) {
							Optional<NormalAction> optionalNormalAction = normalActionList.stream().filter(
											x -> StringUtils.equalsIgnoreCase(x.getName(), TableFunctionType.CANCEL_SUBMIT.getKeyword()))
									.findFirst();
							if (optionalNormalAction.isPresent()) {
								normalPermissionCodeList.add(optionalNormalAction.get().getCode());
							}
						}
					} else if (functionType == TableFunctionType.VOID) {
						permissionWrapper.setVoidPermission(normalFunctionPermission);
						if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
								&& StringUtils.containsIgnoreCase(
								optionalNormalPermission.get().getUserNormalPermission(),
								TableFunctionType.VOID.getKeyword())) {
							normalFunctionPermission.setUserPermission(true);
						}
						// 获取本节点菜单表数据的作废功能权限code
						// 权限标识需要同时满足【菜单表作废功能具有权限】和【按钮具有权限】条件才有效
						if (hasPermission && CollUtil.isNotEmpty(normalActionList)) {
							Optional<NormalAction> optionalNormalAction = normalActionList.stream().filter(
											x -> StringUtils.equalsIgnoreCase(x.getName(), TableFunctionType.VOID.getKeyword()))
									.findFirst();
							if (optionalNormalAction.isPresent()) {
								normalPermissionCodeList.add(optionalNormalAction.get().getCode());
							}
						}
					} else if (functionType == TableFunctionType.BATCH_UPDATE) {
						permissionWrapper.setBatchUpdatePermission(normalFunctionPermission);
						if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
								&& StringUtils.containsIgnoreCase(
								optionalNormalPermission.get().getUserNormalPermission(),
								TableFunctionType.BATCH_UPDATE.getKeyword())) {
							normalFunctionPermission.setUserPermission(true);
						}
						// 获取本节点菜单表数据的批量功能权限code
						// 权限标识需要同时满足【菜单表批量功能具有权限】和【按钮具有权限】条件才有效
						if (hasPermission && CollUtil.isNotEmpty(normalActionList)) {
							Optional<NormalAction> optionalNormalAction = normalActionList.stream().filter(
											x -> StringUtils.equalsIgnoreCase(x.getName(), TableFunctionType.BATCH_UPDATE.getKeyword()))
									.findFirst();
							if (optionalNormalAction.isPresent()) {
								normalPermissionCodeList.add(optionalNormalAction.get().getCode());
							}
						}
					} else if (functionType == TableFunctionType.EXPORT) {
						permissionWrapper.setExportPermission(normalFunctionPermission);
						if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
								&& StringUtils.containsIgnoreCase(
								optionalNormalPermission.get().getUserNormalPermission(),
								TableFunctionType.EXPORT.getKeyword())) {
							normalFunctionPermission.setUserPermission(true);
						}
						// 获取本节点菜单表数据的导出功能权限code
						// 权限标识需要同时满足【菜单表导出功能具有权限】和【按钮具有权限】条件才有效
						if (hasPermission && CollUtil.isNotEmpty(normalActionList)) {
							Optional<NormalAction> optionalNormalAction = normalActionList.stream().filter(
											x -> StringUtils.equalsIgnoreCase(x.getName(), TableFunctionType.EXPORT.getKeyword()))
									.findFirst();
							if (optionalNormalAction.isPresent()) {
								normalPermissionCodeList.add(optionalNormalAction.get().getCode());
							}
						}
					} else if (functionType == TableFunctionType.IMPORT) {
						permissionWrapper.setImportPermission(normalFunctionPermission);
						if (optionalNormalPermission.isPresent() && optionalNormalPermission.get().isUserPermission()
								&& StringUtils.containsIgnoreCase(
								optionalNormalPermission.get().getUserNormalPermission(),
								TableFunctionType.IMPORT.getKeyword())) {
							normalFunctionPermission.setUserPermission(true);
						}
						// 获取本节点菜单表数据的导入功能权限code
						// 权限标识需要同时满足【菜单表导入功能具有权限】和【按钮具有权限】条件才有效
						if (hasPermission && CollUtil.isNotEmpty(normalActionList)) {
							Optional<NormalAction> optionalNormalAction = normalActionList.stream().filter(
											x -> StringUtils.equalsIgnoreCase(x.getName(), TableFunctionType.IMPORT.getKeyword()))
									.findFirst();
							if (optionalNormalAction.isPresent()) {
								normalPermissionCodeList.add(optionalNormalAction.get().getCode());
							}
						}
					}
				}
				// 设置权限实例
				// 数据表 id
				permissionWrapper.setTableId(menuTree.getSysTableId());
				// 应用 id
				permissionWrapper.setApplicationId(menuTree.getSysApplicationId());
				// 菜单 id
				permissionWrapper.setMenuId(menuTree.getMenuId());
				// 本次普通数据表功能权限唯一标识的 id
				permissionWrapper.setFunctionId(functionId);
				// Extended actions are evaluated only for SUB_MENU nodes whose table defines form
				// actions; otherwise extendActionPermissionList is not set here.
				if (formTable != null && CollectionUtils.isNotEmpty(formTable.getFormActionList())) {
					// 扩展表格操作权限集合
					List<ActionFunctionPermission> extendActionPermissionList = new ArrayList<>();
					for (FormAction formAction : formTable.getFormActionList()) {
						ActionFunctionPermission permissionValue = new ActionFunctionPermission();
						// 扩展表格操作 id
						permissionValue.setActionId(formAction.getId());
						// Action-level rows must match both menu id and action id, so the same
						// action under another menu needs its own row.
						Optional<FunctionPermissionDto> optionalActionPermission = functionPermissionList.stream()
								.filter(
										x -> Objects.equals(x.getSysMenuId(), menuTree.getMenuId()) && Objects.equals(
												x.getSysActionId(), formAction.getId()))
								.findFirst();
						permissionValue.setActionCode(formAction.getActionCode());
						permissionValue.setActionName(formAction.getActionName());
						permissionValue.setRouteName(formAction.getRouteName());
						permissionValue.setActionUrl(formAction.getActionUrl());
						permissionValue.setIsCache(formAction.getIsCache());
						permissionValue.setIsHidden(formAction.getIsHidden());
						// 扩展表格操作标签
						permissionValue.setActionTagName(formAction.getActionTagName());
						// 扩展操作类型配置
						permissionValue.setActionConfig(formAction.getActionConfig());

						// Without a matching row the action reports id -1 and no permission, and
						// setUserPermission is not called.
						if (optionalActionPermission.isPresent()) {
							// Only the value "Y", compared ignoring case, grants the action. Any
							// other value, including null, gives false while still recording the
							// row id and its user flag.
							boolean hasPermission = StringUtils.equalsIgnoreCase("Y",
									optionalActionPermission.get().getPermissionValue());
							// 是否具有功能权限
							permissionValue.setHasPermission(hasPermission);
							// 本次扩展查询操作唯一标识的 id
							permissionValue.setId(optionalActionPermission.get().getId());
							// 是否是用户权限
							permissionValue.setUserPermission(optionalActionPermission.get().isUserPermission());
						} else {
							// 是否具有功能权限
							permissionValue.setHasPermission(false);
							// 本次扩展查询操作唯一标识的 id
							permissionValue.setId(-1L);
						}
						// A null sysOrUserFunctionType throws here. Any value other than "user" or
						// "sys" adds no actions, so the wrapper receives an empty list.
						if (sysOrUserFunctionType.equalsIgnoreCase("user")) {
							// 如果有权限,需要放行
							if (Objects.equals(Boolean.TRUE, permissionValue.getHasPermission())) {
								extendActionPermissionList.add(permissionValue);
							} else if (Objects.equals(Boolean.FALSE, permissionValue.getHasPermission())) {
								// 如果没权限,但是是需要放行的特殊权限 也放行
								if (CollUtil.contains(specialActionIdList, formAction.getId())) {
									// Only the segment after the underscore of each configured
									// entry is stored, so a listed id lets the action through
									// under every menu that uses that action id.
									extendActionPermissionList.add(permissionValue);
								}
								// 如果没权限,而且不是需要放行的特殊权限 过滤掉
							}
						} else if (sysOrUserFunctionType.equalsIgnoreCase("sys")) {
							// 返回具有与不具有权限的菜单及其按钮
							extendActionPermissionList.add(permissionValue);
						}
					}
					// The list keeps the order of formTable's actions, minus those filtered out in
					// user mode.
					permissionWrapper.setExtendActionPermissionList(extendActionPermissionList);
				}
			}
			// 普通功能权限代码集合，方法级权限控制，用于控制是否有权执行某逻辑方法(/用于 for 循环遍历)
			permissionWrapper.setNormalFunctionPermissionCodeList(normalPermissionCodeList);
			// The code list is attached to non-SUB_MENU nodes as well, where it stays empty and no
			// table-function slots are filled.
			functionMenuTree.setPermissionValue(permissionWrapper);
			//添加数据返回的时候添加一些过滤的逻辑
			//1 如果是进行用户权限的设置的话
			if (sysOrUserFunctionType.equalsIgnoreCase("user")) {
				//用户权限设置的时候  如果该权限节点的QueryPermission也就是查询权限true，那么就将添加到菜单里返回
				if (permissionWrapper.getQueryPermission() != null && permissionWrapper.getQueryPermission().getHasPermission()) {
					// In user mode a node that is not SUB_MENU gets no query slot here and so is
					// not added. For a SUB_MENU node, QUERY must be both enabled on the table and
					// granted; for example, a table without QUERY among its basic functions hides
					// the node even when other functions are granted.
					functionMenuTreeList.add(functionMenuTree);
				}
			} else if (sysOrUserFunctionType.equalsIgnoreCase("sys")) {
				// 系统权限的时候就展示全部
				functionMenuTreeList.add(functionMenuTree);
			}
		} else {
			// The missing table is reported by logging the whole MenuTree as JSON, and the node is
			// added to the result in neither mode.
			log.error("菜单所属表不存在:{}", JSON.toJSONString(menuTree));
		}
	}
}
