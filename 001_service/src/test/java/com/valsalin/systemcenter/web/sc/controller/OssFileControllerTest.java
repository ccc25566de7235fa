/*
 * Exercises the file URL endpoints over HTTP. It checks that object keys come back as signed URLs
 * on the configured endpoint and bucket. It also checks that the STS policy fetched along the way
 * is cached in Redis with a lifetime shorter than its credentials.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.systemcenter.service.config.OssConfig;

import java.time.Instant;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * OssFileApi through HTTP: signed URLs and thumbnail URLs, signed locally with the configured OSS keys.
 */
class OssFileControllerTest extends ApiTestSupport {

    private static final String BASE = "/api/sc/file";

    @Autowired
    private OssConfig ossConfig;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /** FileBiz warms the STS credentials first: with no cached policy it asks the STS stand-in and caches the answer. */
    @BeforeEach
    void dropCachedStsPolicy() {
        // Deleting the key makes each test's first request fetch and cache a fresh policy, which
        // the first test then inspects.
        stringRedisTemplate.delete("yifei:yuncai:sys:sts");
    }

    private String prefix(String bucket) {
        // Path-style prefix: https, then the configured endpoint, then the bucket.
        return "https://" + ossConfig.getEndPoint() + "/" + bucket + "/";
    }

    @Test
    void generatePreassignedUrlSignsEachObjectOnce() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // A repeated key is signed once and an http address is passed through, so three inputs
        // give two results.
        JSONArray urls = post(BASE + "/v1/generate_preassigned_url", apiRequest(List.of("a/b.png", "a/b.png", "http://old.example/x.png"))).getJSONArray("content");
        assertEquals(2, urls.size());
        String signed = urls.getJSONObject(0).getString("intactUrl");
        assertEquals("a/b.png", urls.getJSONObject(0).getString("url"));
        assertTrue(signed.startsWith(prefix(ossConfig.getPublicReadBucketName()) + "a/b.png?"), signed);
        assertTrue(signed.contains("OSSAccessKeyId=" + ossConfig.getAppId()) && signed.contains("Signature="), signed);
        // Extracts the Expires epoch seconds from the query string; the value should lie within a
        // minute of now plus the configured URL lifetime.
        long expires = Long.parseLong(signed.replaceAll(".*Expires=(\\d+).*", "$1"));
        assertTrue(Math.abs(expires - now - ossConfig.getUrlExpiration()) < 60, signed);
        // an http address is handed back as it is
        assertEquals("http://old.example/x.png", urls.getJSONObject(1).getString("intactUrl"));

        JSONObject privateRequest = apiRequest(List.of("a/b.png"));
        // PRIVATE switches signing from the public-read bucket to the private one.
        privateRequest.put("operateType", "PRIVATE");
        String privateUrl = post(BASE + "/v1/generate_preassigned_url", privateRequest).getJSONArray("content").getJSONObject(0).getString("intactUrl");
        assertTrue(privateUrl.startsWith(prefix(ossConfig.getBucketName())), privateUrl);

        // An empty key list is rejected with a message saying the file address must not be empty.
        assertEquals("文件地址不能为空", post(BASE + "/v1/generate_preassigned_url", apiRequest(List.of())).getString("desc"));

        JSONObject policy = JSON.parseObject(stringRedisTemplate.opsForValue().get("yifei:yuncai:sys:sts"));
        // The cached credentials are expected to carry an access key starting with STS. and a
        // security token, and to expire about an hour from now.
        assertTrue(policy.getString("accessKeyId").startsWith("STS.") && policy.getString("securityToken") != null, policy.toJSONString());
        long policyExpires = Instant.parse(policy.getString("expiration")).getEpochSecond();
        assertTrue(Math.abs(policyExpires - now - 3600) < 60, policy.toJSONString());
        // the cached policy is dropped while its credentials still have half their hour left
        assertTrue(policyExpires - now - stringRedisTemplate.getExpire("yifei:yuncai:sys:sts") >= 1800 - 60, policy.toJSONString());
    }

    @Test
    void generatePreassignedThumbUrlAddsTheProcess() throws Exception {
        String byDefault = post(BASE + "/v1/generate_preassigned_thumb_url", apiRequest(Map.of("ossFileList", List.of("a/c.jpg"))))
                .getJSONArray("content").getJSONObject(0).getString("intactUrl");
        // Without a process the default pad-resize to 100 by 100 is added, URL-encoded with / as
        // %2F and , as %2C.
        assertTrue(byDefault.contains("x-oss-process=image%2Fresize%2Cm_pad%2Ch_100%2Cw_100"), byDefault);

        String given = post(BASE + "/v1/generate_preassigned_thumb_url", apiRequest(Map.of("ossFileList", List.of("a/c.jpg"), "process", "image/resize,w_50")))
                .getJSONArray("content").getJSONObject(0).getString("intactUrl");
        // A supplied process replaces the default and is encoded in the same way.
        assertTrue(given.contains("x-oss-process=image%2Fresize%2Cw_50"), given);
    }
}
