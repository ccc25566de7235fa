/*
 * Seeds two column habit rows for one user and table. It then reads them through the habit config
 * endpoint four ways: by explicit userId, by signed-in user with tab and area, for a user who has
 * no rows, and with no user at all.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * IUserHabitApi through HTTP: a user's column habits of a table, tab and area.
 */
class UserHabitControllerTest extends ApiTestSupport {

    private static final String URL = "/api/sc/user_column_habit_config/v1/select_habit_config?tableName=";

    /**
     * An instance field, so with JUnit's default of one instance per test method each test gets
     * its own seed, used both as the user id and in the table name.
     */
    private final long seed = ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L) * 100;

    @Test
    void habitsOfAGivenOrSignedInUser() throws Exception {
        String table = "t_habit_" + seed;
        jdbcTemplate.update("insert into sys_user_column_habit_config(sys_user_id, sys_table_name, tab_index, habit_area, sys_table_config, is_delete) values (?, ?, 'default', 'grid', ?, 0)",
                seed, table, "[{\"columnName\":\"amount\",\"columnWidth\":150,\"showOrder\":2}]");
        jdbcTemplate.update("insert into sys_user_column_habit_config(sys_user_id, sys_table_name, tab_index, habit_area, sys_table_config, is_delete) values (?, ?, 'tab2', 'query', ?, 0)",
                seed, table, "[{\"columnName\":\"name\"}]");

        // No tabIndex or habitArea is sent, yet the 'default'/'grid' row comes back, so the
        // endpoint falls back to those values.
        JSONArray defaults = call(HttpMethod.POST, URL + table + "&userId=" + seed, null, null).getJSONArray("content");
        assertEquals("amount", defaults.getJSONObject(0).getString("columnName"));
        assertEquals(150, defaults.getJSONObject(0).getIntValue("columnWidth"));
        // Here the user comes from the signed-in seed rather than a userId parameter, and the
        // tab2/query row is selected.
        JSONArray tab = call(HttpMethod.POST, URL + table + "&tabIndex=tab2&habitArea=query", null, seed).getJSONArray("content");
        assertEquals("name", tab.getJSONObject(0).getString("columnName"));

        // Signed in as seed + 1, a user with no rows, the answer is an empty list rather than an
        // error.
        assertEquals(0, call(HttpMethod.POST, URL + table, null, seed + 1).getJSONArray("content").size());
        assertEquals("用户未登录", call(HttpMethod.POST, URL + table, null, null).getString("desc"));
    }
}
