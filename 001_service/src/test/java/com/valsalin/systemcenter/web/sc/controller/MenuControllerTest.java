/*
 * Tests the menu endpoints: the logged-in user's menu tree, the tree cut to one level, permission
 * checks, and business menus. Each test starts from one app with two categories, each holding one
 * sub-menu. menuA's table offers add, query and three extended actions, while menuB's offers only
 * query. Tree requests go directly through mockMvc with identity headers, and the other calls use
 * the shared helpers.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static com.valsalin.dynamicform.model.dto.TableFunctionType.ADD;
import static com.valsalin.dynamicform.model.dto.TableFunctionType.QUERY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.DynamicFormRedisKeyBuilder;
import com.valsalin.dynamicform.model.dto.MenuTree;
import com.valsalin.dynamicform.model.dto.MenuType;
import com.valsalin.systemcenter.web.sc.permssion.config.PermissionConfig;
import com.valsalin.systemcenter.web.sc.permssion.uti.MenuTreeConverter;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * IMenuApi：登录用户的菜单树（经 ScMenuController）、按层级的菜单树、权限校验、业务菜单
 */
class MenuControllerTest extends FunctionMenuTestSupport {

    @Autowired
    private PermissionConfig permissionConfig;

    @Autowired
    private MenuTreeConverter menuTreeConverter;

    private final long menuA = base + 3;
    /**
     * categoryB holds only menuB, so the tree shows whether a category left with no granted child
     * is dropped.
     */
    private final long categoryB = base + 5;
    private final long menuB = base + 6;
    private final long user = base + 31;
    private final long role = base + 41;
    /**
     * Third extended action on menuA's table, which specialActionIsShownWithoutGrant configures as
     * a special permission.
     */
    private final long specialAction = base + 23;

    @BeforeEach
    void menus() {
        formTable(base + 11, List.of(ADD, QUERY), base + 21, base + 22, specialAction);
        formTable(base + 12, List.of(QUERY));
        addApp("yuncai_ba", app());
    }

    /**
     * Built by a method so that the mall test can register the same shape on a second platform.
     */
    private MenuTree app() {
        return menu(base + 1, MenuType.APP, null,
                menu(base + 2, MenuType.MENU_CATEGORY, null, menu(menuA, MenuType.SUB_MENU, base + 11)),
                menu(categoryB, MenuType.MENU_CATEGORY, null, menu(menuB, MenuType.SUB_MENU, base + 12)));
    }

    private JSONObject menuTree(String loginSystem, Long userId, boolean admin) throws Exception {
        // The loginSystem header chooses the platform's tree; identity headers are added only for
        // a non-null user id, which lets a test call the endpoint unauthenticated.
        MockHttpServletRequestBuilder builder = get("/api/sc/menu/v1/select_menu_tree").header("loginSystem", loginSystem);
        if (userId != null) {
            builder.header("X-User-Id", userId).header("X-User-Name", "user" + userId).header("X-Login-From", loginSystem).header("X-Admin", admin);
        }
        // The body is decoded as UTF-8 explicitly so that Chinese names and messages compare
        // correctly.
        return JSON.parseObject(mockMvc.perform(builder).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    @Test
    void selectMenuTreeGivesPlainUserHisMenusWithoutEmptyOnes() throws Exception {
        userRole(user, role);
        // Only query on menuA is granted, so categoryB, whose sole child menuB has no grant, is
        // expected to be missing.
        rolePermission(role, menuA, null, "Q");
        JSONObject res = menuTree("yuncai_ba", user, false);
        assertNotNull(node(res.get("content"), menuA));
        assertNull(node(res.get("content"), categoryB));

        // Without identity headers the call is expected to return code 10010 instead of a tree.
        assertEquals("10010", menuTree("yuncai_ba", null, false).getString("code"));
    }

    @Test
    void selectMenuTreeGivesAdminEveryMenu() throws Exception {
        // No grant rows are written: the X-Admin header alone is expected to grant every function
        // on every menu.
        JSONObject res = menuTree("yuncai_ba", user, true);
        assertTrue(has(node(res.get("content"), menuA), "addPermission"));
        assertTrue(has(node(res.get("content"), menuB), "queryPermission"));
    }

    @Test
    void specialActionIsShownWithoutGrant() throws Exception {
        // 特殊权限取自配置 yifei.yuncai.sc.sepcial-permission-id-list（菜单id_动作id），启动时读入
        List<String> configured = permissionConfig.getSepcialPermissionIdList();
        // Marks menuA's third action as special in menuId_actionId form; the converter is then
        // called so it reloads the list it otherwise reads only at startup.
        permissionConfig.setSepcialPermissionIdList(List.of(menuA + "_" + specialAction));
        menuTreeConverter.specialActionIdList();
        try {
            userRole(user, role);
            rolePermission(role, menuA, null, "Q");
            // Grants only the first action; the second (base + 22) is neither granted nor special
            // and is expected to be absent from the list.
            rolePermission(role, menuA, base + 21, "Y");
            JSONArray actions = node(menuTree("yuncai_ba", user, false).get("content"), menuA)
                    .getJSONObject("permissionValue").getJSONArray("extendActionPermissionList");
            Map<Long, Boolean> granted = new HashMap<>();
            actions.forEach(x -> granted.put(((JSONObject) x).getLong("actionId"), ((JSONObject) x).getBoolean("hasPermission")));
            // Map.of equality requires exactly these two entries: the granted action is true, and
            // the special one is shown but false.
            assertEquals(Map.of(base + 21, true, specialAction, false), granted);
        } finally {
            // Puts back the configured list so that later tests see the original value.
            permissionConfig.setSepcialPermissionIdList(configured);
        }
    }

    @Test
    void mallMenuTreeIsNarrowedToTheLoginUsersStore() throws Exception {
        // The same tree is registered under the mall platform, so only the platform differs from
        // the other tests.
        addApp("yuncai_mall", app());
        long storeRole = base + 42;
        long store = base + 51;
        userRole(user, role);
        rolePermission(role, menuA, null, "Q");
        rolePermission(role, menuB, null, "Q");
        rolePermission(storeRole, menuB, null, "Q");
        // The store is linked to storeRole and the user to the store; the mall tree is expected to
        // be narrowed to what the store's role grants, so menuA disappears despite the user's own
        // grant.
        jdbcTemplate.update("insert into sys_store_role_relation(id, sys_role_id, store_id) values (?, ?, ?)", base + 61, storeRole, store);
        jdbcTemplate.update("insert into sys_user_store(id, sys_user_id, cus_store_id) values (?, ?, ?)", base + 62, user, store);
        JSONObject res = menuTree("yuncai_mall", user, false);
        assertNull(node(res.get("content"), menuA));
        assertNotNull(node(res.get("content"), menuB));
    }

    @Test
    void selectMenuTreeByLevelCutsTheTree() throws Exception {
        JSONObject apps = post("/api/sc/menu/v1/select_menu_tree_by_level?level=APP&platform=yuncai_ba", null);
        // At APP level the app node comes back without children.
        assertNull(node(apps.get("content"), base + 1).get("children"));

        JSONObject subMenus = post("/api/sc/menu/v1/select_menu_tree_by_level?level=SUB_MENU&platform=yuncai_ba", null);
        assertNotNull(node(subMenus.get("content"), menuB));
        // At SUB_MENU level the sub-menus are present but carry no permissionValue.
        assertNull(node(subMenus.get("content"), menuA).get("permissionValue"));

        // This call omits the platform and still gets the level error, with the rejected level
        // named in the message.
        assertEquals("菜单层级不正确:LEAF", post("/api/sc/menu/v1/select_menu_tree_by_level?level=LEAF", null).getString("desc"));
    }

    @Test
    void checkPermissionFillsHasPermission() throws Exception {
        userRole(user, role);
        rolePermission(role, menuA, null, "Q");
        rolePermission(role, menuB, null, "Q");
        rolePermission(role, menuA, base + 21, "Y");
        // Three lookups in one request: by menu code, function type and platform; by menu id and
        // function type; and by extended action id alone. The results come back in request order
        // with hasPermission filled in.
        JSONObject body = apiRequest(JSON.parseArray("""
                [{"menuCode": "menu_%d", "functionType": "QUERY", "platform": "yuncai_ba"}, {"sysMenuId": %d, "functionType": "ADD"}, {"sysActionId": %d}]"""
                .formatted(menuA, menuB, base + 21)));
        JSONArray content = call(HttpMethod.POST, "/api/sc/menu/v1/check_permission", body, user).getJSONArray("content");
        assertTrue(content.getJSONObject(0).getBoolean("hasPermission"));
        // menuB's grant is only Q, so its ADD check is false.
        assertFalse(content.getJSONObject(1).getBoolean("hasPermission"));
        assertTrue(content.getJSONObject(2).getBoolean("hasPermission"));

        // The same body sent without a user is rejected with a message asking the caller to log
        // in.
        assertEquals("请先登录系统！", post("/api/sc/menu/v1/check_permission", body).getString("desc"));
    }

    @Test
    void createBizMenuStoresAndPublishesTheMenu() throws Exception {
        // Names carry base so that rows from other runs cannot affect the count or the lookups
        // below.
        String name = "月报" + base;
        String second = "季报" + base;
        // A pre-existing row with show_order 1, present when the two new menus are created.
        jdbcTemplate.update("insert into sys_business_menu(id, menu_name, menu_code, sys_menu_category_id, show_order) values (?, ?, ?, 1, 1)", base + 72, "年报" + base, "code_" + base);
        JSONObject res = post("/api/sc/menu/v1/create_biz_menu", JSON.parseArray("""
                [{"menuName": "%s", "menuType": "report", "operateType": "INSERT"}, {"menuName": "%s", "menuType": "report", "operateType": "INSERT"}]"""
                .formatted(name, second)));
        assertEquals("200", res.getString("code"));
        // The two new menus are expected to get different show_order values.
        assertEquals(2, jdbcTemplate.queryForObject("select count(distinct show_order) from sys_business_menu where menu_name in (?, ?)", Integer.class, name, second));
        Long id = jdbcTemplate.queryForObject("select id from sys_business_menu where menu_name = ?", Long.class, name);
        // The menu code is built from the menu type and the new id, as biz_report_<id>.
        assertEquals("biz_report_" + id, jdbcTemplate.queryForObject("select menu_code from sys_business_menu where id = ?", String.class, id));
        // The created menu is also written into the business-menu value in Redis.
        assertTrue(stringRedisTemplate.opsForValue().get(DynamicFormRedisKeyBuilder.buildBizMenuKey()).contains(name));

        // A request without menuType is rejected with a parameter error.
        assertEquals("菜单参数不正确", post("/api/sc/menu/v1/create_biz_menu", JSON.parseArray("""
                [{"menuName": "%s", "operateType": "INSERT"}]""".formatted(name))).getString("desc"));
    }

    @Test
    void selectBizMenuFindsMenusByName() throws Exception {
        String name = "周报" + base;
        jdbcTemplate.update("insert into sys_business_menu(id, menu_name, menu_code, sys_menu_category_id) values (?, ?, ?, 1)", base + 71, name, "code_" + base);
        JSONObject res = post("/api/sc/menu/v1/selectBizMenu", JSON.parseArray("""
                [{"menuName": "%s"}]""".formatted(name)));
        // The answer groups matches in menuMap by menu name, and each name maps to a list of
        // menus.
        assertEquals("code_" + base, res.getJSONObject("content").getJSONObject("menuMap").getJSONArray(name).getJSONObject(0).getString("menuCode"));
    }
}
