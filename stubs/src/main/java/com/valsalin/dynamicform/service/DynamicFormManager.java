/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): the form metadata (tables, applications) from Redis and the list layout derived from a table.
 * Every call hands back freshly parsed objects, so callers may change them. */
package com.valsalin.dynamicform.service;

import com.valsalin.dynamicform.dao.repository.DynamicFormRedisRepository;
import com.valsalin.dynamicform.model.ColumnDataType;
import com.valsalin.dynamicform.model.dto.DynamicGridFormLayout;
import com.valsalin.dynamicform.model.dto.FormApplication;
import com.valsalin.dynamicform.model.dto.FormColumn;
import com.valsalin.dynamicform.model.dto.FormCommand;
import com.valsalin.dynamicform.model.dto.FormTable;
import com.valsalin.dynamicform.model.dto.GridShowColumn;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 动态表单元数据管理
 */
@Service
public class DynamicFormManager {

    private final DynamicFormRedisRepository dynamicFormRedisRepository;

    public DynamicFormManager(DynamicFormRedisRepository dynamicFormRedisRepository) {
        this.dynamicFormRedisRepository = dynamicFormRedisRepository;
    }

    /**
     * 按表 id 查询表单，无则 null
     */
    public FormTable selectFormTableFromRedis(Long tableId) {
        return dynamicFormRedisRepository.selectFormTable(tableId);
    }

    /**
     * 按表名查询表单，无则 null
     */
    public FormTable selectFormTableFromRedis(String tableName) {
        return dynamicFormRedisRepository.selectFormTable(dynamicFormRedisRepository.selectFormTableId(tableName));
    }

    /**
     * 按表名查询列表布局，表不存在则 null
     */
    public DynamicGridFormLayout selectDynamicGridFormLayout(String tableName) {
        return selectDynamicGridFormLayout(selectFormTableFromRedis(tableName));
    }

    /**
     * 由表单生成列表布局：查询条件为标记了 isSearchColumn 的字段，显示列为全部非分组字段（均按 showOrder 排序），
     * 命令取表单上的命令与扩展操作
     */
    public DynamicGridFormLayout selectDynamicGridFormLayout(FormTable formTable) {
        if (formTable == null) {
            return null;
        }
        List<FormColumn> columnList = formTable.getFormColumnList() == null ? new ArrayList<>() : formTable.getFormColumnList().stream()
                .filter(x -> !ColumnDataType.Group.name().equals(x.getColumnDataType()))
                .sorted(Comparator.comparing(FormColumn::getShowOrder, Comparator.nullsLast(Integer::compareTo)))
                .collect(Collectors.toList());

        DynamicGridFormLayout layout = new DynamicGridFormLayout();
        layout.setSearchFormColumnList(columnList.stream()
                .filter(x -> Boolean.TRUE.equals(x.getIsSearchColumn()))
                .map(this::copyColumn)
                .collect(Collectors.toList()));
        layout.setGridShowColumnList(columnList.stream().map(x -> {
            GridShowColumn showColumn = new GridShowColumn();
            showColumn.setId(x.getId());
            showColumn.setGridColumnName(x.getColumnName());
            showColumn.setGridColumnDesc(x.getColumnDesc());
            showColumn.setShowOrder(x.getShowOrder());
            showColumn.setIsDisable(false);
            return showColumn;
        }).collect(Collectors.toList()));

        FormCommand formCommand = new FormCommand();
        formCommand.setDeleteCommand(formTable.getDeleteCommand());
        formCommand.setInsertCommand(formTable.getInsertCommand());
        formCommand.setSubmitCommand(formTable.getSubmitCommand());
        formCommand.setUpdateCommand(formTable.getUpdateCommand());
        formCommand.setSelectorQueryCommand(formTable.getSelectorQueryCommand());
        formCommand.setGridQueryCommand(formTable.getGridQueryCommand());
        formCommand.setVoidCommand(formTable.getVoidCommand());
        formCommand.setFormActionList(formTable.getFormActionList() == null ? new ArrayList<>() : new ArrayList<>(formTable.getFormActionList()));
        layout.setFormCommand(formCommand);
        return layout;
    }

    /**
     * 按应用 id 查询应用，无则 null
     */
    public FormApplication selectFormApplication(Long sysApplicationId) {
        return dynamicFormRedisRepository.selectFormApplication(sysApplicationId);
    }

    private FormColumn copyColumn(FormColumn source) {
        FormColumn column = new FormColumn();
        BeanUtils.copyProperties(source, column);
        return column;
    }
}
