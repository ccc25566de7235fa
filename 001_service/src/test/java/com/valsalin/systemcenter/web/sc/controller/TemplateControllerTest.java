/*
 * Inserts one import template at a random id that is a multiple of 100, then reads it by id
 * through a GET with no signed-in user.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * ITemplateApi through HTTP: a template by id.
 */
class TemplateControllerTest extends ApiTestSupport {

    @Test
    void templateById() throws Exception {
        long id = ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L) * 100;
        // name, template_type 'import' and sheet_no 1 are the fields checked in the answer.
        jdbcTemplate.update("insert into sys_template(id, name, template_code, template_type, sheet_no, is_delete) values (?, ?, ?, 'import', 1, 0)", id, "tpl" + id, "code" + id);
        JSONObject content = call(HttpMethod.GET, "/api/sc/template/v1/getById?id=" + id, null, null).getJSONObject("content");
        assertEquals("tpl" + id, content.getString("name"));
        assertEquals("import", content.getString("templateType"));
        assertEquals(1, content.getIntValue("sheetNo"));
        // id + 1 was never written, so the lookup gives the template-not-found message.
        assertEquals("模板不存在", call(HttpMethod.GET, "/api/sc/template/v1/getById?id=" + (id + 1), null, null).getString("desc"));
    }
}
