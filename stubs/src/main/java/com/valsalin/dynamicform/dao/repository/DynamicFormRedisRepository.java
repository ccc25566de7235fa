/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): reads and writes the form, application, data-permission and sensitive-column metadata in Redis
 * (keys and shapes: DynamicFormRedisKeyBuilder). slaverName names the Redis the platform writes to; this stand-in has one. */
package com.valsalin.dynamicform.dao.repository;

import com.alibaba.fastjson.JSON;
import com.valsalin.dynamicform.DynamicFormRedisKeyBuilder;
import com.valsalin.dynamicform.model.dto.DataPermissionConfig;
import com.valsalin.dynamicform.model.dto.FormApplication;
import com.valsalin.dynamicform.model.dto.FormTable;
import com.valsalin.dynamicform.model.dto.SensitiveColumn;
import com.valsalin.dynamicform.model.dto.SensitiveColumnDetail;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 动态表单元数据 redis 仓库
 */
@Repository
public class DynamicFormRedisRepository {

    private static final Logger log = LoggerFactory.getLogger(DynamicFormRedisRepository.class);

    private final StringRedisTemplate redisTemplate;

    public DynamicFormRedisRepository(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /**
     * 表单（每次解析出新对象）
     */
    public FormTable selectFormTable(Long tableId) {
        if (tableId == null) {
            return null;
        }
        Object json = redisTemplate.opsForHash().get(DynamicFormRedisKeyBuilder.buildFormTableKey(), String.valueOf(tableId));
        return json == null ? null : JSON.parseObject(json.toString(), FormTable.class);
    }

    /**
     * 表名对应的表单 id
     */
    public Long selectFormTableId(String tableName) {
        if (StringUtils.isBlank(tableName)) {
            return null;
        }
        Object id = redisTemplate.opsForHash().get(DynamicFormRedisKeyBuilder.buildFormTableNameKey(), tableName);
        return id == null ? null : Long.valueOf(id.toString());
    }

    /**
     * 保存表单（按 id 覆盖，并登记表名）
     */
    public void saveFormTable(FormTable formTable) {
        Objects.requireNonNull(formTable.getId(), "formTable.id");
        redisTemplate.opsForHash().put(DynamicFormRedisKeyBuilder.buildFormTableKey(), String.valueOf(formTable.getId()), JSON.toJSONString(formTable));
        if (StringUtils.isNotBlank(formTable.getTableName())) {
            redisTemplate.opsForHash().put(DynamicFormRedisKeyBuilder.buildFormTableNameKey(), formTable.getTableName(), String.valueOf(formTable.getId()));
        }
    }

    public FormApplication selectFormApplication(Long applicationId) {
        if (applicationId == null) {
            return null;
        }
        Object json = redisTemplate.opsForHash().get(DynamicFormRedisKeyBuilder.buildFormApplicationKey(), String.valueOf(applicationId));
        return json == null ? null : JSON.parseObject(json.toString(), FormApplication.class);
    }

    public void saveFormApplication(FormApplication application) {
        Objects.requireNonNull(application.getId(), "application.id");
        redisTemplate.opsForHash().put(DynamicFormRedisKeyBuilder.buildFormApplicationKey(), String.valueOf(application.getId()), JSON.toJSONString(application));
    }

    /**
     * 全部数据权限配置（按权限编码排序，无配置时为空列表）
     */
    public List<DataPermissionConfig> selectDataPermissionConfigList() {
        return parseHashValues(DynamicFormRedisKeyBuilder.buildDataPermissionConfigKey(), DataPermissionConfig.class).stream()
                .sorted(Comparator.comparing(DataPermissionConfig::getPermissionCode, Comparator.nullsLast(String::compareTo)))
                .collect(Collectors.toList());
    }

    /**
     * 按权限编码查询，无则 null
     */
    public DataPermissionConfig selectDataPermissionConfigByCode(String permissionCode) {
        if (StringUtils.isBlank(permissionCode)) {
            return null;
        }
        Object json = redisTemplate.opsForHash().get(DynamicFormRedisKeyBuilder.buildDataPermissionConfigKey(), permissionCode);
        return json == null ? null : JSON.parseObject(json.toString(), DataPermissionConfig.class);
    }

    public void saveDataPermissionConfig(DataPermissionConfig config) {
        Objects.requireNonNull(config.getPermissionCode(), "permissionCode");
        redisTemplate.opsForHash().put(DynamicFormRedisKeyBuilder.buildDataPermissionConfigKey(), config.getPermissionCode(), JSON.toJSONString(config));
    }

    /**
     * 全部敏感字段（按 id 排序）
     */
    public List<SensitiveColumn> selectSensitiveColumn(String slaverName) {
        return parseHashValues(DynamicFormRedisKeyBuilder.buildSensitiveColumnKey(), SensitiveColumn.class).stream()
                .sorted(Comparator.comparing(SensitiveColumn::getId, Comparator.nullsLast(Long::compareTo)))
                .collect(Collectors.toList());
    }

    public void saveSensitiveColumn(SensitiveColumn sensitiveColumn) {
        Objects.requireNonNull(sensitiveColumn.getId(), "sensitiveColumn.id");
        redisTemplate.opsForHash().put(DynamicFormRedisKeyBuilder.buildSensitiveColumnKey(), String.valueOf(sensitiveColumn.getId()), JSON.toJSONString(sensitiveColumn));
    }

    /**
     * 全部敏感字段明细
     */
    public List<SensitiveColumnDetail> selectSensitiveColumnDetail(String slaverName) {
        String json = redisTemplate.opsForValue().get(DynamicFormRedisKeyBuilder.buildSensitiveColumnDetailKey());
        if (StringUtils.isBlank(json)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(JSON.parseArray(json, SensitiveColumnDetail.class));
    }

    /**
     * 替换全部敏感字段明细
     */
    public void saveSensitiveColumnDetail(List<SensitiveColumnDetail> detailList) {
        redisTemplate.opsForValue().set(DynamicFormRedisKeyBuilder.buildSensitiveColumnDetailKey(), JSON.toJSONString(detailList));
    }

    /**
     * 含该类型敏感字段的表名（去重）
     */
    public List<String> selectSensitiveColumnTableNames(String senType) {
        return selectSensitiveColumnDetail(null).stream()
                .filter(x -> StringUtils.equalsIgnoreCase(senType, x.getSenType()))
                .map(SensitiveColumnDetail::getSenTableName)
                .filter(StringUtils::isNotBlank)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * 设置变更监控值（当前毫秒数），缓存方据此刷新
     */
    public void setMonitorVal(String slaverName, String key) {
        redisTemplate.opsForValue().set(DynamicFormRedisKeyBuilder.buildMonitorKey(key), String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 删除用户敏感字段 key
     */
    public void removeUserSensitiveColumn(String slaverName, Collection<String> redisKeys) {
        if (redisKeys == null || redisKeys.isEmpty()) {
            return;
        }
        Long count = redisTemplate.delete(redisKeys);
        log.info("DynamicFormRedisRepository.removeUserSensitiveColumn.count={}", count);
    }

    private <T> List<T> parseHashValues(String key, Class<T> clazz) {
        Map<Object, Object> entries = redisTemplate.opsForHash().entries(key);
        List<T> result = new ArrayList<>();
        entries.values().forEach(v -> result.add(JSON.parseObject(v.toString(), clazz)));
        return result;
    }
}
