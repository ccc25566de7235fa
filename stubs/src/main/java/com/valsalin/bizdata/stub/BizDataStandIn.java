/* Stand-in for the business applications that serve data-permission source data (outside servers reached through
 * 007_permssion's ISelectMindDataApi and ISelectBizDataSourceIdApi): in-memory records per source table, and per employee
 * the data that employee's business work gives them. Empty at start, lost on restart; records are put in over HTTP
 * through BizDataStandInController (/stub/biz_data/...). */
package com.valsalin.bizdata.stub;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.model.search.SearchType;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.stream.Collectors;

/**
 * 业务数据源替身（内存）
 */
@Service
public class BizDataStandIn {

    private static final long DEFAULT_PAGE_SIZE = 20L;

    /**
     * 表名 -> (数据 id -> 数据)
     */
    private final Map<String, Map<Long, JSONObject>> tableRecords = new ConcurrentHashMap<>();

    /**
     * 员工 id -> (数据 id -> {id, code, value})
     */
    private final Map<Long, Map<Long, JSONObject>> employeeData = new ConcurrentHashMap<>();

    /**
     * 保存一条数据（按 id 覆盖），至少含 id，通常还有 code、value
     */
    public void saveRecord(String tableName, JSONObject record) {
        Objects.requireNonNull(record.getLong("id"), "id");
        tableRecords.computeIfAbsent(tableName, k -> new ConcurrentSkipListMap<>()).put(record.getLong("id"), record);
    }

    public List<JSONObject> selectRecords(String tableName) {
        return new ArrayList<>(tableRecords.getOrDefault(tableName, Collections.emptyMap()).values());
    }

    /**
     * 保存员工可见的一条业务数据（按数据 id 覆盖）
     */
    public void saveEmployeeData(Long employeeId, JSONObject data) {
        Objects.requireNonNull(data.getLong("id"), "id");
        employeeData.computeIfAbsent(employeeId, k -> new ConcurrentSkipListMap<>()).put(data.getLong("id"), data);
    }

    /**
     * 查询表数据：字段在数据中存在的条件才参与筛选（EQUALS 取逗号分隔的任一值），按 id 排序后分页
     */
    public PageResponse<JSONObject> selectMindData(String tableName, CommonSearchRequest searchRequest) {
        CommonSearchRequest request = searchRequest == null ? new CommonSearchRequest() : searchRequest;
        List<SearchCondition> conditions = request.getSearchCondition() == null ? new ArrayList<>() : request.getSearchCondition();
        List<JSONObject> matched = selectRecords(tableName).stream()
                .filter(record -> conditions.stream().allMatch(condition -> matches(record, condition)))
                .collect(Collectors.toList());
        if (Boolean.TRUE.equals(request.getIsOrderByDesc())) {
            Collections.reverse(matched);
        }
        long pageIndex = request.getPageIndex() == null || request.getPageIndex() < 1 ? 1L : request.getPageIndex();
        long pageSize = request.getPageSize() == null || request.getPageSize() < 1 ? DEFAULT_PAGE_SIZE : request.getPageSize();
        List<JSONObject> page = matched.stream().skip((pageIndex - 1) * pageSize).limit(pageSize).collect(Collectors.toList());
        int totalPage = (int) ((matched.size() + pageSize - 1) / pageSize);
        return new PageResponse<>(page, (long) matched.size(), totalPage, pageSize, pageIndex);
    }

    /**
     * 按员工 id 查询各员工可见的数据；不传员工 id 时返回全部
     */
    public Map<Long, List<JSONObject>> selectBizDataSource(List<Long> employeeIdList) {
        return employeeData.entrySet().stream()
                .filter(entry -> employeeIdList == null || employeeIdList.contains(entry.getKey()))
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> new ArrayList<>(entry.getValue().values())));
    }

    private boolean matches(JSONObject record, SearchCondition condition) {
        if (StringUtils.isBlank(condition.getColumnName()) || !record.containsKey(condition.getColumnName())) {
            return true;
        }
        String value = record.getString(condition.getColumnName());
        if (condition.getSearchType() == null || condition.getSearchType() == SearchType.EQUALS) {
            return Arrays.asList(StringUtils.defaultString(condition.getSearchValue()).split(",")).contains(value);
        }
        int compare = StringUtils.isNumeric(value) && StringUtils.isNumeric(condition.getSearchValue())
                ? new BigDecimal(value).compareTo(new BigDecimal(condition.getSearchValue()))
                : StringUtils.compare(value, condition.getSearchValue());
        return condition.getSearchType() == SearchType.LE ? compare <= 0 : compare >= 0;
    }
}
