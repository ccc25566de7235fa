/* Stand-in for Alipay's open-platform gateway (openapi.alipay.com/gateway.do): the one call the project makes, alipay.system.oauth.token (auth code -> user id and token), served under /stub/alipay; auth codes are put in over HTTP, kept in memory and valid once. A request's RSA2 signature is checked with the app public key valsalin.stub.alipay.app-public-key and every answer is signed with valsalin.stub.alipay.gateway-private-key (key pairs made for this stand-in: stubs/alipay/stand-in-keys.properties). */
package com.valsalin.stub.alipay;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.IdUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.asymmetric.Sign;
import cn.hutool.crypto.asymmetric.SignAlgorithm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 支付宝网关替身：授权码换取用户 id（alipay.system.oauth.token）。
 * 请求须带应用私钥的 RSA2 签名（除 sign 外的非空参数按名排序，以 & 连接 name=value），应答用网关私钥签名。
 * 授权码由 POST /stub/alipay/auth_code 登记（app_id、code、user_id 必填），换取一次后失效。
 */
@RestController
@RequestMapping("/stub/alipay")
public class AlipayGatewayStandInController {

    private static final String OAUTH_TOKEN_METHOD = "alipay.system.oauth.token";

    private static final long EXPIRES_IN = 1296000L;

    /** app_id/code -> user_id */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    /** 验证请求签名（应用公钥） */
    private final Sign appSign;

    /** 应答签名（网关私钥） */
    private final Sign gatewaySign;

    public AlipayGatewayStandInController(@Value("${valsalin.stub.alipay.app-public-key}") String appPublicKey,
                                          @Value("${valsalin.stub.alipay.gateway-private-key}") String gatewayPrivateKey) {
        // Every request is verified with this one configured app public key whatever its app_id,
        // while Alipay's gateway verifies with the public key registered for that app_id.
        this.appSign = SecureUtil.sign(SignAlgorithm.SHA256withRSA, null, appPublicKey);
        this.gatewaySign = SecureUtil.sign(SignAlgorithm.SHA256withRSA, gatewayPrivateKey, null);
    }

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
        // Any app_id is taken and registered codes never expire here, while Alipay's gateway
        // issues auth codes itself when a user authorizes and lets them expire.
        codes.put(appId + "/" + code, userId);
        return ApiResponse.success(true);
    }

    /**
     * 网关：公共参数 method、app_id，业务参数 grant_type、code（表单或查询参数）
     */
    @PostMapping("/gateway.do")
    public String gateway(@RequestParam Map<String, String> params) {
        String method = params.get("method");
        String responseKey = StringUtils.defaultString(method).replace('.', '_') + "_response";
        // Every method but alipay.system.oauth.token gets the invalid-method error, while Alipay's
        // gateway serves many methods.
        if (!OAUTH_TOKEN_METHOD.equals(method)) {
            return error("error_response", "40004", "Business Failed", "isv.invalid-method", "不存在的方法名");
        }
        if (StringUtils.isBlank(params.get("app_id"))) {
            return error(responseKey, "40001", "Missing Required Arguments", "isv.missing-app-id", "缺少AppID参数");
        }
        if (!"RSA2".equals(params.get("sign_type")) || !signedByApp(params)) {
            return error(responseKey, "40002", "Invalid Arguments", "isv.invalid-signature", "验签出错，请确认应用私钥与应用公钥是否匹配");
        }
        // Only authorization_code is accepted, while Alipay's alipay.system.oauth.token also takes
        // grant_type refresh_token.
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
        return signed(responseKey, token);
    }

    private boolean signedByApp(Map<String, String> params) {
        Map<String, String> signedParams = new TreeMap<>(params);
        String sign = signedParams.remove("sign");
        String content = signedParams.entrySet().stream().filter(e -> StringUtils.isNotEmpty(e.getValue()))
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        try {
            return StringUtils.isNotBlank(sign) && appSign.verify(content.getBytes(StandardCharsets.UTF_8), Base64.decode(sign));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * 应答：{"<method>_response": body, "sign": 网关私钥对 body 原文的签名}
     */
    private String signed(String responseKey, Map<String, Object> body) {
        String content = JSON.toJSONString(body);
        String sign = Base64.encode(gatewaySign.sign(content.getBytes(StandardCharsets.UTF_8)));
        return "{\"" + responseKey + "\":" + content + ",\"sign\":\"" + sign + "\"}";
    }

    private String error(String responseKey, String code, String msg, String subCode, String subMsg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("sub_code", subCode);
        body.put("sub_msg", subMsg);
        return signed(responseKey, body);
    }
}
