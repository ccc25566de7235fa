/*
 * Checks the SQL behind three repository queries by seeding rows with the inherited jdbcTemplate,
 * calling each query and comparing the result to values worked out by hand. Every row id, role,
 * menu and user id in a test is an offset from the random seed field, and each test inserts its
 * own rows, so tests share no data. The rolePermission and userPermission helpers write permission
 * rows, and byKey flattens permission query results into maps that can be compared.
 */
package com.valsalin.systemcenter.web.sc.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.systemcenter.web.sc.controller.ApiTestSupport;
import com.valsalin.systemcenter.web.sc.dao.repository.SysFunctionPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysRoleInfoDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserFunctionPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserTrackLogDbRepository;
import com.valsalin.systemcenter.web.sc.entity.CommonFunctionPermission;
import com.valsalin.systemcenter.web.sc.model.dto.track.TrackDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.RoleIdInfoDto;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * The mapper XML queries the permission and report jobs rest on, against MariaDB; each test rolls back.
 */
@Transactional
class PermissionQueryTest extends ApiTestSupport {

    /**
     * Formats the report range as whole-second strings, the form TrackDTO takes for its start and
     * end times.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Autowired
    private SysFunctionPermissionDbRepository functionPermissionDbRepository;

    @Autowired
    private SysUserFunctionPermissionDbRepository userFunctionPermissionDbRepository;

    @Autowired
    private SysRoleInfoDbRepository sysRoleInfoDbRepository;

    @Autowired
    private SysUserTrackLogDbRepository sysUserTrackLogDbRepository;

    /**
     * A random multiple of 100 from 100,000,000,000 up to 800,000,000,000; JUnit builds a new
     * instance for each test method by default, so each test draws its own seed.
     */
    private final long seed = ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L) * 100;

    /**
     * Writes straight to the table without going through the repository; a null actionId makes a
     * menu-level row, and isDelete 1 makes a soft-deleted one.
     */
    private void rolePermission(long id, long roleId, long menuId, Long actionId, String value, int isDelete) {
        jdbcTemplate.update("insert into sys_function_permission(id, sys_user_role_id, sys_menu_id, sys_action_id, permission_value, is_delete) values (?, ?, ?, ?, ?, ?)",
                id, roleId, menuId, actionId, value, isDelete);
    }

    /**
     * Same as rolePermission, but the row belongs to a user id instead of a role id.
     */
    private void userPermission(long id, long userId, long menuId, Long actionId, String value, int isDelete) {
        jdbcTemplate.update("insert into sys_user_function_permission(id, sys_user_id, sys_menu_id, sys_action_id, permission_value, is_delete) values (?, ?, ?, ?, ?, ?)",
                id, userId, menuId, actionId, value, isDelete);
    }

    /** menuId_actionId (0 for no action) → value, as the permission service keys the rows. */
    private static Map<String, String> byKey(List<? extends CommonFunctionPermission> rows) {
        Map<String, String> result = new TreeMap<>();
        rows.forEach(x -> {
            // A row with no action is keyed as menu_0; for example, menu 10 with a null action
            // gives 10_0.
            String key = x.getSysMenuId() + "_" + (x.getSysActionId() == null ? 0L : x.getSysActionId());
            // put returns the previous value, so a second row for the same key fails the test;
            // each query must collapse duplicate rows itself.
            assertNull(result.put(key, x.getPermissionValue()), "one row per menu and action: " + key);
        });
        return result;
    }

    /**
     * The role union joins the normal letters across the given roles and yields one action row,
     * which is Y if any role grants the action; the user union keeps its own values as stored.
     */
    @Test
    void functionPermissionUnionsMergeNormalValuesAndKeepOneActionRow() {
        long menu = seed + 10;
        long otherMenu = seed + 11;
        long action = seed + 20;
        // roles: normal strings joined across roles, an action granted by any role is Y
        rolePermission(seed + 100, seed, menu, null, "AM", 0);
        rolePermission(seed + 101, seed + 1, menu, null, "Dq", 0);
        rolePermission(seed + 102, seed, menu, action, "N", 0);
        rolePermission(seed + 103, seed + 1, menu, action, "Y", 0);
        // This row is deleted, and role seed+2 below is not in the queried list, so otherMenu must
        // not appear at all.
        rolePermission(seed + 104, seed, otherMenu, null, "V", 1);
        rolePermission(seed + 105, seed + 2, otherMenu, null, "E", 0);

        // For the menu row, AM from role seed followed by Dq from role seed+1 gives AMDq; for the
        // action row, N and Y give Y.
        assertEquals(Map.of(menu + "_0", "AMDq", menu + "_" + action, "Y"),
                byKey(functionPermissionDbRepository.selectFunctionByRoleUnion(List.of(seed, seed + 1))));
        // A role with no rows yields an empty list, not null, because byKey iterates over the
        // result.
        assertEquals(Map.of(), byKey(functionPermissionDbRepository.selectFunctionByRoleUnion(List.of(-1L))));

        // one user: denials (lower case) and N actions stay, deleted rows and other users' rows do not
        long userId = seed + 30;
        userPermission(seed + 200, userId, menu, null, "Am", 0);
        // The lower-case d is kept after Am, giving Amd, and the N action row is not dropped.
        userPermission(seed + 201, userId, menu, null, "d", 0);
        userPermission(seed + 202, userId, menu, action, "N", 0);
        userPermission(seed + 203, userId, otherMenu, null, "X", 1);
        userPermission(seed + 204, userId + 1, otherMenu, null, "E", 0);

        assertEquals(Map.of(menu + "_0", "Amd", menu + "_" + action, "N"),
                byKey(userFunctionPermissionDbRepository.selectFunctionByUserUnion(userId)));
    }

    /**
     * Roles joined for a user must leave out deleted roles and deleted links, appear once each,
     * and be ordered by id.
     */
    @Test
    void roleInfoByUserJoinsIdsAndNamesOfLiveRolesInIdOrder() {
        String roleSql = "insert into sys_role_info(id, user_role_name, user_role_status, is_delete) values (?, ?, 1, ?)";
        // Inserted out of id order, so the expected order can only come from sorting, not from
        // insertion.
        jdbcTemplate.update(roleSql, seed + 1, "second" + seed, 0);
        jdbcTemplate.update(roleSql, seed, "first" + seed, 0);
        // A deleted role that is still linked by a live relation below; it must be left out.
        jdbcTemplate.update(roleSql, seed + 2, "deleted" + seed, 1);
        // A live role reached only through a deleted relation; it must be left out.
        jdbcTemplate.update(roleSql, seed + 3, "unlinked" + seed, 0);
        long userId = seed + 30;
        String relationSql = "insert into sys_user_role_relation(id, sys_user_info_id, sys_role_info_id, is_delete) values (?, ?, ?, ?)";
        jdbcTemplate.update(relationSql, seed + 40, userId, seed + 1, 0);
        jdbcTemplate.update(relationSql, seed + 41, userId, seed, 0);
        // A second link to the same role; the role must still appear only once.
        jdbcTemplate.update(relationSql, seed + 42, userId, seed, 0);
        jdbcTemplate.update(relationSql, seed + 43, userId, seed + 2, 0);
        jdbcTemplate.update(relationSql, seed + 44, userId, seed + 3, 1);

        RoleIdInfoDto info = sysRoleInfoDbRepository.getRoleInfoByUserId(userId);
        assertEquals(seed + "," + (seed + 1), info.getRoleId());
        assertEquals("first" + seed + ",second" + seed, info.getRoleName());

        // A user with no relations gives null rather than a DTO with empty fields.
        assertNull(sysRoleInfoDbRepository.getRoleInfoByUserId(userId + 1));
    }

    /**
     * Groups live clicks by menu and button inside an inclusive time range, ranks the groups by
     * click count, and pages over the groups.
     */
    @Test
    void trackReportCountsClicksPerMenuButtonWithinTheTimeRange() {
        // A random minute offset from a fixed base, so each run uses its own ten-minute window.
        LocalDateTime start = LocalDateTime.of(2001, 1, 1, 0, 0).plusMinutes(ThreadLocalRandom.current().nextLong(500_000));
        LocalDateTime end = start.plusMinutes(10);
        long menuA = seed;
        long menuB = seed + 1;
        // Expected counts are menuA/b1 = 3 (start, +1 and end, since end is inclusive), menuB/b1 =
        // 2 and menuA/b2 = 1; the deleted row, end+1s and start-1s are excluded.
        Object[][] rows = {
                {menuA, "b1", start, 0}, {menuA, "b1", start.plusMinutes(1), 0}, {menuA, "b1", end, 0},
                {menuA, "b2", start.plusMinutes(2), 0},
                {menuB, "b1", start.plusMinutes(3), 0}, {menuB, "b1", start.plusMinutes(4), 0},
                {menuA, "b1", start.plusMinutes(5), 1},
                {menuA, "b1", end.plusSeconds(1), 0}, {menuA, "b2", start.minusSeconds(1), 0}};
        long id = seed + 100;
        for (Object[] row : rows) {
            jdbcTemplate.update("insert into sys_user_track_log(id, menu_id, menu_name, button_name, create_time, is_delete) values (?, ?, ?, ?, ?, ?)",
                    id++, row[0], "menu" + row[0], row[1], row[2], row[3]);
        }

        TrackDTO param = new TrackDTO();
        param.setStartTime(start.format(TIME));
        param.setEndTime(end.format(TIME));
        // Page 1 with size 2 keeps the two largest groups; menuA/b2, with 1 click, falls to page
        // 2.
        Page<TrackDTO> page = new Page<>(1, 2);
        List<TrackDTO> report = sysUserTrackLogDbRepository.selectUserTrackLogReportList(page, param);

        assertEquals(List.of(menuA + "/menu" + menuA + "/b1=3", menuB + "/menu" + menuB + "/b1=2"),
                report.stream().map(x -> x.getMenuId() + "/" + x.getMenuName() + "/" + x.getButtonName() + "=" + x.getClickNum()).toList());
        // The total counts groups, not log rows: three groups from nine inserted rows.
        assertEquals(3, page.getTotal());
    }
}
