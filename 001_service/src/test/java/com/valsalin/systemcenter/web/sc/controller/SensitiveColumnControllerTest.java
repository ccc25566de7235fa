/*
 * Exercises the masked-column endpoints against the columns of a table whose name holds the seed,
 * so each test sees only its own columns. Before each test it adds phone and bank with
 * sensitiveColumn, links the user id seed to role seed + 3, and gives that role a config on bank
 * with status 1. After each test the two columns are dropped again. The expected lists hold only
 * phone for the user, because bank is the configured column, and both columns for the table.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * ISensitiveColumnApi through HTTP: the masked (DES_SENSITIVE) columns of a user, of a table.
 * Table: phone and bank are masked columns; the user's role may see bank in clear.
 */
class SensitiveColumnControllerTest extends ApiTestSupport {

    private static final String BASE = "/api/sc/sensitive";

    private final long seed = ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L) * 100;
    private final String table = "t_sen_" + seed;

    @BeforeEach
    void columns() throws Exception {
        sensitiveColumn(seed + 1, table, "phone", "DES_SENSITIVE");
        sensitiveColumn(seed + 2, table, "bank", "DES_SENSITIVE");
        // The seed itself serves as the user id here.
        jdbcTemplate.update("insert into sys_user_role_relation(sys_role_info_id, sys_user_info_id, is_delete) values (?, ?, 0)", seed + 3, seed);
        // Links role seed + 3 to column seed + 2 (bank) with status 1; this row is what leaves
        // bank out of the user's list.
        jdbcTemplate.update("insert into sys_sensitive_config(sys_user_role_id, sys_sen_column_id, status, export_status, is_delete) values (?, ?, 1, 0, 0)", seed + 3, seed + 2);
    }

    @AfterEach
    void dropColumns() {
        dropSensitiveColumns(table, seed + 1, seed + 2);
    }

    @Test
    void sensitiveColumnsOfAGivenOrSignedInUser() throws Exception {
        // userId comes in the query string with no signed-in user, and the answer maps the table
        // name to that user's masked columns.
        JSONObject given = call(HttpMethod.POST, BASE + "/v1/select_sensitive_column_by_user?userId=" + seed, null, null);
        assertEquals(List.of("phone"), given.getJSONObject("content").getJSONArray(table).toJavaList(String.class));
        // With no userId parameter but seed passed as the signed-in user, the answer is the same
        // list.
        JSONObject signedIn = call(HttpMethod.POST, BASE + "/v1/select_sensitive_column_by_user", null, seed);
        assertEquals(List.of("phone"), signedIn.getJSONObject("content").getJSONArray(table).toJavaList(String.class));

        // With neither, the call gives the not-signed-in message; seed + 9 has no role link, so it
        // gives the no-role message.
        assertEquals("用户未登录", call(HttpMethod.POST, BASE + "/v1/select_sensitive_column_by_user", null, null).getString("desc"));
        assertEquals("用户尚未分配角色，请先分配", call(HttpMethod.POST, BASE + "/v1/select_sensitive_column_by_user?userId=" + (seed + 9), null, null).getString("desc"));
    }

    @Test
    void sensitiveColumnsOfATable() throws Exception {
        JSONObject answer = call(HttpMethod.POST, BASE + "/v1/select_sensitive_by_table_name?tableName=" + table, null, null);
        // Both columns come back in the order they were added; a table with no columns answers an
        // empty array, not an error.
        assertEquals(List.of("phone", "bank"), answer.getJSONArray("content").toJavaList(String.class));
        assertEquals(0, call(HttpMethod.POST, BASE + "/v1/select_sensitive_by_table_name?tableName=t_none_" + seed, null, null).getJSONArray("content").size());
    }
}
