/*
 * Checks the Alipay mini-program scheme URL endpoint. The path and the optional query are built
 * into an alipays startapp scheme with the configured app id. That scheme is then percent-encoded
 * as the scheme parameter of the ds.alipay.com link.
 */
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
        // The query is encoded once before entering the scheme and again with the scheme, so =
        // becomes %3D and then %253D, and 中 becomes %E4%B8%AD and then %25E4%25B8%25AD.
        assertEquals("https://ds.alipay.com/?scheme=alipays%3A%2F%2Fplatformapi%2Fstartapp%3FappId%3D" + alipayConfig.getAppId()
                + "%26page%3Dpages%2Findex%2Findex%26query%3Did%253D%25E4%25B8%25AD", withQuery);

        String withoutQuery = post("/api/sc/alipay/v1/mini/scheme_url",
                apiRequest(Map.of("path", "pages/index/index"))).getString("content");
        // Without a query the scheme ends after page, with no empty query parameter appended.
        assertEquals("https://ds.alipay.com/?scheme=alipays%3A%2F%2Fplatformapi%2Fstartapp%3FappId%3D" + alipayConfig.getAppId()
                + "%26page%3Dpages%2Findex%2Findex", withoutQuery);
    }
}
