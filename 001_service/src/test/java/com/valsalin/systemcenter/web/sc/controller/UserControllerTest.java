/*
 * Covers the user endpoints by seeding sys_user, sys_role_info and relation rows with
 * jdbcTemplate, calling the service over HTTP, then checking the answer, the tables and the Redis
 * keys the service writes. Ids are the seed plus small offsets, and a phone number is derived from
 * the seed, so each test has its own users, employees (seed + 50 and up), customers (seed + 90 and
 * up) and roles. Calls that involve WeChat, Alipay, customers or master-data users first post the
 * needed records to the /stub endpoints on the same port, so the service's later outbound calls
 * find them. Where a call needs a signed-in user, the seed is passed as the last argument of call
 * or get.
 */
package com.valsalin.systemcenter.web.sc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.systemcenter.service.config.AlipayConfig;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

/**
 * IUserApi through HTTP: lookups, saving and upkeep of accounts, mini-program and customer sync, Redis user info,
 * WeChat and Alipay binding (through the WeChat and Alipay stand-ins on the program's own port).
 */
class UserControllerTest extends ApiTestSupport {

    private static final String BASE = "/api/sc/user";

    /**
     * The last test swaps this bean's key and then restores it; the bean is the one the running
     * service uses, so the change reaches its Alipay calls.
     */
    @Autowired
    private AlipayConfig alipayConfig;

    /**
     * A multiple of 100; for example, 1,234,567,890 × 100 gives 123,456,789,000.
     */
    private final long seed = ThreadLocalRandom.current().nextLong(1_000_000_000L, 8_000_000_000L) * 100;

    /**
     * With that seed, seed / 100 % 100,000,000 is 34,567,890, so the phone is 13934567890.
     */
    private final String phone = "139" + (seed / 100 % 100_000_000L);

    /**
     * Inserts an enabled live user named user<id>, with name name<id> and password 'old'. The
     * tests use parentUserId 0 for a main account and otherwise point it at the main account.
     * customer_code is "C" + customerId, which becomes Cnull when customerId is null.
     */
    private void user(long id, Long employeeId, Long customerId, long parentUserId, int type) {
        jdbcTemplate.update("insert into sys_user(id, user_name, name, employee_id, type, status, customer_id, customer_code, parent_user_id, password, is_delete)"
                + " values (?, ?, ?, ?, ?, 0, ?, ?, ?, 'old', 0)", id, "user" + id, "name" + id, employeeId, type, customerId, "C" + customerId, parentUserId);
    }

    /**
     * Inserts an enabled, live role named role<id>.
     */
    private void role(long id) {
        jdbcTemplate.update("insert into sys_role_info(id, user_role_name, user_role_status, is_delete) values (?, ?, 1, 0)", id, "role" + id);
    }

    /**
     * Reads exactly one row; queryForMap throws if the query finds none or several.
     */
    private Map<String, Object> row(String sql, Object... args) {
        return jdbcTemplate.queryForMap(sql, args);
    }

    /**
     * Role ids from the user's links that have is_delete = 0 only.
     */
    private List<Long> liveRoleIds(long userId) {
        return jdbcTemplate.queryForList("select sys_role_info_id from sys_user_role_relation where sys_user_info_id = ? and is_delete = 0", Long.class, userId);
    }

    /**
     * A GET with no body; userId is the signed-in user or null.
     */
    private JSONObject get(String url, Long userId) throws Exception {
        return call(HttpMethod.GET, url, null, userId);
    }

    @Test
    void saveUserSingleInsertsThenUpdatesWithRoles() throws Exception {
        role(seed);
        role(seed + 1);
        // A new account: with no id it is inserted, holding role seed.
        JSONObject saved = post(BASE + "/v1/save_single_user", Map.of("userName", "u" + seed, "name", "张三", "employeeId", seed,
                "phone", phone, "roleIdList", List.of(seed)));
        assertEquals("200", saved.getString("code"));
        Map<String, Object> user = row("select id, type, status, password, phone, update_pass from sys_user where user_name = ?", "u" + seed);
        // The service assigns the id, so it is read back by account name.
        long id = ((Number) user.get("id")).longValue();
        // The service fills in type 1, status 0 and the default password. The phone is stored
        // encrypted, so the test matches it by encrypting it the same way.
        assertEquals(1, user.get("type"));
        assertEquals(0, user.get("status"));
        assertEquals("Sc@123456", user.get("password"));
        assertEquals(AesUtil.encryptMysql(phone, "valsalin"), user.get("phone"));
        assertEquals(List.of(seed), liveRoleIds(id));

        // Saving with the same id updates the row: the name is replaced and the role list is
        // swapped from seed to seed + 1.
        post(BASE + "/v1/save_single_user", Map.of("id", id, "userName", "u" + seed, "name", "李四", "roleIdList", List.of(seed + 1)));
        assertEquals("李四", row("select name from sys_user where id = ?", id).get("name"));
        assertEquals(List.of(seed + 1), liveRoleIds(id));
    }

    @Test
    void saveUserSingleRefusesTakenAccountsPhonesEmployeesAndUnknownIds() throws Exception {
        // This first account takes the account name, the employee and the phone that the refusals
        // below run into.
        post(BASE + "/v1/save_single_user", Map.of("userName", "u" + seed, "employeeId", seed, "phone", phone));
        // Each of the next three refusals reuses one taken value: first the account name, then the
        // phone, then the employee.
        assertEquals("账号已存在", post(BASE + "/v1/save_single_user", Map.of("userName", "u" + seed)).getString("desc"));
        assertEquals("手机号已被使用", post(BASE + "/v1/save_single_user", Map.of("userName", "v" + seed, "phone", phone)).getString("desc"));
        assertEquals("该账号绑定的员工已绑定了其他账号，请勿重复绑定！",
                post(BASE + "/v1/save_single_user", Map.of("userName", "v" + seed, "employeeId", seed)).getString("desc"));
        // A request with no userName is refused, and so is one with an id that matches no user.
        assertEquals("用户名称不能为空", post(BASE + "/v1/save_single_user", Map.of("name", "x")).getString("desc"));
        assertEquals("用户不存在", post(BASE + "/v1/save_single_user", Map.of("id", seed, "userName", "v" + seed)).getString("desc"));
        // None of the refused calls inserted a row under v<seed>.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from sys_user where user_name = ?", Integer.class, "v" + seed));
    }

    @Test
    void lookupsByIdEmployeeAndCustomer() throws Exception {
        // seed is an employee's account; seed + 1 is the main account of customer seed + 90, and
        // seed + 2 is its sub-account.
        user(seed, seed + 50, null, 0, 1);
        user(seed + 1, null, seed + 90, 0, 2);
        user(seed + 2, null, seed + 90, seed + 1, 2);

        assertEquals("user" + seed, get(BASE + "/v1/select_user?userId=" + seed, null).getJSONObject("content").getString("userName"));
        assertEquals(seed, get(BASE + "/v1/select_user_by_employee_id?employeeId=" + (seed + 50), null).getJSONObject("content").getLongValue("id"));
        // The customer lookup answers the main account seed + 1, not its sub-account.
        assertEquals(seed + 1, get(BASE + "/v1/select_user_by_customer?customerId=" + (seed + 90), null).getJSONObject("content").getLongValue("id"));
        // An unknown id answers with null content rather than an error message.
        assertNull(get(BASE + "/v1/select_user?userId=" + (seed + 3), null).get("content"));

        // Of the two employee ids only seed + 50 has an account, so one record comes back.
        JSONObject byEmployees = post(BASE + "/v1/select_by_employee_by_employee", Map.of("employeeIdList", List.of(seed + 50, seed + 51)));
        assertEquals(1, byEmployees.getJSONArray("content").size());
    }

    @Test
    void selectExistsUserListMatchesAccountOrPhone() throws Exception {
        user(seed, null, null, 0, 1);
        user(seed + 1, null, null, 0, 1);
        // seed + 1 gets the encrypted phone and status 1.
        jdbcTemplate.update("update sys_user set phone = ?, status = 1 where id = ?", AesUtil.encryptMysql(phone, "valsalin"), seed + 1);

        // The account name matches seed and the phone matches seed + 1, so both come back.
        JSONObject both = post(BASE + "/v1/select_exists_user_list", Map.of("userName", "user" + seed, "phone", phone));
        assertEquals(2, both.getJSONArray("content").size());
        // status 0 keeps only seed, the one still at status 0.
        JSONObject enabledOnly = post(BASE + "/v1/select_exists_user_list", Map.of("userName", "user" + seed, "phone", phone, "status", 0));
        assertEquals(List.of(seed), enabledOnly.getJSONArray("content").stream().map(x -> ((JSONObject) x).getLong("id")).toList());
        // With neither an account name nor a phone, the list is empty.
        assertEquals(0, post(BASE + "/v1/select_exists_user_list", Map.of()).getJSONArray("content").size());
    }

    @Test
    void selectConditionUserPagesUsersWithTheirRoles() throws Exception {
        role(seed);
        role(seed + 1);
        user(seed, null, seed + 90, 0, 2);
        user(seed + 1, null, seed + 90, 0, 2);
        // User seed holds both roles and seed + 1 holds none.
        jdbcTemplate.update("insert into sys_user_role_relation(id, sys_user_info_id, sys_role_info_id, is_delete) values (?, ?, ?, 0), (?, ?, ?, 0)",
                seed + 10, seed, seed, seed + 11, seed, seed + 1);

        // Page 2 of size 1 over the customer's two users: totalNum is 2, and the one record on
        // that page is seed.
        JSONObject page = post(BASE + "/v1/select_condition_user", Map.of("customerId", seed + 90, "pageNum", 2, "pageSize", 1)).getJSONObject("content");
        assertEquals(2, page.getIntValue("totalNum"));
        JSONObject last = page.getJSONArray("records").getJSONObject(0);
        assertEquals(seed, last.getLongValue("id"));
        // The user's role ids and role names each come as one comma-joined string, seed first.
        assertEquals(seed + "," + (seed + 1), last.getString("roleId"));
        assertEquals("role" + seed + ",role" + (seed + 1), last.getString("roleName"));
    }

    @Test
    void employeeDepartmentAndStatusChangesReachTheirAccounts() throws Exception {
        user(seed, seed + 50, null, 0, 1);
        user(seed + 1, seed + 51, null, 0, 1);

        // The department change for employee seed + 50 and status 1 for employee seed + 51 each
        // reach only the matching account.
        assertEquals("200", post(BASE + "/v1/batch_update_department_by_employee", Map.of("employeeIdList", List.of(seed + 50), "departmentId", "D" + seed)).getString("code"));
        assertEquals("200", post(BASE + "/v1/batch_update_status_by_employee", Map.of("employeeIdList", List.of(seed + 51), "status", 1)).getString("code"));
        assertEquals("D" + seed, row("select department_id from sys_user where id = ?", seed).get("department_id"));
        // The department change leaves status at 0.
        assertEquals(0, row("select status from sys_user where id = ?", seed).get("status"));
        assertEquals(1, row("select status from sys_user where id = ?", seed + 1).get("status"));

        // A request with no employee list is refused, and so is one with no status, each with its
        // own message.
        assertEquals("员工id为空", post(BASE + "/v1/batch_update_department_by_employee", Map.of("departmentId", "D")).getString("desc"));
        assertEquals("员工状态为空", post(BASE + "/v1/batch_update_status_by_employee", Map.of("employeeIdList", List.of(seed + 51))).getString("desc"));
    }

    @Test
    void batchActivateUserSetsTheCustomersAccounts() throws Exception {
        user(seed, null, seed + 90, 0, 2);
        // Activates the accounts of customer seed + 90, so is_activate becomes 1.
        assertTrue(post(BASE + "/v1/batch_activate_user", Map.of("customerIdList", List.of(seed + 90), "activate", 1, "operateUserName", "op")).getBoolean("content"));
        assertEquals(1, row("select is_activate from sys_user where id = ?", seed).get("is_activate"));
        // Without customerIdList the call is refused.
        assertEquals("参数为空", post(BASE + "/v1/batch_activate_user", Map.of("activate", 1)).getString("desc"));
    }

    @Test
    void resetPasswordSetsTheDefaultPasswordOfTheCustomersMainAccount() throws Exception {
        user(seed, null, seed + 90, 0, 2);
        user(seed + 1, null, seed + 90, seed, 2);
        // Only the main account (parent 0) gets the default password, and the sub-account keeps
        // 'old'; a customer with no account gives user-not-found.
        assertEquals("200", get(BASE + "/v1/reset_password?customerId=" + (seed + 90), null).getString("code"));
        assertEquals("Sc@123456", row("select password from sys_user where id = ?", seed).get("password"));
        assertEquals("old", row("select password from sys_user where id = ?", seed + 1).get("password"));
        assertEquals("用户不存在", get(BASE + "/v1/reset_password?customerId=" + (seed + 91), null).getString("desc"));
    }

    @Test
    void customerInfoInRedisIsSyncedThenAppendedForTheLoginUser() throws Exception {
        user(seed, null, seed + 90, 0, 2);
        // The sync reads customerCode from the customer record posted here.
        post("/stub/cus/customer", Map.of("id", seed + 90, "customerCode", "K" + seed, "customerName", "n", "enableStatus", 1));
        // The key of the cached customer info ends in the account name.
        String key = "yifei:login:user_customer:user" + seed;

        // After the sync, the cached value carries the customer's code K<seed>.
        assertTrue(post(BASE + "/v1/syn_customer_info_redis", Map.of("customerIdList", List.of(seed + 90))).getBoolean("content"));
        assertEquals("K" + seed, JSON.parseObject((String) RedisHelper.getSpringSerializeRedisTemplate().opsForValue().get(key)).getString("customerCodes"));

        get(BASE + "/v1/append_user_info?customerIds=" + (seed + 91) + "," + (seed + 90) + "&customerCode=K2", seed);
        // Signed in as seed, the append adds seed + 91 and code K2; seed + 90 is sent too, but it
        // is already cached.
        JSONObject appended = JSON.parseObject((String) RedisHelper.getSpringSerializeRedisTemplate().opsForValue().get(key));
        // Existing entries keep their place, new ones follow, and seed + 90 is not repeated, which
        // gives seed + 90, seed + 91 and K<seed>, K2.
        assertEquals((seed + 90) + "," + (seed + 91), appended.getString("customerIds"));
        assertEquals("K" + seed + ",K2", appended.getString("customerCodes"));

        // A call with no signed-in user is refused, and so is one with an empty customer list.
        assertEquals("无法获取登录用户信息", get(BASE + "/v1/append_user_info?customerIds=1&customerCode=K", null).getString("desc"));
        assertEquals("参数为空", post(BASE + "/v1/syn_customer_info_redis", Map.of("customerIdList", List.of())).getString("desc"));
    }

    @Test
    void synMiniProgramUserCreatesOrUpdatesTheCustomersAccount() throws Exception {
        user(seed, null, seed + 90, 0, 2);
        // The customer's existing account gets the open id.
        assertEquals("200", post(BASE + "/v1/syn_mini_user", Map.of("customerId", seed + 90, "customerCode", "C" + (seed + 90), "nickName", "nick", "openId", "o" + seed)).getString("code"));
        assertEquals("o" + seed, row("select open_id from sys_user where id = ?", seed).get("open_id"));

        // Customer seed + 91 has no account, so one is created with the customerCode as account
        // name, type 2 and the default password.
        post(BASE + "/v1/batch_syn_mini_user", List.of(Map.of("customerId", seed + 91, "customerCode", "N" + seed, "phone", phone, "openId", "p" + seed)));
        Map<String, Object> created = row("select user_name, type, open_id, parent_user_id, password from sys_user where customer_id = ?", seed + 91);
        assertEquals("N" + seed, created.get("user_name"));
        assertEquals(2, created.get("type"));
        assertEquals("Sc@123456", created.get("password"));

        // Both customers now have an account, so two records come back.
        JSONObject mini = post(BASE + "/v1/select_mini_user_by_customer_id", Map.of("customerIdList", List.of(seed + 90, seed + 91)));
        assertEquals(2, mini.getJSONArray("content").size());

        // Customer seed + 93 sends a code that is already used as an account name, so the call is
        // refused and nothing is inserted.
        assertEquals("账号已存在", post(BASE + "/v1/syn_mini_user", Map.of("customerId", seed + 93, "customerCode", "N" + seed)).getString("desc"));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from sys_user where customer_id = ?", Integer.class, seed + 93));
        // A single sync without customerCode is refused, and so is an empty batch.
        assertEquals("参数为空", post(BASE + "/v1/syn_mini_user", Map.of("customerId", seed + 92)).getString("desc"));
        assertEquals("参数为空", post(BASE + "/v1/batch_syn_mini_user", List.of()).getString("desc"));
    }

    @Test
    void selectSaleManCustomerListsCustomersOfTheSalesmenInTheUsersDepartments() throws Exception {
        // Account seed belongs to employee seed + 50.
        user(seed, seed + 50, null, 0, 1);
        // Employee seed + 50 is placed in departments A<seed> and B<seed>.
        post("/stub/mdm/user", Map.of("id", seed + 50, "mdmDepartmentId", "A" + seed + ",B" + seed));
        // Salesman seed + 60 carries the code B<seed>, one of those departments.
        post("/stub/mdm/salesman", Map.of("id", seed + 60, "userId", seed + 51, "oaDingdingCode", "B" + seed));
        // There are two customers, and only seed + 90 is tied to the salesman below.
        post("/stub/cus/customer", Map.of("id", seed + 90, "customerCode", "K" + seed, "customerName", "客户" + seed, "enableStatus", 1));
        post("/stub/cus/customer", Map.of("id", seed + 91, "customerCode", "L" + seed, "customerName", "other", "enableStatus", 1));
        call(HttpMethod.POST, "/stub/cus/customer_salesman?customerId=" + (seed + 90) + "&salesmanId=" + (seed + 60), null, null);

        // Signed in as seed, the answer maps the id of seed + 90, as a string, to its name; seed +
        // 91 has no salesman and is left out.
        JSONObject answer = call(HttpMethod.POST, BASE + "/v1/select_sale_man_customer", null, seed);
        assertEquals(Map.of(String.valueOf(seed + 90), "客户" + seed), answer.getJSONObject("content").getInnerMap());
        // Without a signed-in user the call is refused.
        assertEquals("无法获取登录用户信息", call(HttpMethod.POST, BASE + "/v1/select_sale_man_customer", null, null).getString("desc"));
    }

    @Test
    void synAccountCustomerInfoSetsStatusOfAccountAndSubAccountsAndKeepsTheCustomerUser() throws Exception {
        user(seed, null, seed + 90, 0, 2);
        user(seed + 1, null, seed + 90, seed, 2);
        post("/stub/cus/customer", Map.of("id", seed + 90, "customerCode", "K" + seed, "customerName", "客户" + seed, "enableStatus", 1));

        // Status 1 for main account seed also reaches its sub-account seed + 1, and customer_name
        // is taken from the customer record.
        assertTrue(post(BASE + "/v1/syn_account_customer_info", Map.of("userIdList", List.of(seed), "status", 1)).getBoolean("content"));
        assertEquals(Map.of("status", 1, "customer_name", "客户" + seed), row("select status, customer_name from sys_user where id = ?", seed));
        assertEquals(1, row("select status from sys_user where id = ?", seed + 1).get("status"));
        // The sys_customer_user row for the customer holds its code and the same status.
        assertEquals(Map.of("customer_code", "K" + seed, "status", 1), row("select customer_code, status from sys_customer_user where customer_id = ?", seed + 90));
        // Without status the call is refused.
        assertEquals("参数为空", post(BASE + "/v1/syn_account_customer_info", Map.of("userIdList", List.of(seed))).getString("desc"));
    }

    @Test
    void synUserInfo2UserInfoRedisRefreshesOrDropsTheLoginInfo() throws Exception {
        user(seed, null, null, 0, 1);
        user(seed + 1, null, null, 0, 1);
        jdbcTemplate.update("update sys_user set status = 1 where id = ?", seed + 1);
        // The prefix of the login info keys; appending the id gives ...:user<seed>, which is the
        // account name.
        String key = "yifei:login:user_name:yuncai_ba:user";
        // Both accounts have cached login info with a token, and the entry for seed holds a stale
        // name.
        RedisHelper.getSpringSerializeRedisTemplate().opsForValue().set(key + seed, JSON.toJSONString(Map.of("id", seed, "token", "t", "name", "old")));
        RedisHelper.getSpringSerializeRedisTemplate().opsForValue().set(key + (seed + 1), JSON.toJSONString(Map.of("id", seed + 1, "token", "t")));

        // seed is enabled, so its entry is rewritten with the name from sys_user and keeps its
        // token; seed + 1 has status 1, so its key is removed.
        post(BASE + "/v1/syn_user_info_redis", Map.of("id", seed));
        post(BASE + "/v1/syn_user_info_redis", Map.of("id", seed + 1));
        JSONObject login = JSON.parseObject((String) RedisHelper.getSpringSerializeRedisTemplate().opsForValue().get(key + seed));
        assertEquals("name" + seed, login.getString("name"));
        assertEquals("t", login.getString("token"));
        assertFalse(RedisHelper.getSpringSerializeRedisTemplate().hasKey(key + (seed + 1)));
        // An id with no account is refused.
        assertEquals("用户不存在", post(BASE + "/v1/syn_user_info_redis", Map.of("id", seed + 2)).getString("desc"));
    }

    @Test
    void synAccountUserInfoSavesCustomerAccountsAndSubAccounts() throws Exception {
        role(seed);
        // With no parentUserId and a customerId, a type 2 main account is inserted.
        assertTrue(post(BASE + "/v1/syn_account_user_info", Map.of("userName", "a" + seed, "customerId", seed + 90)).getBoolean("content"));
        long parentId = ((Number) row("select id from sys_user where user_name = ?", "a" + seed).get("id")).longValue();
        assertEquals(2, row("select type from sys_user where id = ?", parentId).get("type"));

        // Adds a sub-account under it with role seed, then calls again with the first account
        // name, which updates that account's name instead of inserting a new one.
        post(BASE + "/v1/syn_account_user_info", Map.of("userName", "b" + seed, "parentUserId", parentId, "roleIdList", List.of(seed)));
        post(BASE + "/v1/syn_account_user_info", Map.of("userName", "a" + seed, "name", "改名"));
        long subId = ((Number) row("select id from sys_user where user_name = ? and parent_user_id = ?", "b" + seed, parentId).get("id")).longValue();
        assertEquals(List.of(seed), liveRoleIds(subId));
        assertEquals("改名", row("select name from sys_user where id = ?", parentId).get("name"));
        // Without userName the call is refused.
        assertEquals("用户名称不能为空", post(BASE + "/v1/syn_account_user_info", Map.of("name", "x")).getString("desc"));
    }

    @Test
    void bindDefaultMallUserStoreReplacesTheUsersStore() throws Exception {
        user(seed, null, null, 0, 2);
        // The second binding replaces the first, leaving one live store link, seed + 2.
        post(BASE + "/v1/bind_default_mall_user_store", apiRequest(Map.of("sysUserId", seed, "cusStoreId", seed + 1)));
        post(BASE + "/v1/bind_default_mall_user_store", apiRequest(Map.of("sysUserId", seed, "cusStoreId", seed + 2)));
        assertEquals(List.of(seed + 2), jdbcTemplate.queryForList("select cus_store_id from sys_user_store where sys_user_id = ? and is_delete = 0", Long.class, seed));
        // The default mall user cached in Redis is this user.
        assertEquals(seed, JSON.parseObject(RedisHelper.getRedisTemplate().opsForValue().get("yifei:login:defaultmalluser")).getLongValue("sysUserId"));
        // An unknown user id is refused.
        assertEquals("用户不存在", post(BASE + "/v1/bind_default_mall_user_store", apiRequest(Map.of("sysUserId", seed + 3, "cusStoreId", 1))).getString("desc"));
    }

    @Test
    void getWxOpenIdWritesTheOpenIdToTheAccountsOfThePhone() throws Exception {
        // An account with the encrypted phone and no open id or union id set by the insert.
        jdbcTemplate.update("insert into sys_user(id, user_name, type, status, phone, parent_user_id, is_delete) values (?, ?, 2, 0, ?, 0, 0)",
                seed, "user" + seed, AesUtil.encryptMysql(phone, "valsalin"));
        // A WeChat user for login code c<seed>, and a phone code p<seed> that resolves to the test
        // phone.
        post("/stub/wechat/user", Map.of("appid", "wx0000000000000001", "openid", "o" + seed, "unionid", "u" + seed, "code", "c" + seed));
        post("/stub/wechat/phone_code", Map.of("code", "p" + seed, "phoneNumber", phone));

        // The open id comes back, and both the open id and the union id are written to the account
        // found by that phone.
        JSONObject answer = post(BASE + "/v1/get_wx_open_id", Map.of("wxUserCode", "c" + seed, "wxPhoneCode", "p" + seed));
        assertEquals("o" + seed, answer.getString("content"));
        assertEquals(Map.of("open_id", "o" + seed, "union_id", "u" + seed), jdbcTemplate.queryForMap("select open_id, union_id from sys_user where id = ?", seed));

        // The same codes a second time give the WeChat auth failure, and a missing phone code has
        // its own message.
        assertEquals("微信认证失败", post(BASE + "/v1/get_wx_open_id", Map.of("wxUserCode", "c" + seed, "wxPhoneCode", "p" + seed)).getString("desc"));
        assertEquals("微信手机code不能为空", post(BASE + "/v1/get_wx_open_id", Map.of("wxUserCode", "c" + seed)).getString("desc"));
    }

    @Test
    void getAlipayUserIdWritesTheAlipayUserToTheLoginUser() throws Exception {
        jdbcTemplate.update("insert into sys_user(id, user_name, type, status, parent_user_id, is_delete) values (?, ?, 2, 0, 0, 0)", seed, "user" + seed);
        // Auth code a<seed> maps to the Alipay user 2088<seed>.
        post("/stub/alipay/auth_code", Map.of("app_id", "2021000000000000", "code", "a" + seed, "user_id", "2088" + seed));

        // Signed in as seed, the Alipay user id comes back and is written to that account.
        JSONObject answer = call(HttpMethod.POST, BASE + "/v1/get_alipay_user_id", Map.of("authCode", "a" + seed), seed);
        assertEquals("2088" + seed, answer.getString("content"));
        assertEquals("2088" + seed, jdbcTemplate.queryForObject("select alipay_user_id from sys_user where id = ?", String.class, seed));

        // The same code a second time is refused.
        assertEquals("调用支付宝授权接口失败", call(HttpMethod.POST, BASE + "/v1/get_alipay_user_id", Map.of("authCode", "a" + seed), seed).getString("desc"));
    }

    @Test
    void getAlipayUserIdFailsWhenTheGatewayRefusesTheSignature() throws Exception {
        jdbcTemplate.update("insert into sys_user(id, user_name, type, status, parent_user_id, is_delete) values (?, ?, 2, 0, 0, 0)", seed, "user" + seed);
        post("/stub/alipay/auth_code", Map.of("app_id", "2021000000000000", "code", "a" + seed, "user_id", "2088" + seed));
        // Keeps the configured key so it can be put back.
        String appPrivateKey = alipayConfig.getPrivateKey();
        // A new 2048-bit RSA key: its PKCS#8 bytes in Base64 become the signing key, so requests
        // are signed with a key that does not match the app's.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        alipayConfig.setPrivateKey(Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()));
        try {
            assertEquals("调用支付宝授权接口失败", call(HttpMethod.POST, BASE + "/v1/get_alipay_user_id", Map.of("authCode", "a" + seed), seed).getString("desc"));
        } finally {
            // Restores the key even if the assertion fails, since the bean serves the rest of the
            // suite.
            alipayConfig.setPrivateKey(appPrivateKey);
        }
        // The refused call wrote nothing to the account.
        assertNull(jdbcTemplate.queryForObject("select alipay_user_id from sys_user where id = ?", String.class, seed));
        // refused before the code was looked at: it still works when signed with the app's key
        assertEquals("2088" + seed, call(HttpMethod.POST, BASE + "/v1/get_alipay_user_id", Map.of("authCode", "a" + seed), seed).getString("content"));
    }
}
