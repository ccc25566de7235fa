package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valsalin.systemcenter.service.config.AlipayConfig;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class AlipayControllerTest extends ApiTestSupport {

    @Autowired
    private AlipayConfig alipayConfig;

    @Test
    void getMiniSchemeUrlWrapsSchemeWithEncodedQuery() throws Exception {
        String withQuery = post("/api/sc/alipay/v1/mini/scheme_url",
                apiRequest(Map.of("path", "pages/index/index", "query", "id=中"))).getString("content");
        assertEquals("https://ds.alipay.com/?scheme=alipays://platformapi/startapp%3FappId=" + alipayConfig.getAppId()
                + "&page=pages/index/index&query=id=%25E4%25B8%25AD", withQuery);

        String withoutQuery = post("/api/sc/alipay/v1/mini/scheme_url",
                apiRequest(Map.of("path", "pages/index/index"))).getString("content");
        assertEquals("https://ds.alipay.com/?scheme=alipays://platformapi/startapp%3FappId=" + alipayConfig.getAppId()
                + "&page=pages/index/index", withoutQuery);
    }
}
