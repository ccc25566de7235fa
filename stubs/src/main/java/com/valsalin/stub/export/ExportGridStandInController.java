/* Stand-in for the export endpoint of the other applications of the dynamic-form platform (api/{center}/relation/v1/export_grid_dynamic_form_data),
 * which the program calls through DynamicClient to re-post an unfinished export task to the application that owns it.
 * It answers on this machine (DynamicClient's base URL defaults to this program): each request is kept, with the center and the calling user,
 * on the Redis list "stub:export:received" (JSON, oldest first), and the answer is success with the request's dataId (the task id).
 * GET /stub/export/received lists what was received. */
package com.valsalin.stub.export;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.redis.RedisHelper;
import jakarta.servlet.http.HttpServletRequest;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 其他应用的表格导出
 */
@RestController
public class ExportGridStandInController {

    public static final String RECEIVED_KEY = "stub:export:received";

    @PostMapping("/api/{center}/relation/v1/export_grid_dynamic_form_data")
    public ApiResponse<Long> exportGridDynamicFormData(@PathVariable("center") String center, @RequestBody String body, HttpServletRequest request) {
        JSONObject taskDataRequest = JSON.parseObject(body);
        JSONObject received = new JSONObject();
        received.put("center", center);
        received.put("userId", request.getHeader(GateWayWebAuthService.HEADER_USER_ID));
        received.put("userName", request.getHeader(GateWayWebAuthService.HEADER_USER_NAME));
        received.put("request", taskDataRequest);
        RedisHelper.getRedisTemplate().opsForList().rightPush(RECEIVED_KEY, received.toJSONString());
        return ApiResponse.success(taskDataRequest.getLong("dataId"));
    }

    @GetMapping("/stub/export/received")
    public ApiResponse<List<JSONObject>> received() {
        List<String> values = RedisHelper.getRedisTemplate().opsForList().range(RECEIVED_KEY, 0, -1);
        return ApiResponse.success(values.stream().map(JSON::parseObject).collect(Collectors.toList()));
    }
}
