/*
 * Exercises the user data permission endpoints over HTTP against a real database and Redis. Each
 * test sets up its own permission code with putConfig. It then either inserts role and user grant
 * rows through the shared helpers or writes the per-user permission rows straight into Redis with
 * cache, and reads the answers back through post or call. The select test sees role and user rows
 * merged, and the two config tests read only the Redis rows. The reload test checks that grant
 * rows stored in the database reach Redis under dataPermissionCacheKey.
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

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class UserDataPermissionControllerTest extends DataPermissionTestSupport {

    private static final String BASE = "/api/sc/user_data_permission";

    /**
     * The role grants read on base+1 and base+2, while the user's own rows exclude base+2 and
     * grant base+3; base+4 has a record but no grant. Expected: base+1 is readable through the
     * role, base+2 is not because the user exclusion wins over the role grant, base+3 is readable
     * through the user row, and base+4 is listed but unreadable.
     */
    @Test
    void userPermissionsMergeRoleAndUserRowsWithUserRowsShownFirst() throws Exception {
        String code = "dp" + newId();
        String table = "t" + code;
        long roleId = newId();
        long base = newId();
        putConfig(code, table, false);
        // Four table records, base+1 to base+4; a record with no grant still comes back as a row,
        // which base+4 checks.
        for (long id = base + 1; id <= base + 4; id++) {
            putRecord(table, id);
        }
        long userId = insertUser(newId(), roleId);
        insertRolePermission(roleId, code, base + 1, true, false);
        insertRolePermission(roleId, code, base + 2, true, false);
        insertUserPermission(userId, code, base + 2, false, true);
        insertUserPermission(userId, code, base + 3, true, false);
        JSONObject request = new JSONObject();
        request.put("sysUserId", userId);
        request.put("permissionCode", code);
        // A page size of 10 leaves room for the four records plus the -1 row asserted below.
        request.put("searchRequest", JSON.parseObject("{\"pageIndex\":1,\"pageSize\":10}"));

        JSONArray records = post(BASE + "/v1/select_user_data_permission", request).getJSONObject("content").getJSONArray("records");

        // No grant row uses -1, yet the first row carries sourceDataId -1, so the endpoint adds
        // that row itself and puts it first.
        assertEquals(-1L, records.getJSONObject(0).getLongValue("sourceDataId"));
        Map<Long, JSONObject> byId = byId(records, "sourceDataId");
        assertTrue(byId.get(base + 1).getBoolean("isRead"));
        assertFalse(byId.get(base + 2).getBoolean("isRead"));
        assertTrue(byId.get(base + 2).getBoolean("isReadExclude"));
        assertTrue(byId.get(base + 3).getBoolean("isRead"));
        assertFalse(byId.get(base + 4).getBoolean("isRead"));
    }

    /**
     * For partCode the readable ids 11 and 13 are joined with a comma in row order, and 12 is
     * dropped because its isRead is false. allCode holds only the -1 read row and is left out of
     * the list. Without a signed-in user the call answers an error desc.
     */
    @Test
    void readableConfigV1JoinsReadIdsAndOmitsCodesReadableInFull() throws Exception {
        long userId = newId();
        String partCode = "dp" + newId();
        String allCode = "dp" + newId();
        putConfig(partCode, "t" + partCode, false);
        putConfig(allCode, "t" + allCode, false);
        cache(partCode, userId, "[{\"sourceDataId\":11,\"isRead\":true},{\"sourceDataId\":12,\"isRead\":false,\"isReadExclude\":true},{\"sourceDataId\":13,\"isRead\":true}]");
        cache(allCode, userId, "[{\"sourceDataId\":-1,\"isRead\":true}]");

        // The last argument of call signs the request in as userId; the post below sends no user.
        Map<String, JSONObject> byCode = byCode(call(HttpMethod.POST, BASE + "/v1/select_user_data_permission_config", null, userId));

        assertEquals("11,13", byCode.get(partCode).getString("sourceDataIds"));
        assertEquals("store_id", byCode.get(partCode).getString("columnNames"));
        assertFalse(byCode.containsKey(allCode));
        assertEquals("未登录", post(BASE + "/v1/select_user_data_permission_config", null).getString("desc"));
    }

    /**
     * partCode has no -1 read row, so it reports only its readable id 11 and drops the exclusion
     * on 12. allExcludeCode has the -1 read row, so it reports exclusion 12 and no readable ids.
     * allCode reads in full with nothing excluded and is left out.
     */
    @Test
    void readableConfigV2GivesExclusionsOnlyUnderFullRead() throws Exception {
        long userId = newId();
        String partCode = "dp" + newId();
        String allExcludeCode = "dp" + newId();
        String allCode = "dp" + newId();
        putConfig(partCode, "t" + partCode, false);
        putConfig(allExcludeCode, "t" + allExcludeCode, false);
        putConfig(allCode, "t" + allCode, false);
        cache(partCode, userId, "[{\"sourceDataId\":11,\"isRead\":true},{\"sourceDataId\":12,\"isRead\":false,\"isReadExclude\":true}]");
        cache(allExcludeCode, userId, "[{\"sourceDataId\":-1,\"isRead\":true},{\"sourceDataId\":12,\"isRead\":false,\"isReadExclude\":true}]");
        cache(allCode, userId, "[{\"sourceDataId\":-1,\"isRead\":true}]");

        Map<String, JSONObject> byCode = byCode(call(HttpMethod.POST, BASE + "/v2/select_user_data_permission_config", null, userId));

        assertEquals("11", byCode.get(partCode).getString("sourceDataIds"));
        assertNull(byCode.get(partCode).getString("excludeSourceDataIds"));
        assertEquals("12", byCode.get(allExcludeCode).getString("excludeSourceDataIds"));
        assertNull(byCode.get(allExcludeCode).getString("sourceDataIds"));
        assertFalse(byCode.containsKey(allCode));
    }

    /**
     * The account is found through its employeeId, and reload writes the role grant on dataId into
     * that user's Redis key. An employeeId with no account answers an error desc instead of true.
     */
    @Test
    void reloadRebuildsCacheOfEmployeesUserAndRejectsUnknownEmployee() throws Exception {
        String code = "dp" + newId();
        long roleId = newId();
        long employeeId = newId();
        long dataId = newId();
        putConfig(code, "t" + code, false);
        long userId = insertUser(employeeId, roleId);
        insertRolePermission(roleId, code, dataId, true, false);

        assertTrue(post(BASE + "/v1/reload_user_data_permission", JSON.parseObject("{\"employeeId\":" + employeeId + "}")).getBoolean("content"));

        // The Redis value is read back as a raw string, so a substring check is enough to find the
        // granted id.
        String cached = RedisHelper.getRedisTemplate().opsForValue().get(dataPermissionCacheKey(code, userId));
        assertTrue(cached.contains("\"sourceDataId\":" + dataId));
        assertEquals("账号不存在", post(BASE + "/v1/reload_user_data_permission", JSON.parseObject("{\"employeeId\":" + newId() + "}")).getString("desc"));
    }

    /**
     * Overwrites the same Redis key the service reads, storing the rows as a raw JSON array
     * string.
     */
    private static void cache(String code, long userId, String rows) {
        RedisHelper.getRedisTemplate().opsForValue().set(dataPermissionCacheKey(code, userId), rows);
    }

    /**
     * Keys the content rows by dataPermissionCode. Collectors.toMap throws IllegalStateException
     * on a repeated key, so a response that lists a code twice fails the test.
     */
    private static Map<String, JSONObject> byCode(JSONObject response) {
        return response.getJSONArray("content").stream().map(x -> (JSONObject) x)
                .collect(Collectors.toMap(x -> x.getString("dataPermissionCode"), x -> x));
    }
}
