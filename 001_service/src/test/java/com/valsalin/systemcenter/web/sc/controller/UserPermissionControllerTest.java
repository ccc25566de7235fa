/*
 * Checks the batch permission endpoint with a role grant, a user who has a full-read row and one
 * exclusion, and a user who has only the role. Each user is queried for a list of data ids plus
 * one id under an unknown code, and the answers are compared in request order.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class UserPermissionControllerTest extends DataPermissionTestSupport {

    private static final String URL = "/api/sc/permission/v1/select_user_data_permission";

    /**
     * fullUser has the -1 row, so base+3 is readable without its own grant, base+2 is refused by
     * its exclusion, and base+1 comes through the role. roleOnlyUser reads only base+1. The
     * unknown code is false for both users, and an empty request answers an error desc.
     */
    @Test
    void userHoldsDataReadAloneOrUnderFullReadUnlessExcluded() throws Exception {
        String code = "dp" + newId();
        long roleId = newId();
        long base = newId();
        putConfig(code, "t" + code, false);
        long fullUser = insertUser(newId(), roleId);
        long roleOnlyUser = insertUser(newId(), roleId);
        insertRolePermission(roleId, code, base + 1, true, false);
        insertUserPermission(fullUser, code, -1L, true, false);
        insertUserPermission(fullUser, code, base + 2, false, true);

        assertEquals(List.of(true, false, true, false), check(fullUser, code, base + 1, base + 2, base + 3));
        assertEquals(List.of(true, false, false, false), check(roleOnlyUser, code, base + 1, base + 2, base + 3));
        assertEquals("请选择账号", post(URL, new JSONObject()).getString("desc"));
    }

    /** hasPermission of the given data ids under `code`, then of the first id under an unknown code. */
    private List<Boolean> check(long userId, String code, long... dataIds) throws Exception {
        JSONArray list = new JSONArray();
        for (long dataId : dataIds) {
            list.add(item(dataId, code));
        }
        // The extra item reuses dataIds[0] under a code that has no config, so dataIds must hold
        // at least one id.
        list.add(item(dataIds[0], "no" + code));
        JSONObject request = new JSONObject();
        request.put("userId", userId);
        request.put("dataPermissionList", list);
        // The answers are read by position, so the endpoint has to keep the request order.
        return post(URL, request).getJSONArray("content").stream()
                .map(x -> ((JSONObject) x).getBoolean("hasPermission")).collect(Collectors.toList());
    }

    private static JSONObject item(long dataId, String code) {
        JSONObject item = new JSONObject();
        item.put("dataId", dataId);
        item.put("dataPermissionCode", code);
        return item;
    }
}
