/*
 * Drives each xxl-job handler end to end. Every test seeds MariaDB rows or Redis entries under ids
 * derived from one random base, sends the trigger a scheduler would send to the executor's /run
 * endpoint, then polls with await until the handler's effect appears. idleBeat is used where a run
 * must have fully ended before a follow-up check or trigger. The finally blocks remove the Redis
 * entries a test added, returning the shared caches to their prior content.
 */
package com.valsalin.systemcenter.service.sc.task;

import static org.assertj.core.api.Assertions.assertThat;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.DynamicFormRedisKeyBuilder;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.systemcenter.service.sc.business.redis.UserRedisRepository;
import com.valsalin.systemcenter.web.sc.controller.ApiTestSupport;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserLoginResDTO;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;

/**
 * The nine @XxlJob handlers, each triggered as the xxl-job 2.2.0 scheduler does: POST /run to the embedded executor.
 * The executor runs the handler on the job's own thread, so each test waits (bounded) for the handler's effect.
 */
class XxlJobHandlersTest extends ApiTestSupport {

    /**
     * Port of the embedded executor; the tests reach it over local HTTP in the same way the
     * scheduler does.
     */
    @Value("${xxl.job.executor.port}")
    private int executorPort;

    @Autowired
    private UserRedisRepository userRedisRepository;

    @Autowired
    private ConfigurableEnvironment environment;

    private final HttpClient http = HttpClient.newHttpClient();

    /**
     * Base for every id in a test. Offsets such as rnd + 1 or rnd + 30 keep rows distinct within a
     * test, while the random base keeps runs apart.
     */
    private final long rnd = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);

    /**
     * Posts body as JSON to the executor at path and parses the JSON answer; callers read its code
     * field, where 200 means accepted.
     */
    private JSONObject executor(String path, Object body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + executorPort + path))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(JSON.toJSONString(body))).build();
        return JSON.parseObject(http.send(request, HttpResponse.BodyHandlers.ofString()).body());
    }

    /** The scheduler's trigger of a BEAN job; the executor answers code 200 once the run is queued. */
    private void trigger(int jobId, String handler, String param) throws Exception {
        JSONObject triggerParam = new JSONObject();
        triggerParam.put("jobId", jobId);
        triggerParam.put("executorHandler", handler);
        // The handler reads executorParams as its job parameter; an empty string leaves it on its
        // defaults, as the password test shows.
        triggerParam.put("executorParams", param);
        // SERIAL_EXECUTION queues a second trigger for the same job id behind a running one
        // instead of discarding it, and executorTimeout 0 sets no time limit.
        triggerParam.put("executorBlockStrategy", "SERIAL_EXECUTION");
        triggerParam.put("executorTimeout", 0);
        // logId and logDateTime identify this run's log on the executor.
        triggerParam.put("logId", rnd);
        triggerParam.put("logDateTime", System.currentTimeMillis());
        triggerParam.put("glueType", "BEAN");
        triggerParam.put("glueSource", "");
        triggerParam.put("glueUpdatetime", 0L);
        // Index 0 of a total of 1 makes this executor the only shard.
        triggerParam.put("broadcastIndex", 0);
        triggerParam.put("broadcastTotal", 1);
        assertThat(executor("/run", triggerParam).getIntValue("code")).isEqualTo(200);
    }

    /** The scheduler's idle check: code 200 once the job's thread has nothing running or queued. */
    private boolean idle(int jobId) {
        // Wraps checked exceptions in IllegalStateException, so idle fits inside a condition
        // lambda that declares none.
        try {
            return executor("/idleBeat", Map.of("jobId", jobId)).getIntValue("code") == 200;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Integer intValue(String sql, Object... args) {
        return jdbcTemplate.queryForObject(sql, Integer.class, args);
    }

    /**
     * Inserts a non-deleted user of type 1 and status 0. A non-null employeeId is an offset from
     * rnd, so 7 gives employee_id rnd + 7, the id the mdm record in reportUserWithRole uses.
     */
    private void insertUser(long id, String userName, int isLock, Integer employeeId) {
        jdbcTemplate.update("insert into sys_user(id,user_name,name,type,status,is_lock,employee_id,is_delete) values (?,?,?,1,0,?,?,0)",
                id, userName, "name-" + userName, isLock, employeeId == null ? null : rnd + employeeId);
    }

    /** A BA user with an mdm employee and one role; returns {userId, roleId}. */
    private long[] reportUserWithRole() throws Exception {
        long userId = rnd;
        long roleId = rnd + 1;
        insertUser(userId, "rpt" + rnd, 0, 7);
        // A role with status 0, linked to the user by a relation row with id rnd + 2.
        jdbcTemplate.update("insert into sys_role_info(id,user_role_name,user_role_status,is_delete) values (?,?,0,0)", roleId, "role" + rnd);
        jdbcTemplate.update("insert into sys_user_role_relation(id,sys_role_info_id,sys_user_info_id,is_delete) values (?,?,?,0)", rnd + 2, roleId, userId);
        // Registers mdm employee rnd + 7 with department D followed by rnd and named 销售部; the
        // function report test expects that name as the user's department.
        post("/stub/mdm/user", JSON.parseObject("{\"id\":" + (rnd + 7) + ",\"mdmDepartmentId\":\"D" + rnd + "\",\"mdmDepartmentName\":\"销售部\"}"));
        return new long[] {userId, roleId};
    }

    @Test
    void passwordRemindFlagsUsersPastThePeriod() throws Exception {
        // Two users whose passwords were last changed 100 and 10 days ago, both with the
        // update_pass remind flag cleared.
        String sql = "insert into sys_user(id,user_name,type,status,update_pass,update_pass_time,is_delete) values (?,?,1,0,0,?,0)";
        jdbcTemplate.update(sql, rnd, "old" + rnd, DateUtil.offsetDay(new Date(), -100));
        jdbcTemplate.update(sql, rnd + 1, "new" + rnd, DateUtil.offsetDay(new Date(), -10));
        String flag = "select update_pass from sys_user where id = ?";

        trigger(1601, "updateRemindJobHandler", "");
        // The default run flags only the 100-day user, so its flag turns 1.
        await(() -> intValue(flag, rnd) == 1);
        // Waiting for idle makes sure the first run has ended before the 10-day user is checked
        // and before the second trigger.
        await(() -> idle(1601));
        assertThat(intValue(flag, rnd + 1)).as("within the configured 90 days").isZero();

        // With remindDayRange 5 the 10-day user is past the period as well, so its flag turns 1
        // too.
        trigger(1601, "updateRemindJobHandler", "{\"remindDayRange\":5}");
        await(() -> intValue(flag, rnd + 1) == 1);
    }

    @Test
    void tokenValidateRemovesLoginsOfLockedUsers() throws Exception {
        // One unlocked and one locked user, each with a cached login in Redis under the yuncai_ba
        // platform; only the locked user's login must disappear.
        insertUser(rnd, "ok" + rnd, 0, null);
        insertUser(rnd + 1, "locked" + rnd, 1, null);
        for (String userName : List.of("ok" + rnd, "locked" + rnd)) {
            UserLoginResDTO login = new UserLoginResDTO();
            login.setUserName(userName);
            userRedisRepository.saveUserInfoRedis("yuncai_ba", userName, login);
        }

        trigger(1602, "validateTokenJobHandler", "");
        await(() -> userRedisRepository.readUserInfoRedis("yuncai_ba", "locked" + rnd) == null);
        assertThat(userRedisRepository.readUserInfoRedis("yuncai_ba", "ok" + rnd)).isNotNull();
    }

    @Test
    void functionPermissionReportWritesTheGrantedMetaFunctions() throws Exception {
        long[] user = reportUserWithRole();
        long menuId = rnd + 3;
        // The role holds permission value QE on one menu, while meta functions exist for actions
        // Q, E and A. The report must hold exactly the granted E and Q rows and none for A.
        jdbcTemplate.update("insert into sys_function_permission(id,sys_user_role_id,permission_value,sys_menu_id,is_delete) values (?,?,'QE',?,0)",
                rnd + 4, user[1], menuId);
        for (String action : List.of("Q", "E", "A")) {
            jdbcTemplate.update("insert into sys_meta_function(id,menu_id,app_name,category_name,menu_name,action_name) values (?,?,'app','cat','menu',?)",
                    ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L), menuId, action);
        }

        trigger(1603, "functionPermissionReportTaskJobHandler", "");
        String sql = "select action_name from sys_user_permission_report where sys_user_id = ? and menu_id = ? order by action_name";
        // Two rows for this user and menu show the run reached them; the exact actions and the
        // department name are asserted afterwards.
        await(() -> jdbcTemplate.queryForList(sql, String.class, user[0], menuId).size() == 2);
        assertThat(jdbcTemplate.queryForList(sql, String.class, user[0], menuId)).containsExactly("E", "Q");
        assertThat(jdbcTemplate.queryForObject("select user_department_name from sys_user_permission_report where sys_user_id = ? limit 1",
                String.class, user[0])).isEqualTo("销售部");
    }

    @Test
    void dataPermissionReportMarksTheReadableSourceData() throws Exception {
        long[] user = reportUserWithRole();
        String code = "rpt" + rnd;
        // Registers the permission code in the dynamic form data permission config; the finally
        // block removes it from the Redis hash again.
        post("/stub/dynamicform/data_permission_config", JSON.parseObject("{\"permissionCode\":\"" + code + "\",\"permissionDesc\":\"门店\"}"));
        try {
            String meta = "insert into sys_meta_data_permission(id,source_data_id,data_permission_code,data_permission_name,source_data_value) values (?,?,?,'门店',?)";
            // Three source values for the code: -1 labelled 全部, 301 and 302. The role's only data
            // permission grants read on 301.
            jdbcTemplate.update(meta, rnd + 10, -1L, code, "全部");
            jdbcTemplate.update(meta, rnd + 11, 301L, code, "一号店");
            jdbcTemplate.update(meta, rnd + 12, 302L, code, "二号店");
            jdbcTemplate.update("insert into sys_data_permission(id,sys_user_role_id,data_permission_code,source_data_id,is_read,is_write,is_read_exclude,is_delete)"
                    + " values (?,?,?,301,1,0,0,0)", rnd + 13, user[1], code);

            trigger(1604, "dataPermissionReportTaskJobHandler", "");
            String sql = "select source_data_id, is_read from sys_user_data_permission_report where sys_user_id = ? and data_permission_code = ?";
            await(() -> jdbcTemplate.queryForList(sql, user[0], code).size() == 3);
            // Maps source_data_id to is_read. The id is read through Number so any integer type
            // the driver returns works, and a null or false is_read counts as not readable.
            Map<Long, Boolean> readable = jdbcTemplate.queryForList(sql, user[0], code).stream().collect(Collectors.toMap(
                    row -> ((Number) row.get("source_data_id")).longValue(), row -> Boolean.TRUE.equals(row.get("is_read"))));
            // The report lists every source value of the code, whether readable or not. The -1
            // entry is reported as not readable because the role has no row for it.
            assertThat(readable).containsEntry(301L, true).containsEntry(302L, false).containsEntry(-1L, false);
        } finally {
            RedisHelper.getRedisTemplate().opsForHash().delete(DynamicFormRedisKeyBuilder.buildDataPermissionConfigKey(), code);
        }
    }

    @Test
    void sensitivePermissionReportTakesTheRoleSettings() throws Exception {
        long[] user = reportUserWithRole();
        // Three sensitive columns: shown has an enabled role setting, hidden has none, and
        // switchedOff has a role setting but its own column status is 0.
        long shown = rnd + 20;
        long hidden = rnd + 21;
        long switchedOff = rnd + 23;
        for (long columnId : new long[] {shown, hidden, switchedOff}) {
            post("/stub/dynamicform/sensitive_column", JSON.parseObject("{\"id\":" + columnId + ",\"senName\":\"col\",\"senCode\":\"sen" + columnId
                    + "\",\"senType\":\"list\",\"status\":" + (columnId == switchedOff ? 0 : 1) + "}"));
        }
        try {
            // Every role setting here carries status 1 and export_status 0.
            String config = "insert into sys_sensitive_config(id,sys_user_role_id,sys_sen_column_id,status,export_status,is_delete) values (?,?,?,1,0,0)";
            jdbcTemplate.update(config, rnd + 22, user[1], shown);
            jdbcTemplate.update(config, rnd + 24, user[1], switchedOff);

            trigger(1605, "sensitivePermissionReportTaskJobHandler", "");
            String sql = "select sen_status from sys_user_sensitive_report where sys_user_id = ? and sen_code = ?";
            // hidden has no role setting yet still gets a report row; waiting for that row shows
            // the run has reached columns without settings.
            await(() -> jdbcTemplate.queryForList(sql, Boolean.class, user[0], "sen" + hidden).size() == 1);
            assertThat(jdbcTemplate.queryForObject(sql, Boolean.class, user[0], "sen" + shown)).isTrue();
            assertThat(jdbcTemplate.queryForObject(sql, Boolean.class, user[0], "sen" + hidden)).isFalse();
            // The column's own status 0 outweighs the role setting's status 1.
            assertThat(jdbcTemplate.queryForObject(sql, Boolean.class, user[0], "sen" + switchedOff)).isFalse();
        } finally {
            RedisHelper.getRedisTemplate().opsForHash().delete(DynamicFormRedisKeyBuilder.buildSensitiveColumnKey(),
                    String.valueOf(shown), String.valueOf(hidden), String.valueOf(switchedOff));
        }
    }

    @Test
    void functionPermissionGenReportRebuildsRoleAndUserRows() throws Exception {
        long[] user = reportUserWithRole();
        // Ids for the form table, the app node and the sub menu; rnd + 32 is the category node
        // between app and menu in the tree.
        long tableId = rnd + 30;
        long appId = rnd + 31;
        long menuId = rnd + 33;
        jdbcTemplate.update("insert into sys_function_permission(id,sys_user_role_id,permission_value,sys_menu_id,is_delete) values (?,?,'QE',?,0)",
                rnd + 34, user[1], menuId);
        // A form table with basic functions QUERY and EXPORT. The role holds QE on the menu linked
        // to it, and the expected generated rows carry the action names 查看 and 导出.
        post("/stub/dynamicform/form_table", JSON.parseObject("{\"id\":" + tableId + ",\"tableName\":\"t" + tableId
                + "\",\"tableBasicFunction\":[\"QUERY\",\"EXPORT\"],\"formActionList\":[],\"normalActionList\":[]}"));
        String treeKey = DynamicFormRedisKeyBuilder.buildMenuTreeKey("yuncai_ba");
        String app = "{\"menuId\":" + appId + ",\"menuName\":\"app\",\"menuType\":\"APP\",\"showOrder\":0,\"children\":[{\"menuId\":" + (rnd + 32)
                + ",\"menuName\":\"cat\",\"menuType\":\"MENU_CATEGORY\",\"showOrder\":0,\"children\":[{\"menuId\":" + menuId
                + ",\"menuName\":\"menu\",\"menuType\":\"SUB_MENU\",\"sysTableId\":" + tableId + ",\"showOrder\":0}]}]}";
        // The yuncai_ba menu tree is a JSON array in Redis and may be absent, hence the "[]"
        // default. The test appends its own app > category > sub menu branch linked to the table
        // and keeps the existing nodes.
        JSONArray tree = JSON.parseArray(StringUtils.defaultIfBlank(RedisHelper.getRedisTemplate().opsForValue().get(treeKey), "[]"));
        tree.add(JSON.parseObject(app));
        RedisHelper.getRedisTemplate().opsForValue().set(treeKey, tree.toJSONString());
        try {
            trigger(1606, "functionPermissionGenReport", "");
            String userRows = "select action_name from sys_user_function_permission_gen where sys_user_id = ? and sys_menu_id = ? and platform_id = 'yuncai_ba'";
            await(() -> jdbcTemplate.queryForList(userRows, String.class, user[0], menuId).size() == 2);
            assertThat(jdbcTemplate.queryForList(userRows, String.class, user[0], menuId)).containsExactlyInAnyOrder("查看", "导出");
            assertThat(jdbcTemplate.queryForList("select action_name from sys_role_function_permission_gen where sys_role_id = ? and sys_menu_id = ?",
                    String.class, user[1], menuId)).containsExactlyInAnyOrder("查看", "导出");
        } finally {
            // Cleanup removes only the app node this test added, matched by menuId, then the form
            // table entries from both the id hash and the name hash.
            JSONArray current = JSON.parseArray(RedisHelper.getRedisTemplate().opsForValue().get(treeKey));
            current.removeIf(node -> ((JSONObject) node).getLongValue("menuId") == appId);
            RedisHelper.getRedisTemplate().opsForValue().set(treeKey, current.toJSONString());
            RedisHelper.getRedisTemplate().opsForHash().delete(DynamicFormRedisKeyBuilder.buildFormTableKey(), String.valueOf(tableId));
            RedisHelper.getRedisTemplate().opsForHash().delete(DynamicFormRedisKeyBuilder.buildFormTableNameKey(), "t" + tableId);
        }
    }

    @Test
    void systemTaskRepostsOnlyStaleExportsWithTriesLeft() throws Exception {
        insertUser(rnd, "owner" + rnd, 0, null);
        String app = "valsalin-t" + rnd;
        // the owning application does not answer, so each re-post counts one more try
        environment.getPropertySources().addFirst(new MapPropertySource("owner-" + app, Map.of("dynamicform.client.url." + app, "http://127.0.0.1:1")));
        // Every task is an ABNORMAL export of t_order owned by the test user; only execute_times
        // and active_time differ between them.
        String sql = "insert into sys_task(id,name,status,operate_type,application_name,request_param,execute_times,active_time,all_finish,create_user_id,is_delete)"
                + " values (?,'export','ABNORMAL','EXPORT',?,'{\"tableName\":\"t_order\"}',?,?,0,?,0)";
        // rnd has 1 try and was active 40 minutes ago, so it is re-posted. rnd + 1 has used 4
        // tries and rnd + 2 was active 5 minutes ago, so neither is touched.
        jdbcTemplate.update(sql, rnd, app, 1, DateUtil.offsetMinute(new Date(), -40), rnd);
        jdbcTemplate.update(sql, rnd + 1, app, 4, DateUtil.offsetMinute(new Date(), -40), rnd);
        jdbcTemplate.update(sql, rnd + 2, app, 0, DateUtil.offsetMinute(new Date(), -5), rnd);
        // an unreadable task, picked first, does not stop the others
        jdbcTemplate.update(sql, rnd + 3, app, 1, DateUtil.offsetMinute(new Date(), -40), rnd);
        jdbcTemplate.update("update sys_task set request_param = '' where id = ?", rnd + 3);
        String tries = "select execute_times from sys_task where id = ?";

        trigger(1607, "systemTaskJobHandler", "");
        // One failed re-post raises rnd's count from 1 to 2.
        await(() -> intValue(tries, rnd) == 2);
        // Waiting for idle makes sure the whole run has ended before the untouched tasks are
        // checked.
        await(() -> idle(1607));
        assertThat(intValue(tries, rnd + 1)).as("tries used up").isEqualTo(4);
        assertThat(intValue(tries, rnd + 2)).as("active within 30 minutes").isZero();
    }

    @Test
    void taskProgressSetsRateAndFinishesCompleteTasks() throws Exception {
        // Task rnd expects 4 rows and has one detail with finish_count 1. Task rnd + 1 expects 2
        // rows and has two details at status 1 with no finish_count.
        Date created = new Date();
        String task = "insert into sys_task(id,name,status,operate_type,total_row_count,all_finish,create_time,is_delete) values (?,'import','DOING','IMPORT',?,0,?,0)";
        jdbcTemplate.update(task, rnd, 4, created);
        jdbcTemplate.update(task, rnd + 1, 2, created);
        String detail = "insert into sys_task_detail(id,sys_task_id,bill_id,status,finish_count,is_delete) values (?,?,?,1,?,0)";
        jdbcTemplate.update(detail, rnd + 10, rnd, "a", 1);
        jdbcTemplate.update(detail, rnd + 11, rnd + 1, "b", null);
        jdbcTemplate.update(detail, rnd + 12, rnd + 1, "c", null);

        // The parameters select unfinished tasks created from one minute before created onward.
        trigger(1608, "taskProgressJobHandler", "{\"allFinish\":0,\"beginTime\":\"" + DateUtil.formatDateTime(DateUtil.offsetMinute(created, -1)) + "\"}");
        String sql = "select status, finish_rate, all_finish from sys_task where id = ?";
        await(() -> "SUCCESS".equals(jdbcTemplate.queryForMap(sql, rnd + 1).get("status")));
        // rnd + 1 reaches rate 100 from its two status-1 details, turns SUCCESS and is marked
        // finished.
        assertThat(jdbcTemplate.queryForMap(sql, rnd + 1)).containsEntry("finish_rate", 100).containsEntry("all_finish", 1);
        // rnd has finish_count 1 of total 4, which gives 25, so it stays DOING and unfinished.
        await(() -> Integer.valueOf(25).equals(jdbcTemplate.queryForMap(sql, rnd).get("finish_rate")));
        assertThat(jdbcTemplate.queryForMap(sql, rnd)).containsEntry("status", "DOING").containsEntry("all_finish", 0);
    }

    @Test
    void testJobHoldsItsThreadUntilKilled() throws Exception {
        // testJob keeps its thread busy, so half a second later idleBeat still reports it as
        // running; /kill stops it and the job then goes idle.
        trigger(1609, "testJob", "");
        Thread.sleep(500);
        assertThat(idle(1609)).isFalse();
        assertThat(executor("/kill", Map.of("jobId", 1609)).getIntValue("code")).isEqualTo(200);
        await(() -> idle(1609));
    }
}
