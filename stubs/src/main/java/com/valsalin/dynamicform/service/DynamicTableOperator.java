/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): queries the rows of a table. This stand-in has one database (the program's own data source)
 * for every application, so applicationName is only logged; table and column names must be plain identifiers. */
package com.valsalin.dynamicform.service;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.model.request.SelectorQueryDynamicFormDataRequest;
import com.valsalin.framework.model.PageResponse;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 动态表数据操作
 */
@Service
public class DynamicTableOperator {

    private static final Logger log = LoggerFactory.getLogger(DynamicTableOperator.class);

    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private final JdbcTemplate jdbcTemplate;

    public DynamicTableOperator(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * 查询表的全部行（columnName 为逗号分隔的字段，空则全部字段），一页返回
     */
    public PageResponse<JSONObject> selectCustomGridData(SelectorQueryDynamicFormDataRequest request) {
        String tableName = StringUtils.trimToEmpty(request.getTableName());
        if (!IDENTIFIER.matcher(tableName).matches()) {
            throw new IllegalArgumentException("非法表名:" + tableName);
        }
        String columns = "*";
        if (StringUtils.isNotBlank(request.getColumnName())) {
            List<String> columnList = Arrays.stream(request.getColumnName().split(","))
                    .map(String::trim).filter(StringUtils::isNotEmpty).collect(Collectors.toList());
            for (String column : columnList) {
                if (!IDENTIFIER.matcher(column).matches()) {
                    throw new IllegalArgumentException("非法字段名:" + column);
                }
            }
            columns = columnList.stream().map(x -> "`" + x + "`").collect(Collectors.joining(","));
        }
        log.info("DynamicTableOperator.selectCustomGridData.applicationName={}.tableName={}.columns={}", request.getApplicationName(), tableName, columns);
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT " + columns + " FROM `" + tableName + "`");
        List<JSONObject> records = rows.stream().map(JSONObject::new).collect(Collectors.toList());
        return new PageResponse<>(records, (long) records.size(), 1, (long) records.size(), 1L);
    }
}
