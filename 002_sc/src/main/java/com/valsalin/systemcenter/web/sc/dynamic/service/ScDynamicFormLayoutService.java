/*
 * Builds the layout DTOs returned by the controller from form-table metadata that
 * DynamicFormManager reads from Redis. The by-name list layout starts from the manager's grid
 * layout, removes the user's sensitive columns, applies the user's habit settings (width, order,
 * hidden), and keeps only the table functions and form actions the user holds permission for on
 * the table's menu. The child variant repeats that for each associated table, one level deep.
 * Object layouts sort form columns by show order and group them under Group-type columns. Before
 * building, each path that works by name makes a shallow BeanUtils copy of the table.
 */
package com.valsalin.systemcenter.web.sc.dynamic.service;

import cn.hutool.core.collection.CollUtil;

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
import com.valsalin.systemcenter.web.sc.model.dto.DynamicListFormLayout;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicObjectFormLayout;
import com.valsalin.systemcenter.web.sc.model.dto.GroupColumnDto;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;
import com.valsalin.systemcenter.web.sc.permssion.dto.FunctionPermissionDto;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.CustomService;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScFunctionPermissionService;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScHabitColumnService;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScSensitiveColumnService;
import com.valsalin.systemcenter.web.sc.permssion.service.redis.SystemCacheRedisRepository;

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
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 动态表单 服务层
 *
 */
@Component
public class ScDynamicFormLayoutService {

    private static final Logger log = LoggerFactory.getLogger(ScDynamicFormLayoutService.class);

    /**
     * Source of table metadata (by id or by name), grid layouts and applications.
     */
    @Autowired
    private DynamicFormManager dynamicFormManager;

    @Autowired
    private CustomService customService;

    /**
     * Read only for page tips, and only when the table enables them.
     */
    @Autowired
    private SystemCacheRedisRepository systemCacheRedisRepository;

    /**
     * 单表列表待控制按钮和子表
     *
     * @param tableId tableId
     * @return DynamicListFormLayout
     */
    public DynamicListFormLayout selectDynamicListFormLayout(Long tableId) {
        //列表布局、表格中功能列表、菜单名称等
        DynamicListFormLayout listFormLayout = new DynamicListFormLayout();
        //表格
        FormTable formTable = dynamicFormManager.selectFormTableFromRedis(tableId);
        //布局
        DynamicGridFormLayout gridFormLayout = dynamicFormManager.selectDynamicGridFormLayout(formTable);
        //应用
        if (formTable != null && formTable.getSysApplicationId() != null) {
            // The application is attached only when the table exists and names one.
            FormApplication formApplication = dynamicFormManager.selectFormApplication(formTable.getSysApplicationId());
            listFormLayout.setApplication(formApplication);
        }
        listFormLayout.setGridFormLayout(gridFormLayout);
        // Unlike the by-name variant, this exposes the table's full basic function list with no
        // permission filter, and applies no sensitive-column or habit handling.
        if (formTable != null) {
            listFormLayout.setTableFunctionList(formTable.getTableBasicFunction());
        }
        return listFormLayout;
    }

    /**
     * 查询子表信息
     *
     * @param tableName tableName
     * @param userId    userId
     * @return com.valsalin.systemcenter.web.sc.model.dto.DynamicListFormLayout
     */
    public DynamicListFormLayout selectDynamicListChildFormLayoutByName(String tableName, Long userId,String senType) {
        //主表布局
        DynamicListFormLayout dynamicListFormLayout = selectDynamicListFormLayoutByName(tableName, userId,senType);
        //查询子表
        FormTable formTable = dynamicFormManager.selectFormTableFromRedis(tableName);
        // Child layouts are set only when the table lists associated tables; otherwise
        // childFormLayout is left unset.
        if (formTable != null && CollUtil.isNotEmpty(formTable.getAssociateTableList())) {
            List<DynamicListFormLayout> childFormLayout = new ArrayList<>();
            for (AssociateTable associateFormTable : formTable.getAssociateTableList()) {
                //子表信息
                FormTable childTableForm = dynamicFormManager.selectFormTableFromRedis(associateFormTable.getAssociateTableId());
                // A child table missing from the cache is logged and skipped, so the child list
                // can be shorter than the association list.
                if (childTableForm == null) {
                    log.error("ScDynamicFormLayoutService.selectDynamicListChildFormLayoutByName.error.childTableIsNull.associateTableId={}", associateFormTable.getAssociateTableId());
                    continue;
                }
                //子表布局
                DynamicListFormLayout associateFormLayout = selectDynamicListFormLayoutByName(childTableForm.getTableName(), userId,senType);
                associateFormLayout.setTableDesc(childTableForm.getTableDesc());
                associateFormLayout.setTableName(childTableForm.getTableName());
                // The association's column name tells the caller which column links the child rows
                // to the parent.
                associateFormLayout.setRelationColumn(associateFormTable.getAssociateColumnName());
                childFormLayout.add(associateFormLayout);
            }
            dynamicListFormLayout.setChildFormLayout(childFormLayout);
        }
        return dynamicListFormLayout;
    }

    /**
     * 单表列表待控制按钮和子表
     *
     * @param tableName tableName
     * @return DynamicListFormLayout
     */
    public DynamicListFormLayout selectDynamicListFormLayoutByName(String tableName, Long userId, String senType) {
        //列表布局、表格中功能列表、菜单名称等
        DynamicListFormLayout listFormLayout = new DynamicListFormLayout();
        // A blank name returns an empty layout object rather than null, so callers never get a
        // null result from this method.
        if (StringUtils.isBlank(tableName)) {
            log.error("ScDynamicFormLayoutService.selectDynamicListFormLayoutByName.error.tableNameIsNull.tableName={}", tableName);
            return listFormLayout;
        }
        ScFunctionPermissionService scFunctionPermissionService = customService.getFunctionPermissionService(null);
        // The permission list is loaded once here and reused for both the table functions and the
        // form actions below.
        List<FunctionPermissionDto> functionPermissionList = scFunctionPermissionService.selectUserFunctionPermission(userId);
        //表格
        FormTable formTable = dynamicFormManager.selectFormTableFromRedis(tableName);
        // A table missing from the cache also yields an empty layout, after the permissions have
        // already been queried.
        if (formTable== null){
            log.error("ScDynamicFormLayoutService.selectDynamicListFormLayoutByName.error.formTableIsNull.tableName={}", tableName);
            return listFormLayout;
        }
        FormTable copyFormTable = new FormTable();
        // The grid layout is built from a shallow copy; nested objects and lists are still the
        // same references as in the cached table.
        BeanUtils.copyProperties(formTable,copyFormTable);
        //布局
        DynamicGridFormLayout gridFormLayout = dynamicFormManager.selectDynamicGridFormLayout(copyFormTable);
        //敏感字段控制
        ScSensitiveColumnService scSensitiveColumnService = customService.getSensitiveColumnService(null);
        // The map is keyed by table name, and each value lists the column names that are sensitive
        // for this user and type.
        Map<String, List<String>> senColumnMap = scSensitiveColumnService.selectSensitiveColumnByUserId(userId, senType);
        List<String> senColumnList = senColumnMap.get(tableName);
        if(CollectionUtils.isNotEmpty(senColumnList)){
            // Search columns are matched on columnName and grid columns on gridColumnName; for
            // example, a sensitive entry "phone" drops a grid column whose gridColumnName is
            // "phone".
            gridFormLayout.setSearchFormColumnList(gridFormLayout.getSearchFormColumnList().stream().filter(formColumn -> (!senColumnList.contains(formColumn.getColumnName()))).collect(Collectors.toList()));
            gridFormLayout.setGridShowColumnList(gridFormLayout.getGridShowColumnList().stream().filter(formColumn -> (!senColumnList.contains(formColumn.getGridColumnName()))).collect(Collectors.toList()));
        }
        //习惯列
        try {
            // Any failure while applying habits is logged and swallowed, so the layout is still
            // returned with the unfiltered default column settings.
            replaceColumnLayoutByUserHabit(userId, formTable.getId(), tableName, gridFormLayout);
        } catch (Exception e) {
            log.error("ScDynamicFormLayoutService.selectDynamicListFormLayoutByName.replaceColumnLayoutByUserHabit.ERROR", e);
        }
        //应用
        if (formTable != null && formTable.getSysApplicationId() != null) {
            FormApplication formApplication = dynamicFormManager.selectFormApplication(formTable.getSysApplicationId());
            listFormLayout.setApplication(formApplication);
        }
        listFormLayout.setGridFormLayout(gridFormLayout);

        // Permissions are matched by menu id, so without a menu the function list is empty and the
        // method returns early, leaving form actions, properties and page tips unset.
        Menu menu = formTable.getMenu();
        if (menu == null) {
            listFormLayout.setTableFunctionList(new ArrayList<>());
            return listFormLayout;
        }
        List<TableFunctionType> userTableFunctionList = new ArrayList<>();
        // The table-level permission is the first entry for this menu that has no action id;
        // entries that carry an action id are per-action grants.
        Optional<FunctionPermissionDto> optionalNormalPermission = functionPermissionList.stream()
                .filter(x -> Objects.equals(x.getSysMenuId(), menu.getId()) && x.getSysActionId() == null).findFirst();

        // Iterating the enum values keeps the result in enum declaration order, whatever order the
        // table lists its functions in.
        for (TableFunctionType functionType : TableFunctionType.values()) {

            // A function survives only if the table enables it and its keyword occurs as a
            // substring of the permission value, so one value string can grant several functions
            // at once.
            if (formTable.getTableBasicFunction().contains(functionType) &&
                    optionalNormalPermission.isPresent() &&
                    optionalNormalPermission.get().getPermissionValue().contains(functionType.getKeyword())) {
                userTableFunctionList.add(functionType);
            }
        }
        listFormLayout.setTableFunctionList(userTableFunctionList);


        List<FormAction> userFormActionList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(formTable.getFormActionList())) {

            for (FormAction formAction : formTable.getFormActionList()) {

                // Action permissions must match both the menu id and this action's id; the first
                // such entry decides.
                Optional<FunctionPermissionDto> optionalActionPermission = functionPermissionList.stream()
                        .filter(x -> Objects.equals(x.getSysMenuId(), menu.getId()) &&
                                Objects.equals(x.getSysActionId(), formAction.getId()))
                        .findFirst();

                // Only a permission value equal to "Y", ignoring case, grants the action; for
                // example, "y" passes while "YES" and null do not.
                if (optionalActionPermission.isPresent() && StringUtils.equalsIgnoreCase("Y", optionalActionPermission.get().getPermissionValue())) {
                    userFormActionList.add(formAction);
                }

            }
            // The action list is replaced only when the table defines actions; otherwise the
            // actions the manager put into the grid layout stay as they were.
            listFormLayout.getGridFormLayout().getFormCommand().setFormActionList(userFormActionList);
        }

        //获取动态表单上新增和修改的查询字段
        listFormLayout.setAddProperties(formTable.getAddProperties());
        // These properties are copied straight from the cached table and are not filtered by
        // sensitive columns.
        listFormLayout.setModifyProperties(formTable.getModifyProperties());
        listFormLayout.setTableProperties(formTable.getTableProperties());
        //页面提示
        if (formTable.getIsPageTip() != null && formTable.getIsPageTip()) {
            String pageTip = systemCacheRedisRepository.getPageTips(tableName);
            listFormLayout.setPageTips(pageTip);
        }
        return listFormLayout;
    }

    /**
     * 按用户习惯列调整列宽、显示顺序与隐藏列
     *
     * @param userId         userId
     * @param tableId        tableId
     * @param tableName      tableName
     * @param gridFormLayout gridFormLayout
     */
    private void replaceColumnLayoutByUserHabit(Long userId, Long tableId, String tableName, DynamicGridFormLayout gridFormLayout) {
        // Habits are looked up by user and table name.
        ScHabitColumnService scHabitColumnService = customService.getHabitColumnService(null);
        List<SysTableConfigDto> userConfigDtoList = scHabitColumnService.selectUserHabitConfig(userId,tableName);
        List<Long> userHabitNoShowColumnList = new ArrayList<>();
        // With no habit configuration the grid columns keep their default width, order and
        // visibility.
        if (CollUtil.isNotEmpty(userConfigDtoList)) {
            List<GridShowColumn> gridShowColumnList = gridFormLayout.getGridShowColumnList().stream()
                    .map(gridShowColumn -> {
                        // A habit applies to a column when its columnName equals the column's
                        // gridColumnName; if several match, the first one wins.
                        SysTableConfigDto habitConfigDto = userConfigDtoList.stream()
                                .filter(habit -> habit.getColumnName().equals(gridShowColumn.getGridColumnName()))
                                .findFirst().orElse(null);
                        if (habitConfigDto != null) {
                            // Only non-null habit values override the defaults, so a habit can
                            // change the width without touching the order.
                            if (null != habitConfigDto.getColumnWidth()) {
                                gridShowColumn.setGridColumnWidth(habitConfigDto.getColumnWidth());
                            }
                            if (null != habitConfigDto.getShowOrder()) {
                                gridShowColumn.setShowOrder(habitConfigDto.getShowOrder());
                            }
                            // Only an explicit true hides a column; a false or null habit never
                            // un-hides a column that was already disabled.
                            if (Boolean.TRUE.equals(habitConfigDto.getIsDisable())) {
                                userHabitNoShowColumnList.add(gridShowColumn.getId());
                                gridShowColumn.setIsDisable(true);
                            }
                        }
                        // Columns are changed in place and then re-sorted by show order ascending
                        // with nulls last; for example, orders 3, null and 1 come out as 1, 3,
                        // null.
                        return gridShowColumn;
                    }).sorted(Comparator.comparing(GridShowColumn::getShowOrder, Comparator.nullsLast(Integer::compareTo)))
                    .collect(Collectors.toList());
            // Columns removed earlier by the sensitive filter are no longer in this list, so their
            // habits have no effect.
            gridFormLayout.setGridShowColumnList(gridShowColumnList);
        }
    }

    /**
     * 对象表单布局
     *
     * @param tableId tableId
     * @return DynamicObjectFormLayout
     */
    public DynamicObjectFormLayout selectDynamicObjectFormLayout(Long tableId, Long userId) {
        //表格
        FormTable formTable = dynamicFormManager.selectFormTableFromRedis(tableId);
        // Loads by id and reuses the same builder as the by-name path.
        return getDynamicObjectFormLayout(formTable, userId);
    }

    /**
     * 得到动态对象形式布局
     *
     * @param formTable 表单
     * @param userId    用户id
     * @return {@link DynamicObjectFormLayout}
     */
    private DynamicObjectFormLayout getDynamicObjectFormLayout(FormTable formTable, Long userId) {
        FormTable formTableCopy = new FormTable();
        // The sorted column list is set on this copy so that the list on the passed table stays as
        // it was.
        BeanUtils.copyProperties(formTable, formTableCopy);
        DynamicObjectFormLayout objectFormLayout = new DynamicObjectFormLayout();
        // The form layout itself comes from the passed table, not from the copy.
        objectFormLayout.setFormLayout(formTable.getTableForm());
        //先排序
        formTableCopy.setFormColumnList(formTable.getFormColumnList().stream()
                .sorted(Comparator.comparing(FormColumn::getShowOrder, Comparator.nullsLast(Integer::compareTo)))
                .collect(Collectors.toList()));
        // The result is either the flat FormColumn list or a list of GroupColumnDto, depending on
        // whether any grouping applied.
        List groupColumnList = getGroupColumnList(formTableCopy.getFormColumnList());
        objectFormLayout.setObjectColumnList(groupColumnList);

        // The command set is rebuilt field by field from the table; form actions here are not
        // filtered by user permission.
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

    /**
     * <p>
     * 查询表格布局，根据用户id过滤敏感字段
     * </p>
     *
     * @param tableName
     * @param userId
     * @return com.valsalin.systemcenter.web.sc.model.dto.DynamicListFormLayout
     */
    public DynamicListFormLayout selectDynamicTableLayoutWithSensitiveColumnFilter(String tableName, Long userId, String senType) {
        //列表布局、表格中功能列表、菜单名称等
        DynamicListFormLayout listFormLayout = new DynamicListFormLayout();

        //表格
        FormTable formTable = dynamicFormManager.selectFormTableFromRedis(tableName);
        // A missing table yields an empty layout with no grid layout set.
        if (formTable == null) {
            log.error("ScDynamicFormLayoutService.selectDynamicTableLayoutWithSensitiveColumnFilter.error.formTableIsNull.tableName={}", tableName);
            return listFormLayout;
        }
        FormTable copyFormTable = new FormTable();
        BeanUtils.copyProperties(formTable,copyFormTable);
        //布局
        DynamicGridFormLayout gridFormLayout = dynamicFormManager.selectDynamicGridFormLayout(copyFormTable);

        //敏感字段控制
        ScSensitiveColumnService scSensitiveColumnService = customService.getSensitiveColumnService(null);
        Map<String, List<String>> senColumnMap = scSensitiveColumnService.selectSensitiveColumnByUserId(userId, senType);
        List<String> senColumnList = senColumnMap.get(tableName);
        if(CollectionUtils.isNotEmpty(senColumnList)){
            // Same matching rule as in the by-name list: columnName for search columns and
            // gridColumnName for grid columns.
            gridFormLayout.setSearchFormColumnList(gridFormLayout.getSearchFormColumnList().stream().filter(formColumn -> (!senColumnList.contains(formColumn.getColumnName()))).collect(Collectors.toList()));
            gridFormLayout.setGridShowColumnList(gridFormLayout.getGridShowColumnList().stream().filter(formColumn -> (!senColumnList.contains(formColumn.getGridColumnName()))).collect(Collectors.toList()));
        }

        listFormLayout.setGridFormLayout(gridFormLayout);
        return listFormLayout;
    }

    /**
     * 字段分组
     *
     * @param formColumnList formColumnList
     * @return List
     */
    private List getGroupColumnList(List<FormColumn> formColumnList) {
        // reversed() inverts the whole comparator, nulls-last included, so group headers run from
        // highest show order down with null orders first; for example, 1, 5 and null become null,
        // 5, 1.
        List<FormColumn> groupList = formColumnList.stream()
                .filter(formColumn -> ColumnDataType.Group.name().equals(formColumn.getColumnDataType()))
                .sorted(Comparator.comparing(FormColumn::getShowOrder, Comparator.nullsLast(Integer::compareTo)).reversed())
                .collect(Collectors.toList());
        // A table without Group columns gets back the flat, already sorted column list.
        if (groupList.isEmpty()) {
            return formColumnList;
        }
        List<GroupColumnDto> groupColumnList = new ArrayList<>();
        groupList.stream().forEach(formColumn -> {
            // A group's members are the columns whose groupId equals the group column's id, kept
            // in the incoming order.
            List<FormColumn> columnList = formColumnList.stream()
                    .filter(column -> formColumn.getId().equals(column.getGroupId()))
                    .collect(Collectors.toList());
            // Groups with no member columns are left out of the result.
            if (!columnList.isEmpty()) {
                GroupColumnDto columnMap = transferColumnMap(columnList, formColumn);
                groupColumnList.add(columnMap);
            }
        });
        // If every group turned out empty, the flat list is returned instead of an empty group
        // list.
        if (groupColumnList.isEmpty()) {
            return formColumnList;
        }

        // Ungrouped data columns go into a synthetic group appended last; a column whose groupId
        // matches no Group column ends up in neither a group nor this list.
        List<FormColumn> otherList = formColumnList.stream()
                .filter(formColumn -> !ColumnDataType.Group.name().equals(formColumn.getColumnDataType()) && formColumn.getGroupId() == null)
                .collect(Collectors.toList());
        if (!otherList.isEmpty()) {
            // The synthetic group column carries only a name and a description and has no id.
            FormColumn formColumn = new FormColumn();
            formColumn.setColumnName("otherInfo");
            formColumn.setColumnDesc("其他信息");
            GroupColumnDto columnMap = transferColumnMap(otherList, formColumn);
            groupColumnList.add(columnMap);
        }

        return groupColumnList;
    }

    /**
     * Pairs a group header column with its member columns.
     */
    private GroupColumnDto transferColumnMap(List<FormColumn> data, FormColumn group) {
        GroupColumnDto groupColumnDto = new GroupColumnDto();
        groupColumnDto.setGroup(group);
        groupColumnDto.setDataList(data);
        return groupColumnDto;
    }

    /**
     * 单个对象表单布局
     *
     * @param tableName tableName
     * @return DynamicObjectFormLayout
     */
    public DynamicObjectFormLayout selectDynamicObjectFormLayoutByName(String tableName, Long userId) {
        //表格
        FormTable formTable = dynamicFormManager.selectFormTableFromRedis(tableName);
        // A missing table yields an empty object layout rather than null.
        if (formTable == null) {
            log.error("ScDynamicFormLayoutService.selectDynamicObjectFormLayoutByName.error.formTableIsNull.tableName={}", tableName);
            return new DynamicObjectFormLayout();
        }
        FormTable backTable = new FormTable();
        // getDynamicObjectFormLayout receives this copy and makes one more copy of it before
        // sorting the columns.
        BeanUtils.copyProperties(formTable,backTable);
        return getDynamicObjectFormLayout(backTable, userId);
    }


}
