/*
 * Drives the WeChat features over HTTP: mini program scheme URLs and short links, batch subscribe
 * and template sends, and the official account portal's URL check and event pushes. The WxJava
 * clients reach a stub of the WeChat API under /stub/wechat on this program's own port.
 * registerWechatUser seeds users there, and sentTo reads back what the stub recorded as sent.
 * Access tokens land in Redis, where tokenInRedis reads them, and sys_user rows are written and
 * read with plain JDBC through insertUser and mpOpenId. Pushes are signed with the configured
 * official account token, the same way the portal verifies them.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.systemcenter.service.sc.config.WxConfig;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import me.chanjar.weixin.common.util.crypto.SHA1;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * IWechatApi and the official account's push endpoint. The WxJava clients call the WeChat stand-in
 * (/stub/wechat) over HTTP on this program's own port (the shared context listens on a real port).
 */
class WechatControllerTest extends ApiTestSupport {

    /**
     * Gives the tests the app ids and account token the service itself uses, so computed
     * signatures and expected link prefixes match.
     */
    @Autowired
    private WxConfig wxConfig;

    /**
     * The second request sets envVersion to beta. The assertions expect the stub to reject it, and
     * the service to answer success false with its own message prefix and the stub's error code in
     * desc.
     */
    @Test
    void getMiniSchemeUrlAnswersWechatLinkOrWechatError() throws Exception {
        JSONObject ok = post("/api/sc/wechat/v1/mini/scheme_url", apiRequest(Map.of("path", "pages/index/index", "query", "a=1")));
        assertTrue(ok.getBooleanValue("success"));
        assertTrue(ok.getString("content").startsWith("weixin://dl/business/?t="));

        JSONObject failed = post("/api/sc/wechat/v1/mini/scheme_url", apiRequest(Map.of("path", "pages/index/index", "envVersion", "beta")));
        assertFalse(failed.getBooleanValue("success"));
        assertTrue(failed.getString("desc").startsWith("获取小程序schemeUrl异常"));
        assertTrue(failed.getString("desc").contains("40097"));
    }

    @Test
    void getMiniShortLink() throws Exception {
        JSONObject ok = post("/api/sc/wechat/v1/mini/short_link", apiRequest(Map.of("path", "pages/index/index?a=1", "pageTitle", "首页")));
        assertTrue(ok.getBooleanValue("success"));
        // The link has to carry the configured mini program appId between the fixed prefix and a
        // slash.
        assertTrue(ok.getString("content").startsWith("#小程序://" + wxConfig.getMiniapp().getAppId() + "/"));
    }

    /**
     * The unregistered recipient comes first to show that its failure neither stops nor reorders
     * the batch. The result has two entries in request order, and the first fails with the stub's
     * error code in msg.
     */
    @Test
    void batchSendMiniSubscribeMessageGivesOneResultPerRecipientInOrder() throws Exception {
        String appId = wxConfig.getMiniapp().getAppId();
        // known is registered with subscribe 1, while unknown never reaches the stub.
        String known = registerWechatUser(appId, null, 1);
        String unknown = "unknown-" + UUID.randomUUID();
        JSONObject body = new JSONObject();
        body.put("appId", appId);
        body.put("toUserList", List.of(unknown, known));
        body.put("templateId", "tpl-mini");
        body.put("page", "pages/order/detail");
        body.put("data", List.of(Map.of("name", "thing1", "value", "已发货")));

        JSONArray results = post("/api/sc/wechat/v1/mini/send/batch/subscribe_message", apiRequest(body))
                .getJSONObject("content").getJSONArray("resultList");

        assertEquals(2, results.size());
        assertEquals(unknown, results.getJSONObject(0).getString("toUser"));
        assertFalse(results.getJSONObject(0).getBooleanValue("success"));
        assertTrue(results.getJSONObject(0).getString("msg").contains("40003"));
        assertEquals(known, results.getJSONObject(1).getString("toUser"));
        assertTrue(results.getJSONObject(1).getBooleanValue("success"));
        JSONObject sent = sentTo(known).getJSONObject(0);
        assertEquals("tpl-mini", sent.getString("template_id"));
        // miniprogram_state is not in the request, so the service fills in formal itself.
        assertEquals("formal", sent.getString("miniprogram_state"));
        // The name/value list sent as data reaches the stub keyed by name, as thing1 -> {value}.
        assertEquals("已发货", sent.getJSONObject("data").getJSONObject("thing1").getString("value"));
        // Sending needed an access token, and that token is left in Redis afterwards.
        assertNotNull(tokenInRedis(appId));
    }

    /**
     * Two users are registered for the same account: the one with subscribe 0 fails with the
     * stub's error code, and nothing is recorded as sent to them. miniProgram.pagePath and url
     * reach the stub as miniprogram.pagepath and url.
     */
    @Test
    void batchSendMpTemplateMessageSendsOnlyToFollowersOfTheChosenAccount() throws Exception {
        String appId = wxConfig.getMp().getAppId();
        String follower = registerWechatUser(appId, null, 1);
        String unfollowed = registerWechatUser(appId, null, 0);
        JSONObject body = new JSONObject();
        body.put("appId", appId);
        body.put("toUserList", List.of(follower, unfollowed));
        body.put("templateId", "tpl-mp");
        body.put("url", "https://example.com/order?id=1");
        body.put("miniProgram", Map.of("appid", wxConfig.getMiniapp().getAppId(), "pagePath", "pages/a"));
        body.put("data", List.of(Map.of("name", "first", "value", "您好")));

        JSONArray results = post("/api/sc/wechat/v1/mp/send/batch/subscribe_message", apiRequest(body))
                .getJSONObject("content").getJSONArray("resultList");
        assertTrue(results.getJSONObject(0).getBooleanValue("success"));
        assertFalse(results.getJSONObject(1).getBooleanValue("success"));
        assertTrue(results.getJSONObject(1).getString("msg").contains("43004"));
        JSONObject sent = sentTo(follower).getJSONObject(0);
        assertEquals("pages/a", sent.getJSONObject("miniprogram").getString("pagepath"));
        assertEquals("https://example.com/order?id=1", sent.getString("url"));
        assertEquals(0, sentTo(unfollowed).size());

        // Sending to the follower again must leave the Redis token unchanged, which shows the
        // cached token is reused rather than fetched again.
        String token = tokenInRedis(appId);
        assertNotNull(token);
        body.put("toUserList", List.of(follower));
        assertTrue(post("/api/sc/wechat/v1/mp/send/batch/subscribe_message", apiRequest(body))
                .getJSONObject("content").getJSONArray("resultList").getJSONObject(0).getBooleanValue("success"));
        assertEquals(token, tokenInRedis(appId));

        // With an app id that no config knows, the send fails for the recipient. The follower's
        // sent count stays at 2, from the two earlier successful sends.
        body.put("appId", "wx-unknown-account");
        JSONObject unknownAccount = post("/api/sc/wechat/v1/mp/send/batch/subscribe_message", apiRequest(body))
                .getJSONObject("content").getJSONArray("resultList").getJSONObject(0);
        assertFalse(unknownAccount.getBooleanValue("success"));
        assertEquals(2, sentTo(follower).size());
    }

    /**
     * The signature covers the account token, a timestamp in seconds and nonce n1, so the GET
     * echoes echostr back verbatim. Reusing that signature with nonce n2 fails verification and
     * answers a JSON error body instead.
     */
    @Test
    void portalAnswersUrlCheckOnlyWithValidSignature() throws Exception {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signature = SHA1.gen(wxConfig.getMp().getToken(), timestamp, "n1");
        String echo = mockMvc.perform(get("/wx/portal").param("signature", signature).param("timestamp", timestamp)
                .param("nonce", "n1").param("echostr", "echo-123")).andReturn().getResponse().getContentAsString();
        assertEquals("echo-123", echo);

        JSONObject refused = JSONObject.parseObject(mockMvc.perform(get("/wx/portal").param("signature", signature)
                .param("timestamp", timestamp).param("nonce", "n2").param("echostr", "echo-123"))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
        assertFalse(refused.getBooleanValue("success"));
    }

    /**
     * The push carries only the openId, yet the user is found by unionId, which only the stub's
     * user record links to that openId. The reply XML is addressed to the openId, and the
     * unrelated user keeps a null mp_open_id.
     */
    @Test
    void pushedSubscribeEventStoresOpenIdOnUsersWithThatUnionId() throws Exception {
        String unionId = "union-" + UUID.randomUUID();
        long userId = insertUser(unionId, null);
        long otherUserId = insertUser("union-" + UUID.randomUUID(), null);
        String openId = registerWechatUser(wxConfig.getMp().getAppId(), unionId, 1);

        String reply = pushEvent(openId, "subscribe");

        assertTrue(reply.contains("<ToUserName><![CDATA[" + openId + "]]></ToUserName>"));
        assertTrue(reply.contains("感谢关注"));
        assertEquals(openId, mpOpenId(userId));
        assertNull(mpOpenId(otherUserId));
    }

    /**
     * The user starts with mp_open_id set to the openId; the unsubscribe gets an empty reply and
     * the column goes back to null.
     */
    @Test
    void pushedUnsubscribeEventClearsOpenId() throws Exception {
        String unionId = "union-" + UUID.randomUUID();
        String openId = registerWechatUser(wxConfig.getMp().getAppId(), unionId, 0);
        long userId = insertUser(unionId, openId);

        assertEquals("", pushEvent(openId, "unsubscribe"));
        assertNull(mpOpenId(userId));
    }

    @Test
    void pushedScanKfSessionStoreCheckAndOtherEventsGetNoReply() throws Exception {
        String openId = registerWechatUser(wxConfig.getMp().getAppId(), "union-" + UUID.randomUUID(), 1);
        // The event name doubles as the assertion message, so a failure names the event that got a
        // reply.
        for (String event : List.of("SCAN", "kf_create_session", "poi_check_notify", "CLICK")) {
            assertEquals("", pushEvent(openId, event), event);
        }
    }

    /** Registers a user in the WeChat stand-in and answers the openId. */
    private String registerWechatUser(String appId, String unionId, int subscribe) throws Exception {
        // A random UUID keeps openIds apart between tests and runs.
        String openId = "open-" + UUID.randomUUID();
        JSONObject user = new JSONObject();
        user.put("appid", appId);
        user.put("openid", openId);
        user.put("unionid", unionId);
        user.put("subscribe", subscribe);
        // The stub has to accept the user before any send or push can find it.
        assertTrue(post("/stub/wechat/user", user).getBooleanValue("success"));
        return openId;
    }

    /** The access token the WxJava SDK keeps in Redis for the app. */
    private static String tokenInRedis(String appId) {
        // The key ends in the app id, so each app has its own cached token.
        return RedisHelper.getRedisTemplate().opsForValue().get("yifei:wechat:access_token:" + appId);
    }

    private JSONArray sentTo(String openId) throws Exception {
        // A GET with no body and no signed-in user; the content is the messages the stub recorded
        // for touser.
        return call(HttpMethod.GET, "/stub/wechat/sent?touser=" + openId, null, null).getJSONArray("content");
    }

    /** Posts an event as WeChat does (signed query, XML body) and answers the reply XML. */
    private String pushEvent(String openId, String event) throws Exception {
        // Unix seconds, used both in the signature and as CreateTime; the nonce is a random number
        // below 1,000,000.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = String.valueOf(ThreadLocalRandom.current().nextInt(1_000_000));
        String xml = "<xml><ToUserName><![CDATA[gh_test]]></ToUserName><FromUserName><![CDATA[" + openId + "]]></FromUserName>"
                + "<CreateTime>" + timestamp + "</CreateTime><MsgType><![CDATA[event]]></MsgType>"
                + "<Event><![CDATA[" + event + "]]></Event></xml>";
        // Signed the same way as in the portal check, with openid also passed as a query parameter
        // and the event XML sent as a text/xml body.
        return mockMvc.perform(MockMvcRequestBuilders.post("/wx/portal").param("signature", SHA1.gen(wxConfig.getMp().getToken(), timestamp, nonce))
                        .param("timestamp", timestamp).param("nonce", nonce).param("openid", openId)
                        .contentType(MediaType.TEXT_XML).content(xml))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    private long insertUser(String unionId, String mpOpenId) {
        // A random id in [1e9, 9e9); union_id and mp_open_id may be null.
        long id = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
        jdbcTemplate.update("insert into sys_user(id, user_name, union_id, mp_open_id, is_delete) values (?, ?, ?, ?, 0)",
                id, "wx" + id, unionId, mpOpenId);
        return id;
    }

    private String mpOpenId(long userId) {
        // JdbcTemplate.queryForObject returns null for a null column and throws
        // EmptyResultDataAccessException when the row is missing.
        return jdbcTemplate.queryForObject("select mp_open_id from sys_user where id = ?", String.class, userId);
    }
}
