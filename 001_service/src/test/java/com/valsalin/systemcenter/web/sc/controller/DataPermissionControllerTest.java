/*
 * Exercises the data-permission endpoints over HTTP. Each test builds its own world from fresh
 * random ids: a config through the dynamic-form stub endpoint, source records or employee data
 * through the business-data stub endpoints, and users, roles and permission rows straight into the
 * database. It then calls one endpoint and checks three things: the ApiResponse content, the rows
 * left in the permission tables, and the Redis entries under dataPermissionCacheKey. Tests share
 * one database, Redis and stub store, so they find their own data by code or id rather than by
 * counts over whole tables.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.redis.RedisHelper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DataPermissionControllerTest extends DataPermissionTestSupport {

    /**
     * Versioned prefix of every endpoint here. Query parameters such as permissionCode are
     * appended to the url handed to post.
     */
    private static final String BASE = "/api/sc/data_permission/v1";

    @Test
    void layoutOfPermissionCodeNamesGridColumnsInCamelCase() throws Exception {
        // A fresh code per test, e.g. "dp5123…", derives every other name: source table "tdp5123…"
        // and permission table "perm_dp5123…" (set by putConfig). Tests therefore never read each
        // other's configs.
        String code = "dp" + newId();
        putConfig(code, "t" + code, false);
        // Registered under the config's permission table name "perm_" + code, which is where the
        // layout's grid columns are looked up.
        JSONObject formTable = new JSONObject();
        formTable.put("id", newId());
        formTable.put("tableName", "perm_" + code);
        formTable.put("formColumnList", JSON.parseArray("[{\"id\":1,\"columnName\":\"source_data_value\",\"columnDesc\":\"门店\",\"showOrder\":1}]"));
        post("/stub/dynamicform/form_table", formTable);

        // The body is the bare code string; call passes a String through unencoded, so the
        // endpoint receives the code itself and not a JSON object.
        JSONObject content = post(BASE + "/select_dynamic_data_permission_layout", code).getJSONObject("content");

        assertEquals(code, content.getJSONObject("dataPermissionConfig").getString("permissionCode"));
        // The form column is stored as source_data_value, and the grid answers it converted to
        // camelCase.
        assertEquals("sourceDataValue", content.getJSONObject("gridFormLayout").getJSONArray("gridShowColumnList").getJSONObject(0).getString("gridColumnName"));
    }

    @Test
    void valuesOfRolePairRemoteRecordsWithStoredFlagsAndPutAllFirst() throws Exception {
        String code = "dp" + newId();
        String table = "t" + code;
        long roleId = newId();
        // base + 1 to base + 3 are three consecutive ids of records in the remote source table;
        // only the first two get stored role rows.
        long base = newId();
        putConfig(code, table, false);
        for (long id = base + 1; id <= base + 3; id++) {
            putRecord(table, id);
        }
        // The -1 entry is expected first in the answer, ahead of the remote records. totalNum
        // stays 3, so it counts only the remote records and not this entry.
        insertRolePermission(roleId, code, -1L, true, false);
        insertRolePermission(roleId, code, base + 1, true, false);
        // base + 2 is stored with isReadExclude true. base + 3 has no stored row, so its flags in
        // the answer must come out false.
        insertRolePermission(roleId, code, base + 2, true, true);
        JSONObject request = roleRequest(code, roleId);
        request.put("searchRequest", JSON.parseObject("{\"pageIndex\":1,\"pageSize\":10}"));

        JSONObject content = post(BASE + "/select_data_permission_value", request).getJSONObject("content");

        JSONArray records = content.getJSONArray("records");
        assertEquals(3L, content.getLongValue("totalNum"));
        assertEquals(-1L, records.getJSONObject(0).getLongValue("sourceDataId"));
        // Collectors.toMap throws on a repeated id, so this also checks that no sourceDataId
        // appears twice in records.
        Map<Long, JSONObject> byId = byId(records, "sourceDataId");
        assertTrue(byId.get(base + 1).getBoolean("isRead"));
        assertTrue(byId.get(base + 2).getBoolean("isReadExclude"));
        assertFalse(byId.get(base + 3).getBoolean("isRead"));
    }

    @Test
    void permissionConfigByCodeIsNullForUnknownCode() throws Exception {
        String code = "dp" + newId();
        putConfig(code, "t" + code, false);

        assertEquals("t" + code, post(BASE + "/select_permission_config?permissionCode=" + code, null)
                .getJSONObject("content").getString("dataSourceTable"));
        // An unknown code is not an error: success stays true and content is null.
        JSONObject unknown = post(BASE + "/select_permission_config?permissionCode=no" + code, null);
        assertTrue(unknown.getBoolean("success"));
        assertNull(unknown.get("content"));
    }

    @Test
    void saveValuesUpsertsRoleRowsAndRefreshesRoleUsersCache() throws Exception {
        String code = "dp" + newId();
        long roleId = newId();
        long dataId = newId();
        putConfig(code, "t" + code, false);
        // The user holds the role, so saving the role's values is expected to rewrite this user's
        // cache under dataPermissionCacheKey(code, userId).
        long userId = insertUser(newId(), roleId);

        JSONObject request = roleRequest(code, roleId);
        // The second entry has no sourceDataId. After both saves only one row is left for the role
        // and code.
        request.put("permissionValueList", JSON.parseArray("[{\"sourceDataId\":" + dataId + ",\"isRead\":true,\"isWrite\":false},{\"sourceDataCode\":\"no id\",\"isRead\":true}]"));
        assertTrue(post(BASE + "/save_data_permission", request).getBoolean("content"));
        // Same sourceDataId with the flags swapped. The single row asserted below holds the second
        // save's flags, so the save updates the row instead of adding one.
        request.put("permissionValueList", JSON.parseArray("[{\"sourceDataId\":" + dataId + ",\"isRead\":false,\"isWrite\":true}]"));
        assertTrue(post(BASE + "/save_data_permission", request).getBoolean("content"));

        List<Map<String, Object>> rows = jdbcTemplate.queryForList("select is_read, is_write from sys_data_permission where sys_user_role_id = ? and data_permission_code = ?", roleId, code);
        assertEquals(1, rows.size());
        assertEquals(false, rows.get(0).get("is_read"));
        assertEquals(true, rows.get(0).get("is_write"));
        // The cache is a JSON array; its first element must mirror the second save, isWrite true
        // for dataId.
        JSONObject cached = JSON.parseArray(RedisHelper.getRedisTemplate().opsForValue().get(dataPermissionCacheKey(code, userId))).getJSONObject(0);
        assertEquals(dataId, cached.getLongValue("sourceDataId"));
        assertTrue(cached.getBoolean("isWrite"));
    }

    @Test
    void savingAutoGroupGivesEachRoleUserTheDataOfTheirEmployee() throws Exception {
        String code = "dp" + newId();
        long roleId = newId();
        long employee1 = newId();
        long employee2 = newId();
        long data1 = newId();
        long data2 = newId();
        // isBusinessAuto true, so each role user's data comes from their employee's records in the
        // business-data stub.
        putConfig(code, "t" + code, true);
        long user1 = insertUser(employee1, roleId);
        long user2 = insertUser(employee2, roleId);
        post("/stub/biz_data/employee_data/" + employee1, record(data1));
        post("/stub/biz_data/employee_data/" + employee2, record(data2));

        JSONObject request = roleRequest(code, roleId);
        // -2 is the automatic-group entry. One role-level entry fans out into per-user rows in
        // sys_business_data_permission: user1 gets data1 and user2 gets data2.
        request.put("permissionValueList", JSON.parseArray("[{\"sourceDataId\":-2,\"isRead\":true,\"isReadExclude\":false}]"));
        assertTrue(post(BASE + "/save_data_permission", request).getBoolean("content"));

        String sql = "select source_data_id from sys_business_data_permission where sys_user_id = ? and data_permission_code = ? and is_read = 1";
        assertEquals(List.of(data1), jdbcTemplate.queryForList(sql, Long.class, user1, code));
        assertEquals(List.of(data2), jdbcTemplate.queryForList(sql, Long.class, user2, code));
        // Only user1's cache is checked, by substring, since just the presence of data1 matters
        // here.
        String cached = RedisHelper.getRedisTemplate().opsForValue().get(dataPermissionCacheKey(code, user1));
        assertTrue(cached.contains("\"sourceDataId\":" + data1));
    }

    @Test
    void saveConfigInsertsThenUpdatesByDataId() throws Exception {
        String code = "dp" + newId();
        JSONObject request = new JSONObject();
        request.put("tableName", "sys_data_permission_config");
        request.put("operateType", "INSERT");
        // The INSERT carries no id; the new row's id is read back by permission_code and used as
        // dataId for the UPDATE.
        request.put("jsonData", JSON.parseObject("{\"permissionCode\":\"" + code + "\",\"permissionDesc\":\"first\",\"sysApplicationName\":\"" + APP_NAME + "\"}"));
        assertTrue(post(BASE + "/save_data_permission_config", request).getBoolean("content"));
        Long id = jdbcTemplate.queryForObject("select id from sys_data_permission_config where permission_code = ?", Long.class, code);

        request.put("operateType", "UPDATE");
        request.put("dataId", id);
        request.put("jsonData", JSON.parseObject("{\"permissionCode\":\"" + code + "\",\"permissionDesc\":\"second\"}"));
        assertTrue(post(BASE + "/save_data_permission_config", request).getBoolean("content"));

        assertEquals("second", jdbcTemplate.queryForObject("select permission_desc from sys_data_permission_config where id = ?", String.class, id));
        // This cache key has an extra "code:" segment, unlike the per-user keys of
        // dataPermissionCacheKey. Finding "second" there shows the update also rewrote the
        // config's cache.
        assertTrue(RedisHelper.getRedisTemplate().opsForValue().get("yifei:sys:permission:data:code:" + code).contains("second"));
    }

    @Test
    void configListHoldsPlatformConfigs() throws Exception {
        String code = "dp" + newId();
        putConfig(code, "t" + code, false);

        // No body and no filter. Other tests' configs are in the list too, so only the presence of
        // this code is checked.
        JSONArray records = post(BASE + "/select_data_permission_config", null).getJSONObject("content").getJSONArray("records");

        assertTrue(records.stream().anyMatch(x -> code.equals(((JSONObject) x).getString("permissionCode"))));
    }

    @Test
    void deleteConfigRemovesCodeRowsAndCachesAndSkipsUnknownIds() throws Exception {
        String code = "dp" + newId();
        long id = newId();
        long roleId = newId();
        // The config row holds just id and code; the delete is expected to go by the code behind
        // the id.
        jdbcTemplate.update("insert into sys_data_permission_config(id, permission_code) values (?, ?)", id, code);
        insertRolePermission(roleId, code, newId(), true, false);
        String cacheKey = dataPermissionCacheKey(code, newId());
        RedisHelper.getRedisTemplate().opsForValue().set(cacheKey, "[]");
        // The code with "0" appended, e.g. "dp123" and "dp1230", checks that clearing code's
        // caches does not reach codes that start with it. The final delete returning true shows
        // the key survived, and also removes it.
        String longerCodeCacheKey = dataPermissionCacheKey(code + "0", newId());
        RedisHelper.getRedisTemplate().opsForValue().set(longerCodeCacheKey, "[]");

        JSONObject request = new JSONObject();
        request.put("tableName", "sys_data_permission_config");
        // The second id is random and unknown. The answer is still success, so unknown ids are
        // passed over without failing the delete.
        request.put("jsonData", JSON.parseObject("{\"ids\":[" + id + "," + newId() + "]}"));
        assertTrue(post(BASE + "/delete_data_permission_config", request).getJSONObject("content").getBoolean("success"));

        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from sys_data_permission_config where permission_code = ?", Integer.class, code));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from sys_data_permission where data_permission_code = ?", Integer.class, code));
        assertFalse(RedisHelper.getRedisTemplate().hasKey(cacheKey));
        assertTrue(RedisHelper.getRedisTemplate().delete(longerCodeCacheKey));
    }

    /**
     * Body shared by the value query and the save: the permission code plus the role whose values
     * are read or written.
     */
    private static JSONObject roleRequest(String code, long roleId) {
        JSONObject request = new JSONObject();
        request.put("permissionCode", code);
        request.put("userRoleId", roleId);
        return request;
    }
}
