/* Stand-in for the maker's framework library (com.valsalin.framework): the sign-in side of the gateway.
 * The gateway signs the user in and passes the request on with the user in headers:
 *   X-User-Id      user id (Long)
 *   X-User-Name    user name
 *   X-Login-From   platform, a LoginFrom name (default yuncai_ba)
 *   X-Customer-Id  customer id (Long, optional)
 *   X-Admin        "true" for a super administrator (optional)
 * When X-User-Name is given and the project keeps that user's login JSON in Redis
 * (yifei:login:user_name:{loginFrom}:{userName}, Spring-serialize template), the user is built from it first;
 * the headers then fill in or override. No request, or neither id nor a stored login: no user (null). */
package com.valsalin.framework.auth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.redis.RedisHelper;
import jakarta.servlet.http.HttpServletRequest;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 网关登录信息
 */
@Service
public class GateWayWebAuthService {

    private static final Logger log = LoggerFactory.getLogger(GateWayWebAuthService.class);

    public static final String HEADER_USER_ID = "X-User-Id";
    public static final String HEADER_USER_NAME = "X-User-Name";
    public static final String HEADER_LOGIN_FROM = "X-Login-From";
    public static final String HEADER_CUSTOMER_ID = "X-Customer-Id";
    public static final String HEADER_ADMIN = "X-Admin";

    private static final String LOGIN_KEY_PREFIX = "yifei:login:user_name:";

    /**
     * 当前请求的登录用户，未登录返回 null
     */
    public LoginUserInfo getCurrentLoginUserInfo() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (!(attributes instanceof ServletRequestAttributes)) {
            return null;
        }
        HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
        String userId = request.getHeader(HEADER_USER_ID);
        String userName = request.getHeader(HEADER_USER_NAME);
        String loginFrom = StringUtils.defaultIfBlank(request.getHeader(HEADER_LOGIN_FROM), LoginFrom.yuncai_ba.name());
        if (StringUtils.isAllBlank(userId, userName)) {
            return null;
        }

        LoginUserInfo userInfo = null;
        if (StringUtils.isNotBlank(userName)) {
            Object stored = RedisHelper.getSpringSerializeRedisTemplate().opsForValue()
                    .get(LOGIN_KEY_PREFIX + loginFrom + ":" + userName);
            if (stored != null) {
                userInfo = getCurrentLoginUser(JSON.parseObject(String.valueOf(stored)), loginFrom);
            }
        }
        if (userInfo == null) {
            userInfo = new LoginUserInfo();
            userInfo.setLoginFrom(toLoginFrom(loginFrom));
        }
        if (StringUtils.isNotBlank(userName)) {
            userInfo.setUserName(userName);
        }
        if (StringUtils.isNotBlank(userId)) {
            userInfo.setUserId(Long.valueOf(userId.trim()));
            userInfo.setId(userInfo.getUserId());
        }
        String customerId = request.getHeader(HEADER_CUSTOMER_ID);
        if (StringUtils.isNotBlank(customerId)) {
            userInfo.setCustomerId(Long.valueOf(customerId.trim()));
        }
        String admin = request.getHeader(HEADER_ADMIN);
        if (StringUtils.isNotBlank(admin)) {
            userInfo.setAdmin(Boolean.parseBoolean(admin.trim()));
        }
        if (userInfo.getUserId() == null) {
            log.warn("GateWayWebAuthService.getCurrentLoginUserInfo.noUserId.userName={}", userName);
            return null;
        }
        return userInfo;
    }

    /**
     * 由登录信息 JSON 构造登录用户（后台任务以任务创建人身份执行时使用）。
     * 读取的键：userId（缺省取 id）、id、userName、customerId、parentUserId、admin。
     */
    public LoginUserInfo getCurrentLoginUser(JSONObject userInfo, String loginFrom) {
        if (userInfo == null) {
            return null;
        }
        LoginUserInfo loginUserInfo = new LoginUserInfo();
        Long userId = userInfo.getLong("userId");
        Long id = userInfo.getLong("id");
        loginUserInfo.setUserId(userId != null ? userId : id);
        loginUserInfo.setId(id != null ? id : userId);
        loginUserInfo.setUserName(userInfo.getString("userName"));
        loginUserInfo.setCustomerId(userInfo.getLong("customerId"));
        loginUserInfo.setParentUserId(userInfo.getLong("parentUserId"));
        loginUserInfo.setAdmin(Boolean.TRUE.equals(userInfo.getBoolean("admin")));
        loginUserInfo.setLoginFrom(toLoginFrom(StringUtils.defaultIfBlank(loginFrom, userInfo.getString("loginFrom"))));
        return loginUserInfo;
    }

    private static LoginFrom toLoginFrom(String loginFrom) {
        if (StringUtils.isBlank(loginFrom)) {
            return LoginFrom.yuncai_ba;
        }
        for (LoginFrom value : LoginFrom.values()) {
            if (value.name().equalsIgnoreCase(loginFrom.trim())) {
                return value;
            }
        }
        throw new IllegalArgumentException("unknown login platform: " + loginFrom);
    }
}
