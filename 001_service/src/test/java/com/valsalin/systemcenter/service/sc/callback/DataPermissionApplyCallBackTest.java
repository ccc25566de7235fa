/*
 * Publishes OA results under the data-permission apply tag for two users who applied for the same
 * permission code and source data id, one agreed and one refused. Both results must be written
 * back to sys_oa_apply, and only the agreed user ends up with a readable sys_user_data_permission
 * row.
 */
package com.valsalin.systemcenter.service.sc.callback;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valsalin.systemcenter.service.sc.config.SCConfig;
import com.valsalin.systemcenter.web.sc.controller.DataPermissionTestSupport;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The OA approval of a data-permission apply arrives as an MQ message (broker stand-in: a Redis list).
 */
class DataPermissionApplyCallBackTest extends DataPermissionTestSupport {

    @Autowired
    private SCConfig scConfig;

    @Test
    void agreedApplyGrantsItsValuesToTheUserAndEveryResultIsStored() throws Exception {
        // Fresh ids from newId keep this run's code, data id and users apart from rows left by
        // other tests.
        String code = "dp" + newId();
        long dataId = newId();
        long agreedUser = newId();
        long refusedUser = newId();
        String agreedProcess = apply(agreedUser, code, dataId);
        String refusedProcess = apply(refusedUser, code, dataId);

        publishOaResult(scConfig.getDataPermissionApplyTag(), agreedProcess, "agree");
        publishOaResult(scConfig.getDataPermissionApplyTag(), refusedProcess, "refuse");

        assertEquals("agree", awaitResult(agreedProcess));
        assertEquals("refuse", awaitResult(refusedProcess));
        String sql = "select source_data_id from sys_user_data_permission where sys_user_id = ? and data_permission_code = ? and is_read = 1";
        assertEquals(List.of(dataId), jdbcTemplate.queryForList(sql, Long.class, agreedUser, code));
        assertEquals(List.of(), jdbcTemplate.queryForList(sql, Long.class, refusedUser, code));
    }

    /**
     * Inserts an OA apply record whose apply_content is a JSON array with a single entry granting
     * read on the given source data id. Returns the new process id, which the published OA result
     * must carry.
     */
    private String apply(long userId, String code, long dataId) {
        String processId = "proc" + newId();
        String content = "[{\"dataPermissionCode\":\"" + code + "\",\"sourceDataId\":" + dataId + ",\"isRead\":true}]";
        jdbcTemplate.update("insert into sys_oa_apply(id, user_id, process_id, apply_content) values (?, ?, ?, ?)", newId(), userId, processId, content);
        return processId;
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds, until the callback fills result. Returns
     * null if it never does, which then fails the equality check.
     */
    private String awaitResult(String processId) throws InterruptedException {
        String result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(100);
            result = jdbcTemplate.queryForObject("select result from sys_oa_apply where process_id = ?", String.class, processId);
        }
        return result;
    }
}
