package com.valsalin.systemcenter.web.sc.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.DynamicFormRedisKeyBuilder;
import com.valsalin.framework.redis.RedisHelper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Calls the service's HTTP endpoints as a caller does: JSON body, optional signed-in user
 * (the gateway headers read by GateWayWebAuthService), answer read as the ApiResponse JSON.
 * Every test class shares this one context; it listens on a real port (server.port of the test
 * profile) so that the stand-ins reached over HTTP (WeChat API, DynamicClient, the business data
 * server) answer. No test class declares its own @SpringBootTest.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@AutoConfigureMockMvc
@ActiveProfiles("test")
public abstract class ApiTestSupport {

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    @Value("${valsalin.framework.mq.redis-list-key:valsalin:framework:mq:messages}")
    private String mqListKey;

    /** POST a JSON body without a signed-in user. */
    protected JSONObject post(String url, Object body) throws Exception {
        return call(HttpMethod.POST, url, body, null);
    }

    /** Call an endpoint as the given user id (null: nobody signed in); params may be added by the caller's url. */
    protected JSONObject call(HttpMethod method, String url, Object body, Long userId) throws Exception {
        MockHttpServletRequestBuilder builder = request(method, url).contentType(MediaType.APPLICATION_JSON);
        if (body != null) {
            builder.content(body instanceof String ? (String) body : JSON.toJSONString(body));
        }
        if (userId != null) {
            builder.header("X-User-Id", userId).header("X-User-Name", "user" + userId);
        }
        String text = mockMvc.perform(builder).andExpect(status().isOk()).andReturn().getResponse()
                .getContentAsString(java.nio.charset.StandardCharsets.UTF_8);
        return JSON.parseObject(text);
    }

    /** The body of an ApiRequest envelope. */
    protected static JSONObject apiRequest(Object jsonData) {
        JSONObject request = new JSONObject();
        request.put("jsonData", jsonData);
        return request;
    }

    /** An OA approval result (topic oa, key = process id) pushed onto the Redis list the broker stand-in reads. */
    protected void publishOaResult(String tag, String processId, String result) {
        JSONObject message = new JSONObject();
        message.put("topic", "oa");
        message.put("key", processId);
        message.put("tag", tag);
        message.put("body", "{\"result\":\"" + result + "\"}");
        RedisHelper.getRedisTemplate().opsForList().rightPush(mqListKey, message.toJSONString());
    }

    /** Waits (at most 30 s) until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertThat(System.currentTimeMillis()).as("waited 30 s").isLessThan(end);
            Thread.sleep(200);
        }
    }

    /** An enabled sensitive column of `table` in the form platform's metadata (the column and its entry in the detail list). */
    protected void sensitiveColumn(long id, String table, String column, String senType) throws Exception {
        post("/stub/dynamicform/sensitive_column", Map.of("id", id, "senCode", column, "senType", senType, "status", 1));
        String key = DynamicFormRedisKeyBuilder.buildSensitiveColumnDetailKey();
        String json = RedisHelper.getRedisTemplate().opsForValue().get(key);
        JSONArray details = json == null ? new JSONArray() : JSON.parseArray(json);
        details.add(Map.of("sysSenColumnId", id, "senTableName", table, "senColumnName", column, "senType", senType));
        RedisHelper.getRedisTemplate().opsForValue().set(key, details.toJSONString());
    }

    /** Removes what sensitiveColumn put in for `table`. */
    protected void dropSensitiveColumns(String table, long... ids) {
        String key = DynamicFormRedisKeyBuilder.buildSensitiveColumnDetailKey();
        JSONArray details = JSON.parseArray(RedisHelper.getRedisTemplate().opsForValue().get(key));
        details.removeIf(x -> table.equals(((JSONObject) x).getString("senTableName")));
        RedisHelper.getRedisTemplate().opsForValue().set(key, details.toJSONString());
        for (long id : ids) {
            RedisHelper.getRedisTemplate().opsForHash().delete(DynamicFormRedisKeyBuilder.buildSensitiveColumnKey(), String.valueOf(id));
        }
    }
}
