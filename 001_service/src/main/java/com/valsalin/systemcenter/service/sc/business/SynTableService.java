/*
 * Copies configured tables into a Redis-backed store. Every sync-table definition is read from the
 * database, and each table's rows are queried through the dynamic form operator. The rows are then
 * saved under the table name and the given slave name, keyed by a configured column. Tables are
 * processed in the order the repository returns them, and the boolean result reports whether the
 * whole pass finished.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.dao.repository.SynTableRedisRepository;
import com.valsalin.dynamicform.model.request.SelectorQueryDynamicFormDataRequest;
import com.valsalin.dynamicform.service.DynamicTableOperator;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.systemcenter.web.sc.dao.repository.SysSynTableDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysSynTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SynTableService {

    private static final Logger log = LoggerFactory.getLogger(SynTableService.class);

    @Autowired
    private SysSynTableDbRepository sysSynTableDbRepository;

    @Autowired
    private DynamicTableOperator dynamicTableOperator;

    @Autowired
    private SynTableRedisRepository synTableRedisRepository;

    /**
     * Returns false when no definitions exist, when a query throws, or when a table yields no
     * rows. In the last two cases the loop stops at that table, so earlier tables have already
     * been saved and later ones are not touched.
     */
    public boolean synTableData(String slaverName) {
        if (log.isDebugEnabled()) {
            log.debug("SynTableService.synTableData.slaverName={}", slaverName);
        }
        List<SysSynTable> sysSynTableList = sysSynTableDbRepository.selectAll();
        if (CollUtil.isEmpty(sysSynTableList)) {
            return false;
        }
        for (SysSynTable sysSynTable : sysSynTableList) {
            // Definitions missing the application name, table name or key column are skipped and
            // do not affect the result.
            if (StringUtils.isBlank(sysSynTable.getApplicationName()) || StringUtils.isBlank(sysSynTable.getTableName()) || StringUtils.isBlank(sysSynTable.getKeyCode())) {
                continue;
            }
            SelectorQueryDynamicFormDataRequest request = new SelectorQueryDynamicFormDataRequest();
            request.setTableName(sysSynTable.getTableName());
            request.setApplicationName(sysSynTable.getApplicationName());
            // A table config that parses to null skips the table. Only the columnName entry from
            // the config is passed to the query.
            JSONObject paramObj = JSON.parseObject(sysSynTable.getTableConfig());
            if (paramObj == null) {
                continue;
            }
            request.setColumnName(paramObj.getString("columnName"));
            PageResponse<JSONObject> response = null;
            try {
                response = dynamicTableOperator.selectCustomGridData(request);
            } catch (Exception e) {
                log.error("SynTableService.synTableData.selectCustomGridData.ERROR", e);
                return false;
            }
            if (response == null || CollUtil.isEmpty(response.getRecords())) {
                return false;
            }
            Map<String, String> valueMap = new HashMap<>();
            // Each record is stored as its JSON text under the value of its key column. Records
            // sharing a key value leave only the last one in the map.
            response.getRecords().forEach(x -> valueMap.put(x.getString(sysSynTable.getKeyCode()), x.toJSONString()));
            synTableRedisRepository.saveSynTable(sysSynTable.getTableName(), valueMap, slaverName);
        }

        return true;
    }
}
