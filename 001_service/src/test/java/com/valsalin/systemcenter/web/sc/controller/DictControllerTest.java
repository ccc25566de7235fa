/*
 * Exercises the business dictionary endpoints over HTTP. Each test writes dictionary groups
 * (sys_business_dict) and their values (sys_business_dict_value) straight into the database, calls
 * batch_save_dict_value or select_dict_value, and checks the answer and the rows left behind.
 * Codes and ids are derived from a per-instance seed. JUnit creates a new instance for each test,
 * so each test gets its own range of codes and ids.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;

/**
 * IDictApi through HTTP: values saved grouped by dictionary code, values selected by code.
 */
class DictControllerTest extends ApiTestSupport {

    private static final String BASE = "/api/sc/business_dict";

    /**
     * A multiple of 100 in [1e11, 8e11). The offsets used below (0 to 23) stay inside that block
     * of 100. For example, seed 123400 gives codes dict123400 and dict123401, group id 123410 and
     * value ids 123420 onward.
     */
    private final long seed = ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L) * 100;

    /**
     * A live group whose name equals its code.
     */
    private void group(long id, String code) {
        jdbcTemplate.update("insert into sys_business_dict(id, dict_code, dict_name, is_delete) values (?, ?, ?, 0)", id, code, code);
    }

    /**
     * isDisable and isDelete are written as 0/1. The value name is "name" + valueCode, e.g.
     * "nameX".
     */
    private void value(long id, long groupId, String code, String valueCode, int showOrder, int isDisable, int isDelete) {
        jdbcTemplate.update("insert into sys_business_dict_value(id, sys_dict_group_id, dict_code, value_code, value_name, show_order, is_disable, is_delete) "
                + "values (?, ?, ?, ?, ?, ?, ?, ?)", id, groupId, code, valueCode, "name" + valueCode, showOrder, isDisable, isDelete);
    }

    /**
     * Ordered by value_code so that assertions see a fixed order independent of insert or request
     * order.
     */
    private List<Map<String, Object>> values(String code) {
        return jdbcTemplate.queryForList("select id, sys_dict_group_id, value_code, value_name, is_disable from sys_business_dict_value where dict_code = ? order by value_code", code);
    }

    @Test
    void batchSaveDictValueSavesEachCodesValuesUnderItsGroup() throws Exception {
        String newCode = "dict" + seed;
        String oldCode = "dict" + (seed + 1);
        group(seed + 10, oldCode);
        value(seed + 20, seed + 10, oldCode, "X", 1, 0, 0);

        // Two codes interleaved in one batch. newCode has no group yet; oldCode already has group
        // seed + 10 with value X, which is renamed here, and gains a new value Y.
        JSONObject answer = post(BASE + "/v1/batch_save_dict_value", apiRequest(List.of(
                Map.of("dictCode", newCode, "valueCode", "R", "valueName", "red"),
                Map.of("dictCode", oldCode, "valueCode", "X", "valueName", "renamed"),
                Map.of("dictCode", newCode, "valueCode", "G", "valueName", "green", "isDisable", 1),
                Map.of("dictCode", oldCode, "valueCode", "Y", "valueName", "added"))));
        assertEquals("200", answer.getString("code"));

        // queryForObject throws unless exactly one group row matches, so this also checks that
        // exactly one group was created for newCode.
        Long newGroupId = jdbcTemplate.queryForObject("select id from sys_business_dict where dict_code = ?", Long.class, newCode);
        List<Map<String, Object>> created = values(newCode);
        // G comes before R because values() sorts by value_code, not because of the request order.
        assertEquals(List.of("G", "R"), created.stream().map(x -> x.get("value_code")).toList());
        created.forEach(x -> assertEquals(newGroupId, x.get("sys_dict_group_id")));
        // G, at index 0, was sent with isDisable 1 and reads back as Boolean TRUE.
        assertEquals(Boolean.TRUE, created.get(0).get("is_disable"));

        // the existing group gets no twin; a known value code is updated in place
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from sys_business_dict where dict_code = ?", Long.class, oldCode));
        List<Map<String, Object>> updated = values(oldCode);
        assertEquals(List.of("X", "Y"), updated.stream().map(x -> x.get("value_code")).toList());
        // X keeps its seeded id seed + 20, so a known value code is updated and not deleted and
        // re-inserted.
        assertEquals(seed + 20, updated.get(0).get("id"));
        assertEquals("renamed", updated.get(0).get("value_name"));
        // Y, at index 1, is new and attached to the existing group seed + 10.
        assertEquals(seed + 10, updated.get(1).get("sys_dict_group_id"));
    }

    @Test
    void batchSaveDictValueRejectsRepeatedValueCodesAndSavesNothing() throws Exception {
        String firstCode = "dict" + seed;
        String secondCode = "dict" + (seed + 1);
        // B repeats under secondCode, which is the case that must be rejected.
        JSONObject answer = post(BASE + "/v1/batch_save_dict_value", apiRequest(List.of(
                Map.of("dictCode", firstCode, "valueCode", "A", "valueName", "a"),
                Map.of("dictCode", secondCode, "valueCode", "B", "valueName", "b"),
                Map.of("dictCode", secondCode, "valueCode", "B", "valueName", "b again"))));
        assertEquals("同一字典类型的字典值不能重复", answer.getString("desc"));
        // No group exists for either code afterwards, so the whole batch is refused, including
        // firstCode's valid value.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from sys_business_dict where dict_code in (?, ?)", Long.class, firstCode, secondCode));

        // An entry without dictCode is rejected with its own message.
        assertEquals("查无此字典类型", post(BASE + "/v1/batch_save_dict_value", apiRequest(List.of(Map.of("valueCode", "A")))).getString("desc"));
    }

    @Test
    void selectDictValueAnswersOneCodesValuesInShowOrder() throws Exception {
        String code = "dict" + seed;
        group(seed + 10, code);
        // Seeded show orders: late 2, early 1 (disabled), gone 0 (deleted). "other" belongs to a
        // different code and group.
        value(seed + 20, seed + 10, code, "late", 2, 0, 0);
        value(seed + 21, seed + 10, code, "early", 1, 1, 0);
        value(seed + 22, seed + 10, code, "gone", 0, 0, 1);
        value(seed + 23, seed + 11, "dict" + (seed + 1), "other", 0, 0, 0);

        // Filtering on isDelete 0 leaves early and late, answered by show_order. "gone" is
        // excluded even though its show_order is lowest.
        JSONArray live = post(BASE + "/v1/select_dict_value", Map.of("dictCode", code, "isDelete", 0)).getJSONArray("content");
        assertEquals(List.of("early", "late"), live.stream().map(x -> ((JSONObject) x).getString("valueCode")).toList());
        assertEquals(1, live.getJSONObject(0).getIntValue("isDisable"));

        // Adding isDisable 0 also drops early, leaving late.
        JSONArray enabled = post(BASE + "/v1/select_dict_value", Map.of("dictCode", code, "isDelete", 0, "isDisable", 0)).getJSONArray("content");
        assertEquals(List.of("late"), enabled.stream().map(x -> ((JSONObject) x).getString("valueCode")).toList());
    }
}
