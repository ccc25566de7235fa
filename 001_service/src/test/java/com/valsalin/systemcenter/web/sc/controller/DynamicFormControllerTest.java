/*
 * Exercises the dynamic-form layout endpoints over HTTP, and one IScDynamicFormApi method called
 * in-process. Before each test a head table t_df_<seed> is registered with columns name, phone and
 * amount, plus a child table joined by head_id. Phone and amount are marked sensitive, and the
 * user's role grants amount, so the plain grid for this user is name, amount. Tests then add user
 * sensitive configs, column habits or templates, call an endpoint with the user in a header, a
 * query parameter or the body, and check the resulting columns. After each test both form tables
 * and both sensitive-column entries are removed from Redis; database rows stay behind, keyed by
 * the per-test seed.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.DynamicFormRedisKeyBuilder;
import com.valsalin.systemcenter.web.sc.permssion.api.IScDynamicFormApi;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * IDynamicFormApi through HTTP (ScDynamicFormController): list, export and object layouts, template by id;
 * IScDynamicFormApi's user sensitive columns, called in-process; and the rules they rest on: sensitive columns
 * hidden by role and user config, habits merged over the layout.
 * Form: columns name, phone, amount (+ a child table); phone and amount are sensitive (hide), the user's role grants amount.
 */
class DynamicFormControllerTest extends ApiTestSupport {

    private static final String BASE = "/api/sc/dynamic_form";

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Autowired
    private IScDynamicFormApi scDynamicFormApi;

    /**
     * Seed is a multiple of 100 in [1e11, 8e11), with roles fixed by offset. seed is the user id,
     * +1 the role, +2 and +3 the phone and amount sensitive columns, +4 and +5 the head and child
     * form tables, +9 a user without any role.
     */
    private final long seed = ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L) * 100;
    private final long userId = seed;
    private final long roleId = seed + 1;
    private final long phoneColumnId = seed + 2;
    private final long amountColumnId = seed + 3;
    private final String table = "t_df_" + seed;

    @BeforeEach
    void form() throws Exception {
        // The child table, id seed + 5, is registered before the head. The head refers to it by
        // associateTableId and names head_id as the join column, which comes back as
        // relationColumn.
        post("/stub/dynamicform/form_table", Map.of("id", seed + 5, "tableName", table + "_line",
                "formColumnList", List.of(Map.of("id", 11, "columnName", "sku", "showOrder", 1))));
        post("/stub/dynamicform/form_table", Map.of("id", seed + 4, "tableName", table, "isPageTip", true,
                "formColumnList", List.of(column(1, "name", 1), column(2, "phone", 2), column(3, "amount", 3)),
                "associateTableList", List.of(Map.of("associateTableId", seed + 5, "associateColumnName", "head_id")),
                "cancelSubmitCommand", "cancel_submit_" + seed));
        // Both columns are written as sensitive-column entries and added to the shared detail
        // list; dropFormMetadata removes them again by table and id.
        sensitiveColumn(phoneColumnId, table, "phone", "DEFAULT_SENSITIVE");
        sensitiveColumn(amountColumnId, table, "amount", "DEFAULT_SENSITIVE");
        // Binds the user to the role. The grant below is what lets amount through, while phone
        // stays hidden.
        jdbcTemplate.update("insert into sys_user_role_relation(sys_role_info_id, sys_user_info_id, is_delete) values (?, ?, 0)", roleId, userId);
        // Status 1 with export status 1 for the role on amount only.
        jdbcTemplate.update("insert into sys_sensitive_config(sys_user_role_id, sys_sen_column_id, status, export_status, is_delete) values (?, ?, 1, 1, 0)", roleId, amountColumnId);
    }

    @AfterEach
    void dropFormMetadata() {
        dropSensitiveColumns(table, phoneColumnId, amountColumnId);
        // Form tables live in two hashes, one keyed by id and one by name, so both must be cleared
        // for both tables.
        redisTemplate.opsForHash().delete(DynamicFormRedisKeyBuilder.buildFormTableKey(), String.valueOf(seed + 4), String.valueOf(seed + 5));
        redisTemplate.opsForHash().delete(DynamicFormRedisKeyBuilder.buildFormTableNameKey(), table, table + "_line");
    }

    private static Map<String, Object> column(int id, String name, int order) {
        // Every column is a search column, so searchFormColumnList is expected to follow the same
        // hiding rules as the grid.
        return Map.of("id", id, "columnName", name, "showOrder", order, "isSearchColumn", true);
    }

    private static List<String> gridColumns(JSONObject answer) {
        return answer.getJSONObject("content").getJSONObject("gridFormLayout").getJSONArray("gridShowColumnList")
                .stream().map(x -> ((JSONObject) x).getString("gridColumnName")).collect(Collectors.toList());
    }

    private void habit(String config) {
        // One habit row for tab 'default' and area 'grid'. The JSON is a list of per-column
        // overrides keyed by columnName.
        jdbcTemplate.update("insert into sys_user_column_habit_config(sys_user_id, sys_table_name, tab_index, habit_area, sys_table_config, is_delete) values (?, ?, 'default', 'grid', ?, 0)",
                userId, table, config);
    }

    @Test
    void listLayoutOfTheSignedInUserWithChildTable() throws Exception {
        // No body; the user comes from the X-User-Id header set by call.
        JSONObject answer = call(HttpMethod.POST, BASE + "/v1/select_list_form_layout_by_name?tableName=" + table, null, userId);
        assertEquals(List.of("name", "amount"), gridColumns(answer));
        JSONObject child = answer.getJSONObject("content").getJSONArray("childFormLayout").getJSONObject(0);
        assertEquals(table + "_line", child.getString("tableName"));
        assertEquals("head_id", child.getString("relationColumn"));

        // An unknown table still answers code 200, with a content whose gridFormLayout is null.
        JSONObject unknown = call(HttpMethod.POST, BASE + "/v1/select_list_form_layout_by_name?tableName=t_none_" + seed, null, userId);
        assertEquals("200", unknown.getString("code"));
        assertNull(unknown.getJSONObject("content").getJSONObject("gridFormLayout"));
        // Without a user header the endpoint answers a not-signed-in message instead of a layout.
        assertEquals("用户未登录！", call(HttpMethod.POST, BASE + "/v1/select_list_form_layout_by_name?tableName=" + table, null, null).getString("desc"));
    }

    @Test
    void listLayoutForDfOfTheGivenUser() throws Exception {
        // The user is passed as a query parameter with no signed-in user, and gets the same grid
        // as the header variant.
        JSONObject answer = call(HttpMethod.POST, BASE + "/v1/select_list_form_layout_by_name_for_df?tableName=" + table + "&userId=" + userId, null, null);
        assertEquals(List.of("name", "amount"), gridColumns(answer));
    }

    @Test
    void exportLayoutFromFormLayoutRequest() throws Exception {
        // Table and user both come in the JSON body here.
        JSONObject answer = post(BASE + "/v1/select_export_table_form_layout", Map.of("tableName", table, "userId", userId));
        assertEquals(List.of("name", "amount"), gridColumns(answer));
    }

    @Test
    void objectLayoutByNameInBody() throws Exception {
        // The body is the raw table name string, which call sends unencoded.
        JSONObject answer = call(HttpMethod.POST, BASE + "/v1/select_object_form_layout_by_name", table, userId);
        List<String> columns = answer.getJSONObject("content").getJSONArray("objectColumnList").stream()
                .map(x -> ((JSONObject) x).getString("columnName")).collect(Collectors.toList());
        // The object layout lists all three columns in show order, phone included.
        assertEquals(List.of("name", "phone", "amount"), columns);
        assertEquals("cancel_submit_" + seed, answer.getJSONObject("content").getJSONObject("formCommand").getString("cancelSubmitCommand"));
        // An unknown table again answers 200, here with a null objectColumnList.
        JSONObject unknown = call(HttpMethod.POST, BASE + "/v1/select_object_form_layout_by_name", "t_none_" + seed, userId);
        assertEquals("200", unknown.getString("code"));
        assertNull(unknown.getJSONObject("content").getJSONArray("objectColumnList"));
    }

    @Test
    void noSensitiveLayoutByParamsFiltersWithoutHabits() throws Exception {
        // A habit that disables name. The answer below still has isDisable false for name, so this
        // endpoint leaves habits out.
        habit("[{\"columnName\":\"name\",\"isDisable\":true}]");
        JSONObject answer = call(HttpMethod.POST, BASE + "/v1/select_list_form_layout_by_name_for_df_no_sensitive?tableName=" + table + "&userId=" + userId, null, null);
        assertEquals(List.of("name", "amount"), gridColumns(answer));
        assertEquals(false, answer.getJSONObject("content").getJSONObject("gridFormLayout").getJSONArray("gridShowColumnList").getJSONObject(0).getBoolean("isDisable"));
    }

    @Test
    void noUserHabitLayoutFromFormLayoutRequest() throws Exception {
        JSONObject answer = post(BASE + "/v1/select_export_table_form_layout_no_user_habit", Map.of("tableName", table, "userId", userId));
        assertEquals(List.of("name", "amount"), gridColumns(answer));
        // Without userId in the body the answer carries the not-signed-in message.
        assertEquals("用户未登录", post(BASE + "/v1/select_export_table_form_layout_no_user_habit", Map.of("tableName", table)).getString("desc"));
    }

    @Test
    void templateByIdInCommonRequest() throws Exception {
        // title_row 2 is read back as titleRow.
        jdbcTemplate.update("insert into sys_template(id, name, template_code, title_row, is_delete) values (?, ?, ?, 2, 0)", seed, "tpl" + seed, "code" + seed);
        JSONObject answer = post(BASE + "/template/v1/getById", Map.of("id", seed));
        assertEquals("code" + seed, answer.getJSONObject("content").getString("templateCode"));
        assertEquals(2, answer.getJSONObject("content").getIntValue("titleRow"));
        // An id with no template row (seed + 1) answers the template-missing message.
        assertEquals("模板不存在", post(BASE + "/template/v1/getById", Map.of("id", seed + 1)).getString("desc"));
    }

    @Test
    void userSensitiveColumnOfIScDynamicFormApiCalledInTheSignedInUsersRequest() throws Exception {
        // IScDynamicFormApi takes the user from the request bound to RequestContextHolder rather
        // than from a parameter, so a request carrying X-User-Id is bound for the duration of the
        // call.
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("X-User-Id", userId);
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            Object hidden = scDynamicFormApi.selectUserSensitiveColumn(table).getContent().get("sensitiveColumn");
            // Only phone is hidden, since the role grants amount.
            assertEquals("[\"phone\"]", JSON.toJSONString(hidden));
        } finally {
            // Unbinding in finally keeps a stale request from leaking into later tests on the same
            // thread.
            RequestContextHolder.resetRequestAttributes();
        }
        // With no request bound, the same call throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> scDynamicFormApi.selectUserSensitiveColumn(table));
    }

    @Test
    void sensitiveColumnsHiddenByRoleAndUserConfig() throws Exception {
        // the user's own config shows phone (no role grant) and hides amount (granted by the role)
        jdbcTemplate.update("insert into sys_user_sensitive_config(sys_user_id, sys_sen_column_id, status, export_status, is_delete) values (?, ?, 1, 1, 0), (?, ?, 0, 0, 0)",
                userId, phoneColumnId, userId, amountColumnId);
        JSONObject answer = call(HttpMethod.POST, BASE + "/v1/select_list_form_layout_by_name?tableName=" + table, null, userId);
        // The user's config wins over the role in both directions: status 1 shows phone despite no
        // role grant, and status 0 hides amount despite the role's grant.
        assertEquals(List.of("name", "phone"), gridColumns(answer));
        List<String> search = answer.getJSONObject("content").getJSONObject("gridFormLayout").getJSONArray("searchFormColumnList").stream()
                .map(x -> ((JSONObject) x).getString("columnName")).collect(Collectors.toList());
        assertEquals(List.of("name", "phone"), search);

        // User seed + 9 has no role relation, so the layout call is refused with the
        // unassigned-role message.
        assertEquals("用户尚未分配角色，请先分配",
                call(HttpMethod.POST, BASE + "/v1/select_list_form_layout_by_name?tableName=" + table, null, seed + 9).getString("desc"));
    }

    @Test
    void habitsMergedOverTheLayout() throws Exception {
        // Three overrides: amount moves to showOrder 0 with width 150, name is disabled, and phone
        // gets showOrder -1.
        habit("[{\"columnName\":\"amount\",\"columnWidth\":150,\"showOrder\":0},{\"columnName\":\"name\",\"isDisable\":true},{\"columnName\":\"phone\",\"showOrder\":-1}]");
        JSONArray grid = call(HttpMethod.POST, BASE + "/v1/select_list_form_layout_by_name?tableName=" + table, null, userId)
                .getJSONObject("content").getJSONObject("gridFormLayout").getJSONArray("gridShowColumnList");
        // amount leads because its habit showOrder 0 sorts before name's.
        assertEquals("amount", grid.getJSONObject(0).getString("gridColumnName"));
        assertEquals(150, grid.getJSONObject(0).getIntValue("gridColumnWidth"));
        assertEquals("name", grid.getJSONObject(1).getString("gridColumnName"));
        assertTrue(grid.getJSONObject(1).getBoolean("isDisable"));
        // name has no habit showOrder, so it keeps its form value 1.
        assertEquals(1, grid.getJSONObject(1).getIntValue("showOrder"));
        // Two columns only: the habit entry for phone does not bring the sensitive column back.
        assertEquals(2, grid.size());
    }
}
