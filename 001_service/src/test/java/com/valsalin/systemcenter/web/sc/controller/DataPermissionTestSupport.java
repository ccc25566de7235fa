package com.valsalin.systemcenter.web.sc.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

/**
 * Data-permission tests: the data sources are reached over Feign at the business-data stand-in in this
 * program (setting spring.cloud.openfeign.client.config.valsalin-biz.url, on the shared context's port).
 * Helpers put in configs, source records, users and permission rows with random ids.
 */
public abstract class DataPermissionTestSupport extends ApiTestSupport {

    protected static final String APP_NAME = "valsalin-biz";

    protected static long newId() {
        return ThreadLocalRandom.current().nextLong(5_000_000_000_000_000L, 9_000_000_000_000_000L);
    }

    /** A data-permission config in the dynamic-form metadata, its data read from source table `table`. */
    protected void putConfig(String code, String table, boolean businessAuto) throws Exception {
        JSONObject config = new JSONObject();
        config.put("permissionCode", code);
        config.put("permissionDesc", "desc " + code);
        config.put("permissionColumnName", "store_id");
        config.put("permissionTableName", "perm_" + code);
        config.put("dataSourceTable", table);
        config.put("permissionDataUrl", "/api/biz");
        config.put("sysApplicationName", APP_NAME);
        config.put("isBusinessAuto", businessAuto);
        post("/stub/dynamicform/data_permission_config", config);
    }

    /** A source record {id, code, value} in the business-data stand-in. */
    protected void putRecord(String table, long id) throws Exception {
        post("/stub/biz_data/record/" + table, record(id));
    }

    protected static JSONObject record(long id) {
        JSONObject record = new JSONObject();
        record.put("id", id);
        record.put("code", "C" + id);
        record.put("value", "V" + id);
        return record;
    }

    /** An enabled back-office user with the given employee id, holding role `roleId`. */
    protected long insertUser(long employeeId, long roleId) {
        long userId = newId();
        jdbcTemplate.update("insert into sys_user(id, user_name, name, employee_id, status, type) values (?, ?, ?, ?, 0, 1)",
                userId, "user" + userId, "name" + userId, employeeId);
        jdbcTemplate.update("insert into sys_user_role_relation(id, sys_role_info_id, sys_user_info_id) values (?, ?, ?)",
                newId(), roleId, userId);
        return userId;
    }

    protected void insertRolePermission(long roleId, String code, long dataId, Boolean read, Boolean exclude) {
        jdbcTemplate.update("insert into sys_data_permission(id, sys_user_role_id, data_permission_code, source_data_id, source_data_code,"
                + " source_data_value, is_read, is_write, is_read_exclude) values (?, ?, ?, ?, ?, ?, ?, 0, ?)",
                newId(), roleId, code, dataId, "C" + dataId, "V" + dataId, read, exclude);
    }

    protected void insertUserPermission(long userId, String code, long dataId, Boolean read, Boolean exclude) {
        jdbcTemplate.update("insert into sys_user_data_permission(id, sys_user_id, data_permission_code, source_data_id, source_data_code,"
                + " source_data_value, is_read, is_write, is_read_exclude) values (?, ?, ?, ?, ?, ?, ?, 0, ?)",
                newId(), userId, code, dataId, "C" + dataId, "V" + dataId, read, exclude);
    }

    /** The Redis key under which a user's data permissions of one code are cached. */
    protected static String dataPermissionCacheKey(String code, long userId) {
        return "yifei:sys:permission:data:" + code + ":" + userId;
    }

    protected static Map<Long, JSONObject> byId(JSONArray records, String idName) {
        return records.stream().map(x -> (JSONObject) x).collect(Collectors.toMap(x -> x.getLong(idName), x -> x));
    }
}
