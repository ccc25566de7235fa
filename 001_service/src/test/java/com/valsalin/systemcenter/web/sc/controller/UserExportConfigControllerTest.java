/*
 * Inserts one export config row with plain JDBC and reads it back through the getById endpoint,
 * checking that the export name, the owner user id and the raw table config string come back
 * unchanged.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * IUserExportConfigApi through HTTP: an export config by id.
 */
class UserExportConfigControllerTest extends ApiTestSupport {

    @Test
    void exportConfigById() throws Exception {
        // A random long in [1e9, 8e9) multiplied by 100, so 1,234,567,890 becomes 123,456,789,000;
        // the owner user id is id + 1.
        long id = ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L) * 100;
        jdbcTemplate.update("insert into sys_user_column_export_config(id, export_name, sys_user_id, sys_table_name, sys_table_config, is_delete) values (?, ?, ?, 't_exp', '[\"name\"]', 0)",
                id, "export" + id, id + 1);
        JSONObject content = call(HttpMethod.POST, "/api/sc/user_export_config/v1/getById?id=" + id, null, null).getJSONObject("content");
        assertEquals("export" + id, content.getString("exportName"));
        assertEquals(id + 1, content.getLongValue("sysUserId"));
        assertEquals("[\"name\"]", content.getString("sysTableConfig"));
    }
}
