/*
 * Checks over HTTP that saving notices fills tip_owner with user names resolved from each notice's
 * JSON attachment. The test seeds one salesman and four users, one for each way an owner can be
 * found. It then saves three notices of different tip types and reads back their owners.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.security.encrypt.config.EncryptConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * INoticeApi.saveNotice through HTTP: owners taken from the attachment (salesman, creator, auditor, phone).
 */
class NoticeControllerTest extends ApiTestSupport {

    @Autowired
    private EncryptConfig encryptConfig;

    /**
     * A random multiple of 100 from 10^11 upward, so seed through seed + 99 give this run its own
     * user ids and business id.
     */
    private final long seed = ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L) * 100;

    private void user(long id, Long employeeId, String phone) {
        // The phone is stored as the hex of MySQL aes_encrypt under the configured key, so lookups
        // by phone depend on that same key; a null phone stays null.
        jdbcTemplate.update("insert into sys_user(id, user_name, status, employee_id, phone, parent_user_id, is_delete) "
                        + "values (?, ?, 0, ?, if(? is null, null, hex(aes_encrypt(?, ?))), 0, 0)",
                id, "user" + id, employeeId, phone, phone, encryptConfig.getKey());
    }

    private String owner(long businessId, int tipType) {
        return jdbcTemplate.queryForObject("select tip_owner from sys_notice where business_id = ? and tip_type = ?", String.class, businessId, tipType);
    }

    @Test
    void saveNoticeJoinsTheOwnersNamedByTheAttachment() throws Exception {
        String phone = "1" + (seed % 10_000_000_000L);
        // Salesman seed is linked to user id seed + 1, which is the employee id of user seed + 10,
        // so saleManId resolves to that user.
        post("/stub/mdm/salesman", Map.of("id", seed, "userId", seed + 1, "oaDingdingCode", "d" + seed));
        user(seed + 10, seed + 1, null);
        user(seed + 11, null, null);
        user(seed + 12, null, null);
        user(seed + 13, null, phone);

        JSONObject attach = new JSONObject();
        attach.put("saleManId", String.valueOf(seed));
        attach.put("orderCreateUserId", seed + 11);
        attach.put("auditUserId", seed + 12);
        attach.put("phone", phone);
        List<Map<String, Object>> notices = List.of(
                Map.of("tipTitle", "order", "tipType", 1, "businessId", seed, "tipAttach", attach.toJSONString()),
                Map.of("tipTitle", "station", "tipType", 2, "businessId", seed, "tipOwner", String.valueOf(seed + 99), "tipAttach", attach.toJSONString()),
                Map.of("tipTitle", "broken", "tipType", 0, "businessId", seed, "tipAttach", "not json"));

        JSONObject answer = post("/api/sc/notice/v1/save", apiRequest(notices));
        assertEquals("200", answer.getString("code"));
        // The owners are joined with commas in this order: salesman, order creator, auditor, phone
        // owner.
        assertEquals(String.join(",", "user" + (seed + 10), "user" + (seed + 11), "user" + (seed + 12), "user" + (seed + 13)), owner(seed, 1));
        // a station notice keeps the owner it came with
        assertEquals(String.valueOf(seed + 99), owner(seed, 2));
        // an unreadable attachment still saves the notice, without owners
        assertNull(owner(seed, 0));
    }
}
