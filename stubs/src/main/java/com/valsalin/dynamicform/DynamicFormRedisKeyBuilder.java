/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): the one place that names the Redis keys of the platform metadata and their shapes.
 * All values are fastjson JSON text (String template):
 *   dynamicform:form:table                 hash  tableId -> FormTable
 *   dynamicform:form:table_name            hash  tableName -> tableId
 *   dynamicform:form:application           hash  applicationId -> FormApplication
 *   dynamicform:menu:tree:{loginFrom}      string  [MenuTree] apps of a login platform (yuncai_ba, yuncai_mall, yuncai_mall_miniapp)
 *   dynamicform:menu:workbench             string  MenuTree of the workbench
 *   dynamicform:menu:biz                   string  [MenuTree] business-menu categories (written by BizMenuRedisRepository)
 *   dynamicform:data_permission:config     hash  permissionCode -> DataPermissionConfig
 *   dynamicform:sensitive:column           hash  id -> SensitiveColumn
 *   dynamicform:sensitive:column_detail    string  [SensitiveColumnDetail]
 *   dynamicform:workbench:config           hash  id -> SysWorkbenchConfigDTO
 *   dynamicform:syn_table:{tableName}      hash  key value -> row JSON
 *   dynamicform:system_config              hash  config key -> value (plain text)
 *   dynamicform:monitor:{key}              string  change marker (epoch millis)
 *   dynamicform:lock:{key}                 string  lock token (RedisLockUtil)
 * The users' sensitive-column entries are written by the project at
 * yifei:sys:permission:sencol:{senType}:{tableName}:{userId}; their parent key is built here for eviction. */
package com.valsalin.dynamicform;

/**
 * 动态表单平台 redis key 构造
 */
public final class DynamicFormRedisKeyBuilder {

    private static final String PREFIX = "dynamicform:";

    private DynamicFormRedisKeyBuilder() {
    }

    /**
     * 用户敏感字段 key 的父 key（按敏感类型），其后为 {tableName}:{userId}
     */
    public static String buildUserSensitiveColumnParentKey(String senType) {
        return "yifei:sys:permission:sencol:" + senType + ":";
    }

    public static String buildFormTableKey() {
        return PREFIX + "form:table";
    }

    public static String buildFormTableNameKey() {
        return PREFIX + "form:table_name";
    }

    public static String buildFormApplicationKey() {
        return PREFIX + "form:application";
    }

    public static String buildMenuTreeKey(String loginFrom) {
        return PREFIX + "menu:tree:" + loginFrom;
    }

    public static String buildWorkbenchMenuTreeKey() {
        return PREFIX + "menu:workbench";
    }

    public static String buildBizMenuKey() {
        return PREFIX + "menu:biz";
    }

    public static String buildDataPermissionConfigKey() {
        return PREFIX + "data_permission:config";
    }

    public static String buildSensitiveColumnKey() {
        return PREFIX + "sensitive:column";
    }

    public static String buildSensitiveColumnDetailKey() {
        return PREFIX + "sensitive:column_detail";
    }

    public static String buildWorkbenchConfigKey() {
        return PREFIX + "workbench:config";
    }

    public static String buildSynTableKey(String tableName) {
        return PREFIX + "syn_table:" + tableName;
    }

    public static String buildSystemConfigKey() {
        return PREFIX + "system_config";
    }

    public static String buildMonitorKey(String key) {
        return PREFIX + "monitor:" + key;
    }

    public static String buildLockKey(String key) {
        return PREFIX + "lock:" + key;
    }
}
