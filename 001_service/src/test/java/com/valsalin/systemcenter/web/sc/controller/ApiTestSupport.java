package com.valsalin.systemcenter.web.sc.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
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
}
