/*
 * Builds dynamic-form layouts for the front end from table definitions loaded through
 * DynamicFormManager. List layouts can be filtered for a user: sensitive columns are removed,
 * saved grid-column habits are applied, the linked application is attached, and table functions
 * and custom actions are limited to the user's function permissions, which are initialised when
 * none are cached. The child-layout method builds the same filtered list layout for the table and
 * then for each associated table. Object layouts sort form columns, drop sensitive ones, group
 * them under Group-type columns, and copy the table's commands into a new FormCommand. The
 * object-layout path writes the sorted and filtered column list back into the FormTable it loads.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;

import com.valsalin.dynamicform.enums.SensitiveTypeEnum;
import com.valsalin.dynamicform.model.ColumnDataType;
import com.valsalin.dynamicform.model.dto.AssociateTable;
import com.valsalin.dynamicform.model.dto.DynamicGridFormLayout;
import com.valsalin.dynamicform.model.dto.FormAction;
import com.valsalin.dynamicform.model.dto.FormApplication;
import com.valsalin.dynamicform.model.dto.FormColumn;
import com.valsalin.dynamicform.model.dto.FormCommand;
import com.valsalin.dynamicform.model.dto.FormTable;
import com.valsalin.dynamicform.model.dto.GridShowColumn;
import com.valsalin.dynamicform.model.dto.Menu;
import com.valsalin.dynamicform.model.dto.TableFunctionType;
import com.valsalin.dynamicform.service.DynamicFormManager;
import com.valsalin.systemcenter.service.sc.business.redis.ColumnHabitRedisRepository;
import com.valsalin.systemcenter.service.sc.business.redis.FunctionPermissionRedisRepository;
import com.valsalin.systemcenter.service.sc.enums.HabitAreaEnums;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserFunctionPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysUserFunctionPermission;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicListFormLayout;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicObjectFormLayout;
import com.valsalin.systemcenter.web.sc.model.dto.GroupColumnDto;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Deprecated
@Component
public class DynamicFormLayoutService {

    private static final Logger log = LoggerFactory.getLogger(DynamicFormLayoutService.class);

    private final DynamicFormManager dynamicFormManager;

    private final SysUserFunctionPermissionDbRepository userFunctionPermissionDbRepository;

    private final FunctionPermissionRedisRepository functionPermissionRedisRepository;

    private final ColumnHabitRedisRepository columnHabitRedisRepository;

    private final SensitiveColumnService sensitiveColumnService;
    private final UserFunctionPermissionService userFunctionPermissionService;
    private final UserColumnHabitConfigService userColumnHabitConfigService;


    @Autowired
    public DynamicFormLayoutService(DynamicFormManager dynamicFormManager, SysUserFunctionPermissionDbRepository userFunctionPermissionDbRepository, FunctionPermissionRedisRepository functionPermissionRedisRepository, ColumnHabitRedisRepository columnHabitRedisRepository, SensitiveColumnService sensitiveColumnService, UserColumnHabitConfigService userColumnHabitConfigService, UserFunctionPermissionService userFunctionPermissionService) {
        this.dynamicFormManager = dynamicFormManager;
        this.userFunctionPermissionDbRepository = userFunctionPermissionDbRepository;
        this.functionPermissionRedisRepository = functionPermissionRedisRepository;
        this.columnHabitRedisRepository = columnHabitRedisRepository;
        this.sensitiveColumnService = sensitiveColumnService;
        this.userColumnHabitConfigService = userColumnHabitConfigService;
        this.userFunctionPermissionService = userFunctionPermissionService;
    }

    /**
     * 构建前端可显示的FormLayout
     *
     * @param tableId          表ID
     * @return FormLayout
     */
    public DynamicListFormLayout selectDynamicListFormLayout(Long tableId) {
        // Unlike the by-name variant, this applies no sensitive-column, habit or permission
        // filtering, and it exposes every basic function the table declares.
        DynamicListFormLayout listFormLayout = new DynamicListFormLayout();
        FormTable formTable = this.dynamicFormManager.selectFormTableFromRedis(tableId);
        DynamicGridFormLayout gridFormLayout = this.dynamicFormManager.selectDynamicGridFormLayout(formTable);
        // 判断是否关联应用信息
        if (formTable != null && formTable.getSysApplicationId() != null) {
            FormApplication formApplication = this.dynamicFormManager.selectFormApplication(formTable.getSysApplicationId());
            listFormLayout.setApplication(formApplication);
        }
        listFormLayout.setGridFormLayout(gridFormLayout);
        listFormLayout.setTableFunctionList(formTable.getTableBasicFunction());

        return listFormLayout;
    }

    /**
     * 构建前端可显示的FormLayout
     *
     * @param tableName 表名
     * @param userId    登录人id
     * @return FormLayout
     */
    public DynamicListFormLayout selectDynamicListChildFormLayoutByName(String tableName, Long userId, String senType) {
        // The parent layout is fully built and user-filtered first; the FormTable is then loaded
        // again by name only to read its associations.
        DynamicListFormLayout dynamicListFormLayout = this.selectDynamicListFormLayoutByName(tableName, userId, senType);
        FormTable formTable = this.dynamicFormManager.selectFormTableFromRedis(tableName);
        // Returns the parent layout alone when the association list is null or empty.
        if (!CollUtil.isNotEmpty(formTable.getAssociateTableList())) {
            return dynamicListFormLayout;
        }

        List<DynamicListFormLayout> childFormLayout = new ArrayList<>();
        for (AssociateTable associateFormTable : formTable.getAssociateTableList()) {
            // Associations reference children by id, so each child is loaded by id and then
            // rebuilt by its table name, giving it the same user filtering as the parent. Only one
            // level is expanded; a child's own associations are not followed.
            FormTable childTableForm = this.dynamicFormManager.selectFormTableFromRedis(associateFormTable.getAssociateTableId());
            DynamicListFormLayout associateFormLayout = this.selectDynamicListFormLayoutByName(childTableForm.getTableName(), userId, senType);
            associateFormLayout.setTableDesc(childTableForm.getTableDesc());
            associateFormLayout.setTableName(childTableForm.getTableName());
            // Relation column names the column that links child rows to the parent record.
            associateFormLayout.setRelationColumn(associateFormTable.getAssociateColumnName());
            childFormLayout.add(associateFormLayout);
        }
        dynamicListFormLayout.setChildFormLayout(childFormLayout);
        return dynamicListFormLayout;
    }


    /**
     * 构建前端可显示的FormLayout
     *
     * @param tableName 表名
     * @param userId    登录人id
     * @return FormLayout
     */
    public DynamicListFormLayout selectDynamicListFormLayoutByName(String tableName, Long userId, String senType) {
        DynamicListFormLayout listFormLayout = new DynamicListFormLayout();
        FormTable formTable = this.dynamicFormManager.selectFormTableFromRedis(tableName);
        DynamicGridFormLayout gridFormLayout = this.dynamicFormManager.selectDynamicGridFormLayout(formTable);
        //黑白名单
        Map<String, List<String>> senColumnMap = this.sensitiveColumnService.selectSensitiveColumnByUserId(userId, senType);
        List<String> senColumnList = senColumnMap.get(tableName);
        if(CollectionUtils.isNotEmpty(senColumnList)){
            // Search columns are matched on columnName and grid columns on gridColumnName, so a
            // listed name such as "phone" removes both the search field and the grid column of
            // that name.
            List<FormColumn> columnList =  gridFormLayout.getSearchFormColumnList().stream().filter(formColumn -> !senColumnList.contains(formColumn.getColumnName())).collect(Collectors.toList());
            gridFormLayout.setSearchFormColumnList(columnList);
            List<GridShowColumn> showColumnList = gridFormLayout.getGridShowColumnList().stream().filter(formColumn -> !senColumnList.contains(formColumn.getGridColumnName())).collect(Collectors.toList());
            gridFormLayout.setGridShowColumnList(showColumnList);
        }

        //判断用户是否自定义了列表页字段显示
        try {
            // Failures while applying habits are logged and swallowed, so the layout is still
            // returned with its default column widths and order.
            this.replaceColumnLayoutByUserHabit(userId, formTable.getId(), tableName, gridFormLayout);
        } catch (Exception e) {
            log.error("DynamicFormService.selectDynamicListFormLayoutByName.replaceColumnLayoutByUserHabit.ERROR", e);
        }
        // 判断是否关联应用信息
        if (formTable != null && formTable.getSysApplicationId() != null) {
            FormApplication formApplication = this.dynamicFormManager.selectFormApplication(formTable.getSysApplicationId());
            listFormLayout.setApplication(formApplication);
        }
        listFormLayout.setGridFormLayout(gridFormLayout);
        // Permissions come from Redis; when the cache returns nothing, the permission service
        // initialises the user's values and the cache is read again.
        List<SysUserFunctionPermission> functionPermissionList = this.functionPermissionRedisRepository.selectUserFunctionPermission(userId);
        if (CollUtil.isEmpty(functionPermissionList)) {
            //没有初始化权限, 则初始化
            this.userFunctionPermissionService.saveUserFunctionPermissionValue(userId, null, null, false);
            functionPermissionList = this.functionPermissionRedisRepository.selectUserFunctionPermission(userId);
        }
        Menu menu = formTable.getMenu();
        // Permission rows are matched by menu id, so without a menu the function list is empty and
        // the method returns before actions and add, modify and table properties are set.
        if (menu == null) {
            listFormLayout.setTableFunctionList(new ArrayList<>());
            return listFormLayout;
        }
        //过滤表支持的功能
        List<TableFunctionType> userTableFunctionList = new ArrayList<>();
        // 表基础功能权限
        Optional<SysUserFunctionPermission> optionalNormalPermission = functionPermissionList.stream().filter(x -> Objects.equals(x.getSysMenuId(), menu.getId()) && x.getSysActionId() == null).findFirst();
        //按钮权限
        for (TableFunctionType fun : TableFunctionType.values()) {
            // A function is kept only if the table supports it and its keyword occurs as a
            // substring of the permission string; the result follows the enum's declaration order.
            if (formTable.getTableBasicFunction().contains(fun)
                && optionalNormalPermission.isPresent()
                && optionalNormalPermission.get().getPermissionValue().contains(fun.getKeyword())) {
                userTableFunctionList.add(fun);
            }
        }
        listFormLayout.setTableFunctionList(userTableFunctionList);
        //过滤自定义按钮
        List<FormAction> userFormActionList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(formTable.getFormActionList())) {
            for (FormAction formAction : formTable.getFormActionList()) {
                // Each custom action needs its own row matched on both menu id and action id.
                Optional<SysUserFunctionPermission> optionalActionPermission = functionPermissionList.stream().filter(x -> Objects.equals(x.getSysMenuId(), menu.getId()) && Objects.equals(x.getSysActionId(), formAction.getId())).findFirst();
                // Only the value "Y", compared case-insensitively, grants the action; any other
                // value or a missing row hides it.
                if (optionalActionPermission.isPresent() && StringUtils.equalsIgnoreCase("Y", optionalActionPermission.get().getPermissionValue())) {
                    userFormActionList.add(formAction);
                }
            }
            // The filtered actions replace those in the grid layout's FormCommand; when the table
            // has no actions, that list is left as the manager built it.
            listFormLayout.getGridFormLayout().getFormCommand().setFormActionList(userFormActionList);
        }
        listFormLayout.setAddProperties(formTable.getAddProperties());
        listFormLayout.setModifyProperties(formTable.getModifyProperties());
        listFormLayout.setTableProperties(formTable.getTableProperties());
        return listFormLayout;
    }


    /**
     * 根据用户表头配置替换FormLayout的表头列显示
     *
     * @param userId           用户id
     * @param tableId          表id
     * @param tableName        表名
     * @param gridFormLayout   表头布局
     */
    private void replaceColumnLayoutByUserHabit(Long userId, Long tableId, String tableName, DynamicGridFormLayout gridFormLayout) {
        // Reads the user's habit rows for the "default" scheme in the grid area of this table.
        List<SysTableConfigDto> sysTableConfigDtoList = this.userColumnHabitConfigService.selectUserHabitConfig(userId, tableName, "default", HabitAreaEnums.GRID.getCode());

        List<Long> userHabitNoShowColumnList = new ArrayList<>();
        //展示字段包括用户习惯展示字段列表
        if (CollUtil.isNotEmpty(sysTableConfigDtoList)) {

            List<GridShowColumn> gridShowColumnList = gridFormLayout.getGridShowColumnList().stream().map(gridShowColumn -> {
                // A habit applies to the grid column whose name equals its columnName; the first
                // match wins and columns without a habit keep their values.
                SysTableConfigDto habitConfigDto = sysTableConfigDtoList.stream().filter(habit -> habit.getColumnName().equals(gridShowColumn.getGridColumnName())).findFirst().orElse(null);
                if (habitConfigDto != null) {
                    // Width and show order are overwritten only when the habit sets them, so null
                    // habit fields keep the table's defaults.
                    if (null != habitConfigDto.getColumnWidth()) {
                        gridShowColumn.setGridColumnWidth(habitConfigDto.getColumnWidth());
                    }
                    
                        if (null != habitConfigDto.getShowOrder()) {
                            gridShowColumn.setShowOrder(habitConfigDto.getShowOrder());
                        }

                    // Disabled columns are flagged rather than removed, so they still reach the
                    // front end.
                    if (habitConfigDto.getIsDisable()) {
                        userHabitNoShowColumnList.add(gridShowColumn.getId());
                        gridShowColumn.setIsDisable(true);
                    }

                }
                return gridShowColumn;
            }).sorted(Comparator.comparing(GridShowColumn::getShowOrder, Comparator.nullsLast(Integer::compareTo))).collect(Collectors.toList());

            // The GridShowColumn objects are modified in place; the new list only carries the new
            // order.
            gridFormLayout.setGridShowColumnList(gridShowColumnList);
        }
    }


    /**
     * 构建前端可显示的id FormLayout
     *
     * @param tableId 表id
     * @param userId login user id
     * @return FormLayout
     */
    public DynamicObjectFormLayout selectDynamicObjectFormLayout(Long tableId, Long userId) {
        FormTable formTable = this.dynamicFormManager.selectFormTableFromRedis(tableId);
        return getDynamicObjectFormLayout(formTable, userId, SensitiveTypeEnum.DEFAULT_SENSITIVE.getType());
    }

    /**
     * Shared by both object-layout entry points, which always pass the default sensitivity type.
     */
    private DynamicObjectFormLayout getDynamicObjectFormLayout(FormTable formTable, Long userId, String senType) {
        DynamicObjectFormLayout objectFormLayout = new DynamicObjectFormLayout();
        // The table's own form layout is passed through unchanged.
        objectFormLayout.setFormLayout(formTable.getTableForm());
        // 对表单字段进行排序
        formTable.setFormColumnList(formTable.getFormColumnList().stream()
                .sorted(Comparator.comparing(FormColumn::getShowOrder, Comparator.nullsLast(Integer::compareTo))).collect(Collectors.toList()));
        //黑白名单
        Map<String, List<String>> senColumnMap = this.sensitiveColumnService.selectSensitiveColumnByUserId(userId, senType);
        // The sensitive map is keyed by the FormTable's name here, and the filtered list is
        // written back into the FormTable, as the sort above is.
        List<String> senColumnList = senColumnMap.get(formTable.getTableName());
        if(CollectionUtils.isNotEmpty(senColumnList)) {
            formTable.setFormColumnList(formTable.getFormColumnList().stream().filter(formColumn -> !senColumnList.contains(formColumn.getColumnName())).collect(Collectors.toList()));
        }

        // The raw List holds either the flat FormColumn list or GroupColumnDto entries, depending
        // on whether grouping applies.
        List groupColumnList = this.getGroupColumnList(formTable.getFormColumnList());
        objectFormLayout.setObjectColumnList(groupColumnList);
        // A new FormCommand copies each command from the table; the action list is copied without
        // the permission filtering done for list layouts.
        FormCommand formCommand = new FormCommand();
        formCommand.setDeleteCommand(formTable.getDeleteCommand());
        formCommand.setInsertCommand(formTable.getInsertCommand());
        formCommand.setSubmitCommand(formTable.getSubmitCommand());
        formCommand.setUpdateCommand(formTable.getUpdateCommand());
        formCommand.setSelectorQueryCommand(formTable.getSelectorQueryCommand());
        formCommand.setGridQueryCommand(formTable.getGridQueryCommand());
        formCommand.setVoidCommand(formTable.getVoidCommand());
        formCommand.setCancelSubmitCommand(formTable.getCancelSubmitCommand());
        formCommand.setCancelVoidCommand(formTable.getCancelVoidCommand());
        formCommand.setFormActionList(formTable.getFormActionList());
        objectFormLayout.setFormCommand(formCommand);
        return objectFormLayout;
    }


    private List getGroupColumnList(List<FormColumn> formColumnList) {
        // Reversing the comparator gives descending show order and also moves null orders to the
        // front; for example group orders 1, 3, null become null, 3, 1.
        List<FormColumn> groupList = formColumnList.stream().filter(formColumn -> ColumnDataType.Group.name().equals(formColumn.getColumnDataType()))
                .sorted(Comparator.comparing(FormColumn::getShowOrder, Comparator.nullsLast(Integer::compareTo)).reversed())
                .collect(Collectors.toList());

        // With no Group-type columns the flat list is returned as is.
        if (groupList.isEmpty()) {
            return formColumnList;
        } else {
            List<GroupColumnDto> groupColumnList = new ArrayList<>();

            groupList.stream().forEach((formColumn) -> {
                // Members are columns whose groupId equals the group's id; they keep the input
                // list's order, which the caller has already sorted by show order.
                List<FormColumn> columnList = formColumnList.stream().filter((column) -> formColumn.getId().equals(column.getGroupId())).collect(Collectors.toList());
                // A group with no members is left out of the result.
                if (!columnList.isEmpty()) {
                    GroupColumnDto columnMap = this.transferColumnMap(columnList, formColumn);
                    groupColumnList.add(columnMap);
                }
            });

            // If every group turned out empty, the flat list is returned instead.
            if (groupColumnList.isEmpty()) {
                return formColumnList;
            } else {
                // Columns that are neither groups nor members of any group are collected into a
                // synthetic group appended last; a column whose groupId names no existing group
                // ends up in neither a group nor this bucket.
                List<FormColumn> otherList = formColumnList.stream().filter((formColumn) -> !ColumnDataType.Group.name().equals(formColumn.getColumnDataType()) && formColumn.getGroupId() == null).collect(Collectors.toList());
                if (!otherList.isEmpty()) {

                    // The synthetic group is a new FormColumn carrying only a name and a
                    // description, with no id or show order.
                    FormColumn formColumn = new FormColumn();
                    formColumn.setColumnName("otherInfo");
                    formColumn.setColumnDesc("其他信息");

                    GroupColumnDto columnMap = this.transferColumnMap(otherList, formColumn);
                    groupColumnList.add(columnMap);
                }

                return groupColumnList;
            }
        }
    }

    /**
     * Pairs a group header column with its member columns; the member list is stored as given.
     */
    private GroupColumnDto transferColumnMap(List<FormColumn> data, FormColumn group) {
        GroupColumnDto groupColumnDto = new GroupColumnDto();
        groupColumnDto.setGroup(group);
        groupColumnDto.setDataList(data);
        return groupColumnDto;
    }

    /**
     * 构建前端可显示的Name FormLayout
     *
     * @param tableName 表名
     * @param userId    用户id
     * @return FormLayout
     */
    public DynamicObjectFormLayout selectDynamicObjectFormLayoutByName(String tableName, Long userId) {
        // Same as the id-based variant but looks the table up by name.
        FormTable formTable = this.dynamicFormManager.selectFormTableFromRedis(tableName);
        return getDynamicObjectFormLayout(formTable, userId, SensitiveTypeEnum.DEFAULT_SENSITIVE.getType());
    }


}
