/*
 * Creates tasks through the save endpoint as a randomly chosen signed-in user, then drives them
 * with update, abort, detail and lookup calls, reading the sys_task row straight from the database
 * after each step. saveTask returns the new task's id from content.dataId, and every later call
 * targets that id. An export task that is to be stopped also gets an entry through
 * ExcelRedisHelper, and the abort is checked there as well as in the table. The last test writes a
 * file into default storage, then fetches it through the download endpoint once the task is marked
 * SUCCESS with the file's address as its result.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.excel.model.TaskInfo;
import com.valsalin.framework.excel.util.ExcelRedisHelper;
import com.valsalin.framework.file.StorageFileHelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * ITaskApi through HTTP, and the download of a finished task's file through the form platform's task executor.
 */
class TaskControllerTest extends ApiTestSupport {

    private static final String BASE = "/api/sc/task";

    /**
     * Turns a storage address into a local path, so the test can put the file there before
     * downloading it.
     */
    @Autowired
    private StorageFileHelper storageFileHelper;

    /**
     * This random id is the signed-in user of every call and is built into names, so the rows of
     * different runs differ.
     */
    private final long userId = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);

    /**
     * Saves a task named task-<userId> with the given type and row count and returns its id; the
     * test fails at once unless the answer reports success.
     */
    private Long saveTask(String operateType, Long totalRowCount) throws Exception {
        JSONObject task = new JSONObject();
        task.put("name", "task-" + userId);
        task.put("operateType", operateType);
        task.put("applicationName", "valsalin-order");
        task.put("totalRowCount", totalRowCount);
        // The fourth argument is the signed-in user, which the saved row records as
        // create_user_id.
        JSONObject answer = call(HttpMethod.POST, BASE + "/v1/save", task, userId);
        assertThat(answer.getBoolean("success")).isTrue();
        return answer.getJSONObject("content").getLong("dataId");
    }

    /**
     * Posts the body exactly as given, as the same user, so a test can leave out id to see the
     * refusal.
     */
    private JSONObject update(Object body) throws Exception {
        return call(HttpMethod.POST, BASE + "/v1/update", body, userId);
    }

    private Map<String, Object> taskRow(Long id) {
        return jdbcTemplate.queryForMap("select * from sys_task where id = ?", id);
    }

    @Test
    void saveAndUpdateTaskKeepProgressAndFinishRate() throws Exception {
        Long id = saveTask("IMPORT", 4L);
        Map<String, Object> row = taskRow(id);
        // A new task starts as DOING and not finished.
        assertThat(row.get("status")).isEqualTo("DOING");
        assertThat(row.get("all_finish")).isEqualTo(0);
        assertThat(row.get("create_user_id")).isEqualTo(userId);

        // A missing id and an id that matches no task are refused, each with its own message.
        assertThat(update(JSON.parseObject("{\"status\":\"DOING\"}")).getString("desc")).isEqualTo("任务id不能为空");
        assertThat(update(JSON.parseObject("{\"id\":-1,\"status\":\"DOING\"}")).getString("desc")).isEqualTo("任务不存在");

        // 1 of the 4 rows done gives finish_rate 1 × 100 / 4 = 25; the task is still DOING, so
        // there is no finish time.
        update(JSON.parseObject("{\"id\":" + id + ",\"status\":\"DOING\",\"finishedCount\":1}"));
        row = taskRow(id);
        assertThat(row.get("finish_rate")).isEqualTo(25);
        assertThat(row.get("all_finish")).isEqualTo(0);
        assertThat(row.get("finish_time")).isNull();

        // SUCCESS with 4 of 4 rows gives 100, marks all_finish and stamps finish_time.
        assertThat(update(JSON.parseObject("{\"id\":" + id + ",\"status\":\"SUCCESS\",\"finishedCount\":4}")).getBoolean("success")).isTrue();
        row = taskRow(id);
        assertThat(row.get("finish_rate")).isEqualTo(100);
        assertThat(row.get("all_finish")).isEqualTo(1);
        assertThat(row.get("status")).isEqualTo("SUCCESS");
        assertThat(row.get("finish_time")).isNotNull();
    }

    @Test
    void abortStopsOnlyRunningExportTasks() throws Exception {
        Long exportId = saveTask("EXPORT", 10L);
        // Puts an entry for the export task into the Excel Redis store; the abort below changes
        // its status there too.
        ExcelRedisHelper.saveTask(exportId, new TaskInfo());
        Long importId = saveTask("IMPORT", 10L);

        // The first abort of a running export task succeeds and sets ABORT both in sys_task and in
        // the Redis entry.
        JSONObject answer = call(HttpMethod.POST, BASE + "/v1/abort_task", apiRequest(exportId), userId);
        assertThat(answer.getBoolean("content")).isTrue();
        assertThat(taskRow(exportId).get("status")).isEqualTo("ABORT");
        assertThat(ExcelRedisHelper.selectTaskInfo(exportId).getStatus()).isEqualTo("ABORT");

        // A second abort is refused because the task is no longer running; an import task is
        // refused as not being an export and stays DOING; id -1 gives task-not-found.
        assertThat(call(HttpMethod.POST, BASE + "/v1/abort_task", apiRequest(exportId), userId).getString("desc"))
                .isEqualTo("非进行中的任务无法停止");
        assertThat(call(HttpMethod.POST, BASE + "/v1/abort_task", apiRequest(importId), userId).getString("desc"))
                .isEqualTo("仅有导出任务才支持任务停止功能");
        assertThat(taskRow(importId).get("status")).isEqualTo("DOING");
        assertThat(call(HttpMethod.POST, BASE + "/v1/abort_task", apiRequest(-1L), userId).getString("desc"))
                .isEqualTo("任务不存在");
    }

    @Test
    void detailRowsByTaskAndByBillAndTheFinishedTaskSummary() throws Exception {
        Long id = saveTask("IMPORT", 3L);
        String bill = "bill-" + userId;
        // One detail succeeds (status 1) and one fails (status 0, with its message); their bill
        // ids are told apart by the -ok and -bad endings.
        call(HttpMethod.POST, BASE + "/v1/save_task_detail", JSON.parseObject(
                "{\"sysTaskId\":" + id + ",\"billId\":\"" + bill + "-ok\",\"billNo\":\"NO1\",\"message\":\"ok\",\"status\":1}"), userId);
        call(HttpMethod.POST, BASE + "/v1/save_task_detail", JSON.parseObject(
                "{\"sysTaskId\":" + id + ",\"billId\":\"" + bill + "-bad\",\"billNo\":\"NO2\",\"message\":\"编码重复\",\"status\":0}"), userId);

        // By task id both details come back; by bill id only the matching one does, and an empty
        // bill list gives an empty result.
        JSONArray all = call(HttpMethod.GET, BASE + "/v1/getTaskDetailById?taskId=" + id, null, userId).getJSONArray("content");
        assertThat(all).hasSize(2);
        JSONArray byBill = call(HttpMethod.POST, BASE + "/v1/getTaskDetailByBillId",
                JSON.parseObject("{\"billIdList\":[\"" + bill + "-bad\"]}"), userId).getJSONArray("content");
        assertThat(byBill).hasSize(1);
        assertThat(byBill.getJSONObject(0).getString("message")).isEqualTo("编码重复");
        assertThat(call(HttpMethod.POST, BASE + "/v1/getTaskDetailByBillId", JSON.parseObject("{\"billIdList\":[]}"), userId)
                .getJSONArray("content")).isEmpty();

        // Finishing the task without finishedCount still fills result with a JSON summary.
        // errorTotal counts the one status-0 detail and errorIds names its bill id, while
        // successTotal 2 is the saved total of 3 less that one error, although only one detail has
        // status 1.
        update(JSON.parseObject("{\"id\":" + id + ",\"status\":\"SUCCESS\"}"));
        JSONObject task = call(HttpMethod.POST, BASE + "/v1/getById?id=" + id, null, userId).getJSONObject("content");
        JSONObject summary = JSON.parseObject(task.getString("result"));
        assertThat(summary.getInteger("errorTotal")).isEqualTo(1);
        assertThat(summary.getLong("successTotal")).isEqualTo(2L);
        assertThat(summary.getString("errorIds")).isEqualTo(bill + "-bad");
        assertThat(taskRow(id).get("all_finish")).isEqualTo(1);

        // getTaskById takes the id in the body and getById takes it as a parameter; an unknown id
        // gives the task-not-found message.
        JSONObject byBody = call(HttpMethod.POST, BASE + "/v1/getTaskById", JSON.parseObject("{\"id\":" + id + "}"), userId);
        assertThat(byBody.getJSONObject("content").getString("name")).isEqualTo("task-" + userId);
        assertThat(call(HttpMethod.POST, BASE + "/v1/getById?id=-1", null, userId).getString("desc")).isEqualTo("未找到任务信息");
    }

    @Test
    void userUnfinishedTasks() throws Exception {
        Long id = saveTask("EXPORT", 5L);
        // Filters by this user, EXPORT, DOING and a 10-minute window; the task saved just before
        // is the only match.
        JSONObject query = JSON.parseObject("{\"userId\":" + userId + ",\"operateType\":\"EXPORT\",\"status\":\"DOING\",\"timeDiffMinute\":10}");
        JSONArray tasks = call(HttpMethod.POST, BASE + "/v1/select_user_un_finish_task", query, userId).getJSONArray("content");
        assertThat(tasks).hasSize(1);
        assertThat(tasks.getJSONObject(0).getLong("id")).isEqualTo(id);
    }

    @Test
    void thirdAppSyncTaskIsSavedThenUpdatedById() throws Exception {
        // Without an id the sync info is inserted, and content is the new row's id.
        JSONObject sync = JSON.parseObject("{\"syncTaskApplication\":\"valsalin-cus\",\"syncTaskName\":\"sync-" + userId
                + "\",\"syncTaskChildIndex\":1,\"syncTaskTotalCount\":2,\"syncTaskResult\":\"FAIL\",\"syncTaskErrorInfo\":\"timeout\"}");
        Long id = call(HttpMethod.POST, BASE + "/v1/save_third_app_sync_task_info", sync, userId).getLong("content");
        Map<String, Object> row = jdbcTemplate.queryForMap("select * from sys_third_app_sync_task where id = ?", id);
        assertThat(row.get("sync_task_name")).isEqualTo("sync-" + userId);
        assertThat(row.get("sync_task_result")).isEqualTo("FAIL");

        // With that id the same row is updated and the same id comes back.
        JSONObject done = JSON.parseObject("{\"id\":" + id + ",\"syncTaskResult\":\"SUCCESS\"}");
        assertThat(call(HttpMethod.POST, BASE + "/v1/save_third_app_sync_task_info", done, userId).getLong("content")).isEqualTo(id);
        assertThat(jdbcTemplate.queryForObject("select sync_task_result from sys_third_app_sync_task where id = ?", String.class, id))
                .isEqualTo("SUCCESS");
        // The negated id matches no row, so the call is refused and no row is created under that
        // id.
        JSONObject unknown = JSON.parseObject("{\"id\":-" + id + ",\"syncTaskResult\":\"SUCCESS\"}");
        assertThat(call(HttpMethod.POST, BASE + "/v1/save_third_app_sync_task_info", unknown, userId).getString("desc")).isEqualTo("未找到任务信息");
        assertThat(jdbcTemplate.queryForObject("select count(*) from sys_third_app_sync_task where id = ?", Integer.class, -id)).isZero();
    }

    @Test
    void finishedTaskFileIsFetchedThroughTheDownloadExecutor() throws Exception {
        Long id = saveTask("EXPORT", 1L);
        // Default storage resolves this address to a local file, which the test writes before the
        // task points to it.
        String address = "ali-oss://task/test/" + userId + "/orders.csv";
        Path file = storageFileHelper.getDefaultStorageFileOperate().resolve(address);
        Files.createDirectories(file.getParent());
        Files.write(file, "id,name\n1,a\n".getBytes(StandardCharsets.UTF_8));
        String executorUrl = "/stub/dynamicform/task/excelDownloadTaskExecutor";

        // While the task is still DOING, the download is refused with the not-finished message.
        assertThat(post(executorUrl, JSON.parseObject("{\"dataId\":" + id + "}")).getString("desc")).isEqualTo("该任务未完成");

        // Marking the task SUCCESS with the address as its result is what lets the download find
        // the file.
        update(JSON.parseObject("{\"id\":" + id + ",\"status\":\"SUCCESS\",\"result\":\"" + address + "\"}"));
        // The answer is the raw file bytes, so mockMvc is called directly and the body is compared
        // as text.
        byte[] body = mockMvc.perform(MockMvcRequestBuilders.post(executorUrl).contentType(MediaType.APPLICATION_JSON).content("{\"dataId\":" + id + "}"))
                .andReturn().getResponse().getContentAsByteArray();
        assertThat(new String(body, StandardCharsets.UTF_8)).isEqualTo("id,name\n1,a\n");
    }
}
