/*
 * Seeds two locked users, each pointing at its own unlock process id, then publishes an agree
 * result for one and a refuse result for the other under the configured unlock tag. The agreed
 * user must end unlocked with zero failed logins and no process id. The refused user stays locked
 * with UNLOCK_DENY recorded.
 */
package com.valsalin.systemcenter.service.sc.callback;

import static org.assertj.core.api.Assertions.assertThat;

import com.valsalin.systemcenter.web.sc.controller.ApiTestSupport;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;

/**
 * OA results of account unlock requests, delivered through the broker (the Redis list the broker stand-in reads)
 * to MqProcessor and the unlock callback.
 */
class UserUnLockCallBackTest extends ApiTestSupport {

    @Value("${yifei.yuncai.sc.unlock-user-tag}")
    private String unlockTag;

    /**
     * A random ten-digit base; rnd and rnd + 1 are the two user ids and also form their process
     * ids, so repeated runs do not collide.
     */
    private final long rnd = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);

    private void lockedUser(long id, String processId) {
        jdbcTemplate.update("insert into sys_user(id,user_name,type,status,is_lock,locked_time,login_failed_times,un_lock_oa_id,is_delete)"
                + " values (?,?,1,0,1,now(),5,?,0)", id, "locked" + id, processId);
    }

    private Map<String, Object> user(long id) {
        return jdbcTemplate.queryForMap("select is_lock, login_failed_times, un_lock_oa_id from sys_user where id = ?", id);
    }

    @Test
    void approvedUnlockUnlocksAndRefusedOneIsRecorded() throws Exception {
        lockedUser(rnd, "proc-" + rnd);
        lockedUser(rnd + 1, "proc-" + (rnd + 1));
        publishOaResult(unlockTag, "proc-" + rnd, "agree");
        publishOaResult(unlockTag, "proc-" + (rnd + 1), "refuse");

        // Only the refused user's change is awaited. The agreed user is checked right afterwards,
        // relying on its result having been published first.
        await(() -> !user(rnd + 1).get("un_lock_oa_id").equals("proc-" + (rnd + 1)));
        assertThat(user(rnd)).containsEntry("is_lock", false).containsEntry("login_failed_times", 0).containsEntry("un_lock_oa_id", null);
        assertThat(user(rnd + 1)).containsEntry("is_lock", true).containsEntry("un_lock_oa_id", "UNLOCK_DENY");
    }
}
