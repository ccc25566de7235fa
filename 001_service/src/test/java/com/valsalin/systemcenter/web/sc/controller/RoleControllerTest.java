/*
 * Drives the role endpoints over HTTP against rows written straight to the database with
 * jdbcTemplate, then checks both the JSON answer and the tables afterwards. Each test instance
 * draws a seed that is a multiple of 100, between 100,000,000,000 and 799,999,999,900, and every
 * id it writes is the seed plus a small offset, so the rows of one test do not meet the rows of
 * another. The helpers insert roles, users and user-role links, and read back the live (is_delete
 * = 0) role ids of a user or of a store.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * IRoleApi through HTTP: roles by id and by user, changing a user's role, a store's roles.
 */
class RoleControllerTest extends ApiTestSupport {

    private static final String BASE = "/api/sc/role";

    /**
     * For example, 1,234,567,890 × 100 gives 123,456,789,000; offsets up to +99 stay inside this
     * test's block, and the next possible seed starts a hundred higher.
     */
    private final long seed = ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L) * 100;

    /**
     * Inserts a live role with the given status and returns its name, role<id>, for assertions
     * that compare names; the tests use 1 for the enabled cases and 0 for the disabled one.
     */
    private String role(long id, int status) {
        String name = "role" + id;
        jdbcTemplate.update("insert into sys_role_info(id, user_role_name, user_role_desc, user_role_status, is_delete) values (?, ?, ?, ?, 0)",
                id, name, "desc" + id, status);
        return name;
    }

    /**
     * customerId may be null for a user that belongs to no customer.
     */
    private void user(long id, Long customerId) {
        jdbcTemplate.update("insert into sys_user(id, user_name, status, customer_id, parent_user_id, is_delete) values (?, ?, 0, ?, 0, 0)",
                id, "user" + id, customerId);
    }

    /**
     * Links a user to a role; isDelete 1 writes a link that already counts as removed.
     */
    private void userRole(long id, long userId, long roleId, int isDelete) {
        jdbcTemplate.update("insert into sys_user_role_relation(id, sys_user_info_id, sys_role_info_id, is_delete) values (?, ?, ?, ?)",
                id, userId, roleId, isDelete);
    }

    /**
     * Rows with is_delete = 1 are skipped, so a link that was marked removed does not show here.
     */
    private List<Long> liveRoleIds(long userId) {
        return jdbcTemplate.queryForList("select sys_role_info_id from sys_user_role_relation where sys_user_info_id = ? and is_delete = 0", Long.class, userId);
    }

    private List<Long> liveStoreRoleIds(long storeId) {
        return jdbcTemplate.queryForList("select sys_role_id from sys_store_role_relation where store_id = ? and is_delete = 0", Long.class, storeId);
    }

    @Test
    void findRoleByIdAnswersEnabledRolesOnly() throws Exception {
        // Four cases: seed is enabled and live, seed + 1 is disabled, seed + 2 is never written,
        // and seed + 3 is enabled but marked deleted.
        String name = role(seed, 1);
        role(seed + 1, 0);
        role(seed + 3, 1);
        jdbcTemplate.update("update sys_role_info set is_delete = 1 where id = ?", seed + 3);

        // Only the enabled live role is found, with code 200 and its id, name and description in
        // content.
        JSONObject found = post(BASE + "/v1/find_role_by_id", Map.of("id", seed));
        assertEquals("200", found.getString("code"));
        assertEquals(seed, found.getJSONObject("content").getLongValue("id"));
        assertEquals(name, found.getJSONObject("content").getString("userRoleName"));
        assertEquals("desc" + seed, found.getJSONObject("content").getString("userRoleDesc"));

        // The disabled role, the absent one and the deleted one all give the same role-not-found
        // message.
        assertEquals("角色不存在！", post(BASE + "/v1/find_role_by_id", Map.of("id", seed + 1)).getString("desc"));
        assertEquals("角色不存在！", post(BASE + "/v1/find_role_by_id", Map.of("id", seed + 2)).getString("desc"));
        assertEquals("角色不存在！", post(BASE + "/v1/find_role_by_id", Map.of("id", seed + 3)).getString("desc"));
    }

    @Test
    void findRoleByUserIdNamesTheLiveRelationsOnly() throws Exception {
        String held = role(seed, 1);
        role(seed + 1, 1);
        user(seed + 10, null);
        // One live link to seed and one already-removed link to seed + 1, so the answer must list
        // only the name of seed.
        userRole(seed + 20, seed + 10, seed, 0);
        userRole(seed + 21, seed + 10, seed + 1, 1);

        // userId travels as a query parameter, and the request has no body and no signed-in user.
        JSONObject answer = call(HttpMethod.POST, BASE + "/v1/find_role_by_user_id?userId=" + (seed + 10), null, null);
        assertEquals(List.of(held), answer.getJSONArray("content").toJavaList(String.class));
    }

    @Test
    void changeUserRoleReplacesTheRolesOfTheCustomersUser() throws Exception {
        role(seed, 1);
        String newRole = role(seed + 1, 1);
        // seed + 10 belongs to customer seed + 90 and starts with role seed; seed + 11 belongs to
        // no customer.
        user(seed + 10, seed + 90);
        user(seed + 11, null);
        userRole(seed + 20, seed + 10, seed, 0);

        // customerId wins over userId
        JSONObject answer = post(BASE + "/v1/change_user_role", Map.of("userId", seed + 11, "customerId", seed + 90, "roleName", newRole));
        assertEquals(Boolean.TRUE, answer.getBoolean("content"));
        // The customer's user now holds only seed + 1, its old role seed is no longer live, and
        // the userId given in the request got nothing.
        assertEquals(List.of(seed + 1), liveRoleIds(seed + 10));
        assertEquals(List.of(), liveRoleIds(seed + 11));

        // An unknown role name is refused, and so is a request that names neither userId nor
        // customerId, each with its own message.
        assertEquals("角色不存在！", post(BASE + "/v1/change_user_role", Map.of("userId", seed + 11, "roleName", "none" + seed)).getString("desc"));
        assertEquals("请指定需要赋予角色的用户", post(BASE + "/v1/change_user_role", Map.of("roleName", newRole)).getString("desc"));
    }

    @Test
    void saveStoreRoleRelationReplacesTheStoresRole() throws Exception {
        role(seed, 1);
        role(seed + 1, 1);
        long storeId = seed + 50;

        // content carries the role, so its id equals the sysRoleId that was sent.
        JSONObject first = post(BASE + "/v1/save_store_role_relation", Map.of("sysRoleId", seed, "storeId", storeId));
        assertEquals(seed, first.getJSONObject("content").getLongValue("id"));
        // the same role again adds no row
        post(BASE + "/v1/save_store_role_relation", Map.of("sysRoleId", seed, "storeId", storeId));
        assertEquals(List.of(seed), liveStoreRoleIds(storeId));

        // A different role for the same store replaces the first and leaves one live row.
        post(BASE + "/v1/save_store_role_relation", Map.of("sysRoleId", seed + 1, "storeId", storeId));
        assertEquals(List.of(seed + 1), liveStoreRoleIds(storeId));

        // Without storeId the call is refused.
        assertEquals("店铺不能为空", post(BASE + "/v1/save_store_role_relation", Map.of("sysRoleId", seed)).getString("desc"));
    }

    @Test
    void deleteStoreRoleRelationRemovesTheGivenRoleOrAll() throws Exception {
        long storeId = seed + 50;
        String sql = "insert into sys_store_role_relation(id, sys_role_id, store_id, is_delete) values (?, ?, ?, 0)";
        // Two rows on storeId and one on the next store id, all live, so a delete that ignored the
        // store would show in the second check.
        jdbcTemplate.update(sql, seed + 60, seed, storeId);
        jdbcTemplate.update(sql, seed + 61, seed + 1, storeId);
        jdbcTemplate.update(sql, seed + 62, seed, storeId + 1);

        // With sysRoleId, only that role's row on that store goes; the same role on storeId + 1
        // stays.
        JSONObject answer = post(BASE + "/v1/delete_store_role_relation", Map.of("sysRoleId", seed, "storeId", storeId));
        assertEquals(Boolean.TRUE, answer.getBoolean("content"));
        assertEquals(List.of(seed + 1), liveStoreRoleIds(storeId));
        assertEquals(List.of(seed), liveStoreRoleIds(storeId + 1));

        post(BASE + "/v1/delete_store_role_relation", Map.of("storeId", storeId));
        // Without sysRoleId every row of the store goes. The count has no is_delete filter, so
        // after both calls no row of storeId is left at all, including the one removed by the
        // first call.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from sys_store_role_relation where store_id = ?", Long.class, storeId));
    }
}
