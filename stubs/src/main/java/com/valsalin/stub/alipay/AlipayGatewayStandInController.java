/* Stand-in for Alipay's open-platform gateway (openapi.alipay.com/gateway.do): the one call the project makes, alipay.system.oauth.token (auth code -> user id and token), served under /stub/alipay; auth codes are put in over HTTP, kept in memory and valid once. Requests are not signature-checked. */
package com.valsalin.stub.alipay;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 支付宝网关替身：授权码换取用户 id（alipay.system.oauth.token）。
 * 授权码由 POST /stub/alipay/auth_code 登记（app_id、code、user_id 必填），换取一次后失效。
 */
@RestController
@RequestMapping("/stub/alipay")
public class AlipayGatewayStandInController {

    private static final String OAUTH_TOKEN_METHOD = "alipay.system.oauth.token";

    private static final long EXPIRES_IN = 1296000L;

    /** app_id/code -> user_id */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    /**
     * 登记授权码：{"app_id": "...", "code": "...", "user_id": "2088..."}
     */
    @PostMapping("/auth_code")
    public ApiResponse<Boolean> saveAuthCode(@RequestBody JSONObject authCode) {
        String appId = authCode.getString("app_id");
        String code = authCode.getString("code");
        String userId = authCode.getString("user_id");
        if (StringUtils.isAnyBlank(appId, code, userId)) {
            return ApiResponse.failed("app_id、code、user_id 必填");
        }
        codes.put(appId + "/" + code, userId);
        return ApiResponse.success(true);
    }

    /**
     * 网关：公共参数 method、app_id，业务参数 grant_type、code（表单或查询参数）
     */
    @PostMapping("/gateway.do")
    public Map<String, Object> gateway(@RequestParam Map<String, String> params) {
        String method = params.get("method");
        String responseKey = StringUtils.defaultString(method).replace('.', '_') + "_response";
        if (!OAUTH_TOKEN_METHOD.equals(method)) {
            return error("error_response", "40004", "Business Failed", "isv.invalid-method", "不存在的方法名");
        }
        if (StringUtils.isBlank(params.get("app_id"))) {
            return error(responseKey, "40001", "Missing Required Arguments", "isv.missing-app-id", "缺少AppID参数");
        }
        if (!"authorization_code".equals(params.get("grant_type"))) {
            return error(responseKey, "40002", "Invalid Arguments", "isv.grant-type-invalid", "不支持的grantType类型");
        }
        String userId = codes.remove(params.get("app_id") + "/" + params.get("code"));
        if (userId == null) {
            return error(responseKey, "40002", "Invalid Arguments", "isv.code-invalid", "授权码code无效");
        }
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("user_id", userId);
        token.put("access_token", IdUtil.fastSimpleUUID());
        token.put("expires_in", EXPIRES_IN);
        token.put("refresh_token", IdUtil.fastSimpleUUID());
        token.put("re_expires_in", EXPIRES_IN * 2);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(responseKey, token);
        result.put("sign", "");
        return result;
    }

    private static Map<String, Object> error(String responseKey, String code, String msg, String subCode, String subMsg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("sub_code", subCode);
        body.put("sub_msg", subMsg);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(responseKey, body);
        result.put("sign", "");
        return result;
    }
}
