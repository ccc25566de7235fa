/*
 * Drives the function-permission endpoints over HTTP against one app tree on a single login
 * platform. That tree holds an app, one category and two sub-menus. menuA's form table has all
 * five basic functions plus one extended action, while menuB's table offers only query. Each test
 * writes its own grants, calls one endpoint, and checks either the per-menu hasPermission flags or
 * the stored permission strings.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static com.valsalin.dynamicform.model.dto.TableFunctionType.ADD;
import static com.valsalin.dynamicform.model.dto.TableFunctionType.DELETE;
import static com.valsalin.dynamicform.model.dto.TableFunctionType.EXPORT;
import static com.valsalin.dynamicform.model.dto.TableFunctionType.MODIFY;
import static com.valsalin.dynamicform.model.dto.TableFunctionType.QUERY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.model.dto.MenuType;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * IFunctionPermissionApi：URL 在服务根下，客户端以 GET 发送，用户 id 为请求体
 */
class FunctionPermissionControllerTest extends FunctionMenuTestSupport {

    /**
     * Offsets stay far below 500000, so these ids never collide with the permission row ids the
     * base class generates.
     */
    private final long menuA = base + 3;
    private final long menuB = base + 4;
    private final long action = base + 21;
    private final long user = base + 31;
    private final long role1 = base + 41;
    private final long role2 = base + 42;

    @BeforeEach
    void menus() {
        // menuA's table enables every basic function plus the extended action, so each of its
        // flags can come out either true or false.
        formTable(base + 11, List.of(ADD, MODIFY, DELETE, QUERY, EXPORT), action);
        // menuB's table enables only query, giving a menu that sits in the tree but that no test
        // here grants anything.
        formTable(base + 12, List.of(QUERY));
        addApp("yuncai_ba", menu(base + 1, MenuType.APP, null,
                menu(base + 2, MenuType.MENU_CATEGORY, null,
                        menu(menuA, MenuType.SUB_MENU, base + 11),
                        menu(menuB, MenuType.SUB_MENU, base + 12))));
    }

    @Test
    void selectFunctionPermissionListShowsGrantedAndNotGranted() throws Exception {
        userRole(user, role1);
        // Letter Q grants query only; the assertions expect add to stay false on the same menu,
        // and menuB to stay false as well.
        rolePermission(role1, menuA, null, "Q");
        // The user id travels as the request body of a GET, which is how the controller's client
        // sends it.
        JSONObject res = call(HttpMethod.GET, "/function_permission/v1/select_function_permission?platform=yuncai_ba", user, null);
        assertEquals("200", res.getString("code"));
        assertTrue(has(node(res.get("content"), menuA), "queryPermission"));
        assertFalse(has(node(res.get("content"), menuA), "addPermission"));
        assertFalse(has(node(res.get("content"), menuB), "queryPermission"));
    }

    @Test
    void selectUserFunctionPermissionListShowsOnlyGrantedMenusWithPermissionStringsMergedAcrossRoles() throws Exception {
        userRole(user, role1);
        userRole(user, role2);
        // Role grants merge as a union of letters: AQ from role1 plus ME from role2 gives add,
        // modify, query and export, while D for delete appears in neither role.
        rolePermission(role1, menuA, null, "AQ");
        rolePermission(role2, menuA, null, "ME");
        // For the same extended action one role says N and the other Y, and the test expects the
        // grant to win.
        rolePermission(role1, menuA, action, "N");
        rolePermission(role2, menuA, action, "Y");
        // This call carries no platform parameter; menus with no grant at all are expected to be
        // left out of the result.
        JSONObject res = call(HttpMethod.GET, "/function_permission/v1/select_user_function_permission", user, null);
        assertNull(node(res.get("content"), menuB));
        JSONObject a = node(res.get("content"), menuA);
        assertTrue(has(a, "addPermission") && has(a, "modifyPermission") && has(a, "queryPermission") && has(a, "exportPermission"));
        assertFalse(has(a, "deletePermission"));
        // The extended-action list has a single entry here, namely the action registered on
        // menuA's table.
        assertTrue(a.getJSONObject("permissionValue").getJSONArray("extendActionPermissionList").getJSONObject(0).getBoolean("hasPermission"));
    }

    @Test
    void userUpperCaseGrantsAndLowerCaseDenies() throws Exception {
        userRole(user, role1);
        rolePermission(role1, menuA, null, "AQ");
        // User rows override role rows letter by letter: lowercase a removes add granted by the
        // role, uppercase D adds delete, and Q stays granted because the user row leaves it alone.
        userPermission(user, menuA, null, "aD");
        JSONObject a = node(call(HttpMethod.GET, "/function_permission/v1/select_user_function_permission?platform=yuncai_ba", user, null).get("content"), menuA);
        assertFalse(has(a, "addPermission"));
        assertTrue(has(a, "deletePermission") && has(a, "queryPermission"));
    }

    @Test
    void selectFunctionPermissionListByCategoryMenuIdGivesTheRolesCategory() throws Exception {
        // No user-role link is needed, because this endpoint is queried by role id directly.
        rolePermission(role1, menuA, null, "AQ");
        // The body names the role, category node base + 2 and the platform; the response root is
        // that category, not the whole app.
        JSONObject res = call(HttpMethod.GET, "/function_permission/v1/select_function_permission_by_category", JSON.parseObject("""
                {"userRoleId": %d, "categoryMenuId": %d, "platform": "yuncai_ba"}""".formatted(role1, base + 2)), null);
        assertEquals(base + 2, res.getJSONObject("content").getLongValue("menuId"));
        assertTrue(has(node(res.get("content"), menuA), "addPermission"));
        assertFalse(has(node(res.get("content"), menuB), "queryPermission"));
    }

    @Test
    void saveFunctionPermissionStoresTheRolesValues() throws Exception {
        // Granting add and query yields the basic string AQ, while the granted extended action is
        // stored as a separate row with Y.
        JSONObject res = call(HttpMethod.GET, "/function_permission/v1/save_function_permission", JSON.parseObject("""
                {"userRoleId": %d, "permissionValueList": [{"menuId": %d, "addPermission": {"hasPermission": true},
                 "queryPermission": {"hasPermission": true}, "extendActionPermissionList": [{"actionId": %d, "hasPermission": true}]}]}"""
                .formatted(role1, menuA, action)), null);
        assertTrue(res.getBoolean("content"));
        // Ordering by the boolean sys_action_id is not null puts the basic-function row (null
        // action, false) before the action row, giving [AQ, Y]; is_delete = 0 skips logically
        // deleted rows.
        assertEquals(List.of("AQ", "Y"), jdbcTemplate.queryForList("select permission_value from sys_function_permission where sys_user_role_id = ? and is_delete = 0 order by sys_action_id is not null",
                String.class, role1));
    }

    @Test
    void saveUserFunctionPermissionAddsAndRemoves() throws Exception {
        // An enabled add with hasPermission false is stored as lowercase a, and an enabled delete
        // with true as uppercase D, so the stored string is aD.
        JSONObject add = call(HttpMethod.GET, "/function_permission/v1/save_user_function_permission", JSON.parseObject("""
                {"userId": %d, "addOrDelete": true, "permissionValueList": [{"menuId": %d,
                 "addPermission": {"isEnabled": true, "hasPermission": false}, "deletePermission": {"isEnabled": true, "hasPermission": true}}]}"""
                .formatted(user, menuA)), null);
        assertTrue(add.getBoolean("content"));
        String sql = "select permission_value from sys_user_function_permission where sys_user_id = ? and sys_menu_id = ? and is_delete = 0";
        assertEquals("aD", jdbcTemplate.queryForObject(sql, String.class, user, menuA));

        // 按用户列表删除是异步的
        JSONObject remove = call(HttpMethod.GET, "/function_permission/v1/save_user_function_permission", JSON.parseObject("""
                {"sysUserIdList": [%d], "addOrDelete": false, "permissionValueList": [{"menuId": %d,
                 "deletePermission": {"isEnabled": true, "hasPermission": true}}]}""".formatted(user, menuA)), null);
        assertTrue(remove.getBoolean("content"));
        // Polls up to 50 times at 100 ms, about five seconds, until removing delete leaves only a;
        // if the value never settles, the final assertion reports what was stored.
        for (int i = 0; i < 50 && !"a".equals(jdbcTemplate.queryForObject(sql, String.class, user, menuA)); i++) {
            Thread.sleep(100);
        }
        assertEquals("a", jdbcTemplate.queryForObject(sql, String.class, user, menuA));
    }
}
