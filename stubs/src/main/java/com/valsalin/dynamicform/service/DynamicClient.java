/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): calls an application of the platform over HTTP as a given user.
 * Address: dynamicform.client.url.{applicationName} if set, else dynamicform.client.base-url
 * (default http://127.0.0.1:${server.port}). The user goes in the gateway headers that
 * GateWayWebAuthService reads (X-User-Id, X-User-Name, X-Login-From, X-Customer-Id, X-Admin); the body is sent as fastjson JSON. */
package com.valsalin.dynamicform.service;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 应用间 http 调用
 */
@Service
public class DynamicClient {

    private static final Logger log = LoggerFactory.getLogger(DynamicClient.class);

    private final RestTemplate restTemplate;

    private final Environment environment;

    @Value("${dynamicform.client.base-url:http://127.0.0.1:${server.port:8080}}")
    private String baseUrl;

    public DynamicClient(RestTemplateBuilder restTemplateBuilder, Environment environment) {
        this.restTemplate = restTemplateBuilder.build();
        this.environment = environment;
    }

    /**
     * 以 user 身份请求应用 applicationName 的 path
     */
    public ResponseEntity<ApiResponse> httpConnect(LoginUserInfo user, String applicationName, String path, Object body, HttpMethod method) {
        String url = StringUtils.removeEnd(resolveBaseUrl(applicationName), "/") + "/" + StringUtils.removeStart(path, "/");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (user != null) {
            if (user.getUserId() != null) {
                headers.set(GateWayWebAuthService.HEADER_USER_ID, String.valueOf(user.getUserId()));
            }
            if (StringUtils.isNotBlank(user.getUserName())) {
                headers.set(GateWayWebAuthService.HEADER_USER_NAME, user.getUserName());
            }
            if (user.getLoginFrom() != null) {
                headers.set(GateWayWebAuthService.HEADER_LOGIN_FROM, user.getLoginFrom().name());
            }
            if (user.getCustomerId() != null) {
                headers.set(GateWayWebAuthService.HEADER_CUSTOMER_ID, String.valueOf(user.getCustomerId()));
            }
            headers.set(GateWayWebAuthService.HEADER_ADMIN, String.valueOf(user.isAdmin()));
        }
        String json = body == null ? null : (body instanceof String ? (String) body : JSON.toJSONString(body));
        log.info("DynamicClient.httpConnect.method={}.url={}.userId={}", method, url, user == null ? null : user.getUserId());
        return restTemplate.exchange(url, method, new HttpEntity<>(json, headers), ApiResponse.class);
    }

    private String resolveBaseUrl(String applicationName) {
        if (StringUtils.isNotBlank(applicationName)) {
            String url = environment.getProperty("dynamicform.client.url." + applicationName);
            if (StringUtils.isNotBlank(url)) {
                return url;
            }
        }
        return baseUrl;
    }
}
