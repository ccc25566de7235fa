/*
 * Base class for the menu and function-permission controller tests. It seeds the form platform's
 * Redis with form tables and per-platform menu trees, and it writes role, user and user-role rows
 * through jdbcTemplate. Each instance draws a random base in whole millions, and tests build their
 * ids as base plus small offsets. Row ids continue from base + 500000 so they stay out of that
 * range. formTable and addApp record what they wrote so that removeMenuData can delete it after
 * each test, and node and has read the JSON menu trees the controllers return.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.DynamicFormRedisKeyBuilder;
import com.valsalin.dynamicform.dao.repository.DynamicFormRedisRepository;
import com.valsalin.dynamicform.model.dto.FormAction;
import com.valsalin.dynamicform.model.dto.FormTable;
import com.valsalin.dynamicform.model.dto.MenuTree;
import com.valsalin.dynamicform.model.dto.MenuType;
import com.valsalin.dynamicform.model.dto.TableFunctionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * 菜单与功能权限测试的数据：表单与菜单树放进表单平台的 Redis（用后移除），角色/用户权限行写库。
 * 每个测试的 id 都是 base + n，互不相干。
 */
abstract class FunctionMenuTestSupport extends ApiTestSupport {

    @Autowired
    protected StringRedisTemplate stringRedisTemplate;

    @Autowired
    private DynamicFormRedisRepository dynamicFormRedisRepository;

    /**
     * A random multiple of 1,000,000 from 10^12 up to just under 9×10^12, which leaves the six low
     * digits free for offsets; removeMenuData recognises this instance's apps by menuId /
     * 1,000,000 being equal to base / 1,000,000, which holds for base + n whenever n is below one
     * million.
     */
    protected final long base = ThreadLocalRandom.current().nextLong(1_000_000L, 9_000_000L) * 1_000_000L;

    /**
     * Offset for permission and relation row ids; starting at 500000 keeps them clear of the small
     * offsets tests use for menus, tables, users and roles, so the first row written gets base +
     * 500000 and the next base + 500001.
     */
    private long rowSeq = 500_000;

    /**
     * Platforms whose menu-tree key was written, for cleanup; a platform added twice is processed
     * twice, and the second pass finds nothing more to remove.
     */
    private final List<String> platforms = new ArrayList<>();

    /**
     * Form table ids saved to Redis, which are removed from both the id hash and the name hash
     * after each test.
     */
    private final List<Long> tableIds = new ArrayList<>();

    /** 表单：启用的基本功能与扩展动作 */
    protected void formTable(long tableId, List<TableFunctionType> functions, Long... actionIds) {
        FormTable formTable = new FormTable();
        formTable.setId(tableId);
        // The name t_<id> is also the field removeMenuData deletes from the table-name hash, so
        // the two must stay in step.
        formTable.setTableName("t_" + tableId);
        formTable.setTableBasicFunction(functions);
        for (Long actionId : actionIds) {
            FormAction action = new FormAction();
            action.setId(actionId);
            // Each extended action gets a code and name derived from its id, so action base + 21
            // gets code act_ followed by that number.
            action.setActionCode("act_" + actionId);
            action.setActionName("动作" + actionId);
            formTable.getFormActionList().add(action);
        }
        dynamicFormRedisRepository.saveFormTable(formTable);
        // The id is recorded only after the save returns, so a save that throws leaves nothing to
        // clean up.
        tableIds.add(tableId);
    }

    /**
     * Builds a menu node whose name and code come from its id (menu_<id>), and check_permission
     * lookups by menuCode rely on that form; tableId is null for app and category nodes.
     */
    protected static MenuTree menu(long menuId, MenuType type, Long tableId, MenuTree... children) {
        MenuTree menu = new MenuTree();
        menu.setMenuId(menuId);
        menu.setMenuName("菜单" + menuId);
        menu.setMenuCode("menu_" + menuId);
        menu.setMenuType(type);
        menu.setSysTableId(tableId);
        // Copying into an ArrayList gives a resizable list, unlike the fixed-size Arrays.asList
        // view; a call with no children yields an empty list.
        menu.setChildren(new ArrayList<>(Arrays.asList(children)));
        return menu;
    }

    /** 把应用加到该登录平台的菜单树 */
    protected void addApp(String platform, MenuTree app) {
        String key = DynamicFormRedisKeyBuilder.buildMenuTreeKey(platform);
        // Read-modify-write of the platform's JSON array: apps already stored under the key are
        // kept and this one is appended, and an absent key starts a new array.
        String json = stringRedisTemplate.opsForValue().get(key);
        JSONArray apps = json == null ? new JSONArray() : JSON.parseArray(json);
        apps.add(JSON.toJSON(app));
        stringRedisTemplate.opsForValue().set(key, apps.toJSONString());
        platforms.add(platform);
    }

    protected void rolePermission(long roleId, long menuId, Long actionId, String value) {
        // When actionId is null the value is a string of basic-function letters such as AQ;
        // otherwise it is the grant for that extended action, such as Y or N.
        jdbcTemplate.update("insert into sys_function_permission(id, sys_user_role_id, sys_menu_id, sys_action_id, permission_value) values (?, ?, ?, ?, ?)",
                base + rowSeq++, roleId, menuId, actionId, value);
    }

    protected void userPermission(long userId, long menuId, Long actionId, String value) {
        jdbcTemplate.update("insert into sys_user_function_permission(id, sys_user_id, sys_menu_id, sys_action_id, permission_value) values (?, ?, ?, ?, ?)",
                base + rowSeq++, userId, menuId, actionId, value);
    }

    protected void userRole(long userId, long roleId) {
        // Links the user to the role, so that the role's permission rows apply when the user's
        // menus are resolved.
        jdbcTemplate.update("insert into sys_user_role_relation(id, sys_role_info_id, sys_user_info_id) values (?, ?, ?)", base + rowSeq++, roleId, userId);
    }

    /** 树中某菜单节点（含各层 children），无则 null */
    protected static JSONObject node(Object tree, long menuId) {
        // Depth-first search that returns the first match in pre-order: arrays are scanned in
        // order, and an object is checked before its children.
        if (tree instanceof JSONArray) {
            for (Object item : (JSONArray) tree) {
                JSONObject found = node(item, menuId);
                if (found != null) {
                    return found;
                }
            }
        } else if (tree instanceof JSONObject) {
            JSONObject menu = (JSONObject) tree;
            // getLongValue yields 0 when menuId is missing, so such a node never matches a
            // base-derived id.
            if (menu.getLongValue("menuId") == menuId) {
                return menu;
            }
            // A node without children passes null here, which matches neither branch and ends that
            // path with null.
            return node(menu.getJSONArray("children"), menuId);
        }
        return null;
    }

    /** 菜单节点某基本功能是否有权限，如 queryPermission */
    protected static Boolean has(JSONObject menu, String permission) {
        // getJSONObject returns null for a missing key, so a node lacking permissionValue or the
        // named function throws NullPointerException instead of returning false.
        return menu.getJSONObject("permissionValue").getJSONObject(permission).getBoolean("hasPermission");
    }

    @AfterEach
    void removeMenuData() {
        for (String platform : platforms) {
            String key = DynamicFormRedisKeyBuilder.buildMenuTreeKey(platform);
            JSONArray apps = JSON.parseArray(stringRedisTemplate.opsForValue().get(key));
            // Only this instance's apps are dropped. With base 4,200,000,000,000, app id base + 1
            // divides to 4,200,000, the same as base, while apps from concurrent tests fall in
            // other millions and stay.
            apps.removeIf(app -> ((JSONObject) app).getLongValue("menuId") / 1_000_000L == base / 1_000_000L);
            stringRedisTemplate.opsForValue().set(key, apps.toJSONString());
        }
        for (Long tableId : tableIds) {
            // Both hash entries written by saveFormTable are removed: the one keyed by id and the
            // one keyed by the t_<id> name.
            stringRedisTemplate.opsForHash().delete(DynamicFormRedisKeyBuilder.buildFormTableKey(), String.valueOf(tableId));
            stringRedisTemplate.opsForHash().delete(DynamicFormRedisKeyBuilder.buildFormTableNameKey(), "t_" + tableId);
        }
    }
}
