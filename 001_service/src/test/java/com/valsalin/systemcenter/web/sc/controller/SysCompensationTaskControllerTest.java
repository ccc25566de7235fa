/*
 * Writes one failed compensation task row, posts a run result for it, then reads back the task row
 * and the log table. The task keeps the business_id and operate_desc it was inserted with, while
 * request_param, result and error_desc take the posted values. Exactly one log row is written for
 * the task; it copies the posted values and the task's description, under an id of its own.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;

/**
 * SysCompensationTaskApi.saveExeResult through HTTP: the run is logged and the task updated.
 */
class SysCompensationTaskControllerTest extends ApiTestSupport {

    private final long seed = ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L) * 100;

    @Test
    void saveExeResultLogsTheRunAndUpdatesTheTask() throws Exception {
        jdbcTemplate.update("insert into sys_compensation_task(id, business_id, request_param, operate_desc, operate_table_name, result, is_delete) "
                + "values (?, ?, 'old', 'sync order', 't_order', 'FAIL', 0)", seed, seed + 1);

        // The body names the task by id and sends neither businessId nor operateDesc.
        post("/api/sc/sys_compensation_task/v1/save_exe_result", Map.of("id", seed, "requestParam", "new", "result", "SUCCEED", "errorDesc", "none"));

        Map<String, Object> task = jdbcTemplate.queryForMap("select business_id, request_param, operate_desc, result, error_desc from sys_compensation_task where id = ?", seed);
        assertEquals(Map.of("business_id", seed + 1, "request_param", "new", "operate_desc", "sync order", "result", "SUCCEED", "error_desc", "none"), task);

        List<Map<String, Object>> logs = jdbcTemplate.queryForList("select id, req_params, operate_desc, operate_table_name, result, error_desc "
                + "from sys_compensation_task_log where compensation_task_id = ?", seed);
        assertEquals(1, logs.size());
        Map<String, Object> log = logs.get(0);
        assertEquals(List.of("new", "sync order", "SUCCEED", "none"),
                List.of(log.get("req_params"), log.get("operate_desc"), log.get("result"), log.get("error_desc")));
        // The log row's id differs from the id of the task it points to.
        assertNotEquals(seed, log.get("id"));
    }
}
