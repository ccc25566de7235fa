/* Stand-in for WeChat's API server (api.weixin.qq.com): the calls the WxJava clients (WxMaService, WxMpService) make, served under /stub/wechat; users (openId, unionId, login code) and phone codes are put in over HTTP and kept in memory. */
package com.valsalin.stub.wechat;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 微信接口替身：access_token、code2session、手机号、scheme、短链、订阅消息、模板消息、用户信息。
 * 用户按 appid + openid 登记（POST /stub/wechat/user），发出的消息可由 GET /stub/wechat/sent 查看。
 * 手机号 code 由 POST /stub/wechat/phone_code 登记（code、phoneNumber 必填），换取一次后失效。
 */
@RestController
@RequestMapping("/stub/wechat")
public class WechatApiStandInController {

    private static final Set<String> ENV_VERSIONS = Set.of("release", "trial", "develop");

    /** access_token -> appid */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** appid/openid -> 用户 */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** appid/code -> appid/openid，一次有效 */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** 手机号 code -> 手机号，一次有效 */
    private final Map<String, String> phoneCodes = new ConcurrentHashMap<>();
    private final List<JSONObject> sent = new CopyOnWriteArrayList<>();

    /**
     * 登记用户：appid、openid 必填，可带 unionid、nickname、subscribe（默认 1）、code（小程序登录 code）
     */
    @PostMapping("/user")
    public ApiResponse<Boolean> saveUser(@RequestBody JSONObject user) {
        String appid = user.getString("appid");
        String openid = user.getString("openid");
        if (StringUtils.isAnyBlank(appid, openid)) {
            return ApiResponse.failed("appid、openid 必填");
        }
        user.putIfAbsent("subscribe", 1);
        users.put(appid + "/" + openid, user);
        if (StringUtils.isNotBlank(user.getString("code"))) {
            codes.put(appid + "/" + user.getString("code"), appid + "/" + openid);
        }
        return ApiResponse.success(true);
    }

    /**
     * 登记手机号 code：{"code": "...", "phoneNumber": "13800000000"}
     */
    @PostMapping("/phone_code")
    public ApiResponse<Boolean> savePhoneCode(@RequestBody JSONObject phoneCode) {
        String code = phoneCode.getString("code");
        String phoneNumber = phoneCode.getString("phoneNumber");
        if (StringUtils.isAnyBlank(code, phoneNumber)) {
            return ApiResponse.failed("code、phoneNumber 必填");
        }
        phoneCodes.put(code, phoneNumber);
        return ApiResponse.success(true);
    }

    /**
     * 已发出的订阅消息和模板消息
     */
    @GetMapping("/sent")
    public ApiResponse<List<JSONObject>> listSent(@RequestParam(value = "touser", required = false) String touser) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject message : sent) {
            if (touser == null || touser.equals(message.getString("touser"))) {
                result.add(message);
            }
        }
        return ApiResponse.success(result);
    }

    @GetMapping("/cgi-bin/token")
    public Map<String, Object> token(@RequestParam(value = "appid", required = false) String appid,
                                     @RequestParam(value = "secret", required = false) String secret) {
        if (StringUtils.isBlank(appid)) {
            return error(41002, "appid missing");
        }
        if (StringUtils.isBlank(secret)) {
            return error(41004, "appsecret missing");
        }
        // Any non-blank secret gets a token and grant_type is not read, while WeChat checks the
        // secret against the appid; tokens here never expire despite expires_in 7200, and earlier
        // tokens stay valid.
        String token = IdUtil.fastSimpleUUID();
        tokens.put(token, appid);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("access_token", token);
        result.put("expires_in", 7200);
        return result;
    }

    @GetMapping("/sns/jscode2session")
    public Map<String, Object> code2Session(@RequestParam(value = "appid", required = false) String appid,
                                            @RequestParam(value = "js_code", required = false) String jsCode) {
        // Only appid and js_code are read; WeChat also requires the secret and grant_type before
        // it exchanges a login code.
        String userKey = codes.remove(appid + "/" + jsCode);
        if (userKey == null) {
            return error(40029, "invalid code");
        }
        JSONObject user = users.get(userKey);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("openid", user.getString("openid"));
        result.put("unionid", user.getString("unionid"));
        result.put("session_key", IdUtil.fastSimpleUUID());
        return result;
    }

    @PostMapping("/wxa/business/getuserphonenumber")
    public Map<String, Object> getUserPhoneNumber(@RequestParam(value = "access_token", required = false) String accessToken,
                                                  @RequestBody String body) {
        // Any non-blank access_token passes here, even one this stub never issued, whereas WeChat
        // rejects an unknown token with 40001.
        if (StringUtils.isBlank(accessToken)) {
            return error(41001, "access_token missing");
        }
        String phoneNumber = phoneCodes.remove(StringUtils.defaultString(JSON.parseObject(body).getString("code")));
        if (phoneNumber == null) {
            return error(40029, "invalid code");
        }
        Map<String, Object> phoneInfo = new LinkedHashMap<>();
        phoneInfo.put("phoneNumber", phoneNumber);
        phoneInfo.put("purePhoneNumber", phoneNumber);
        // The country code is fixed and purePhoneNumber repeats phoneNumber, whereas WeChat gives
        // the user's own country code and leaves it out of purePhoneNumber.
        phoneInfo.put("countryCode", "86");
        Map<String, Object> result = error(0, "ok");
        result.put("phone_info", phoneInfo);
        return result;
    }

    @PostMapping("/wxa/generatescheme")
    public Map<String, Object> generateScheme(@RequestParam(value = "access_token", required = false) String accessToken,
                                              @RequestBody String body) {
        if (!tokens.containsKey(String.valueOf(accessToken))) {
            return invalidToken();
        }
        JSONObject jumpWxa = JSON.parseObject(body).getJSONObject("jump_wxa");
        String envVersion = jumpWxa == null ? "release" : StringUtils.defaultIfBlank(jumpWxa.getString("env_version"), "release");
        if (!ENV_VERSIONS.contains(envVersion)) {
            return error(40097, "invalid args: env_version " + envVersion);
        }
        Map<String, Object> result = error(0, "ok");
        result.put("openlink", "weixin://dl/business/?t=" + IdUtil.fastSimpleUUID().substring(0, 13));
        return result;
    }

    @PostMapping("/wxa/genwxashortlink")
    public Map<String, Object> generateShortLink(@RequestParam(value = "access_token", required = false) String accessToken,
                                                 @RequestBody String body) {
        if (!tokens.containsKey(String.valueOf(accessToken))) {
            return invalidToken();
        }
        if (StringUtils.isBlank(JSON.parseObject(body).getString("page_url"))) {
            return error(40066, "invalid url");
        }
        Map<String, Object> result = error(0, "ok");
        result.put("link", "#小程序://" + tokens.get(accessToken) + "/" + IdUtil.fastSimpleUUID().substring(0, 12));
        return result;
    }

    /**
     * 小程序订阅消息：接收人须是该小程序登记过的用户
     */
    @PostMapping("/cgi-bin/message/subscribe/send")
    public Map<String, Object> sendSubscribeMessage(@RequestParam(value = "access_token", required = false) String accessToken,
                                                    @RequestBody String body) {
        return send("subscribe", accessToken, JSON.parseObject(body), false);
    }

    /**
     * 公众号模板消息：接收人须是关注了该公众号的用户
     */
    @PostMapping("/cgi-bin/message/template/send")
    public Map<String, Object> sendTemplateMessage(@RequestParam(value = "access_token", required = false) String accessToken,
                                                   @RequestBody String body) {
        return send("template", accessToken, JSON.parseObject(body), true);
    }

    @GetMapping("/cgi-bin/user/info")
    public Map<String, Object> userInfo(@RequestParam(value = "access_token", required = false) String accessToken,
                                        @RequestParam(value = "openid", required = false) String openid) {
        if (!tokens.containsKey(String.valueOf(accessToken))) {
            return invalidToken();
        }
        JSONObject user = users.get(tokens.get(accessToken) + "/" + openid);
        if (user == null) {
            return error(40003, "invalid openid");
        }
        // The whole registered record is returned whatever its subscribe value, while WeChat gives
        // little more than openid and subscribe for a user who does not follow the account.
        Map<String, Object> result = new LinkedHashMap<>(user);
        result.remove("appid");
        result.remove("code");
        return result;
    }

    private Map<String, Object> send(String type, String accessToken, JSONObject message, boolean requireSubscribe) {
        if (!tokens.containsKey(String.valueOf(accessToken))) {
            return invalidToken();
        }
        if (StringUtils.isBlank(message.getString("template_id"))) {
            return error(40037, "invalid template_id");
        }
        String appid = tokens.get(accessToken);
        JSONObject user = users.get(appid + "/" + message.getString("touser"));
        if (user == null) {
            return error(40003, "invalid openid");
        }
        // Subscribe messages skip any consent check here, whereas WeChat refuses them when the
        // user has not accepted that template.
        if (requireSubscribe && user.getIntValue("subscribe") != 1) {
            return error(43004, "require subscribe");
        }
        long msgId = IdUtil.getSnowflakeNextId();
        message.put("type", type);
        message.put("appid", appid);
        message.put("msgid", msgId);
        sent.add(message);
        Map<String, Object> result = error(0, "ok");
        result.put("msgid", msgId);
        return result;
    }

    private Map<String, Object> invalidToken() {
        return error(40001, "invalid credential, access_token is invalid or not latest");
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errcode", code);
        result.put("errmsg", msg);
        return result;
    }
}
