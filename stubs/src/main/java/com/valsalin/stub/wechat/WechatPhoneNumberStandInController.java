/* Stand-in for WeChat's API server (api.weixin.qq.com): the mini-program phone-number call (wxa/business/getuserphonenumber, phone code -> phone number), served under /stub/wechat next to WechatApiStandInController; phone codes are put in over HTTP, kept in memory and valid once. */
package com.valsalin.stub.wechat;

import com.alibaba.fastjson.JSON;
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
 * 微信手机号替身：手机号 code 换手机号。code 由 POST /stub/wechat/phone_code 登记（code、phoneNumber 必填），换取一次后失效。
 */
@RestController
@RequestMapping("/stub/wechat")
public class WechatPhoneNumberStandInController {

    /** code -> 手机号 */
    private final Map<String, String> phoneCodes = new ConcurrentHashMap<>();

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

    @PostMapping("/wxa/business/getuserphonenumber")
    public Map<String, Object> getUserPhoneNumber(@RequestParam(value = "access_token", required = false) String accessToken,
                                                  @RequestBody String body) {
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
        phoneInfo.put("countryCode", "86");
        Map<String, Object> result = error(0, "ok");
        result.put("phone_info", phoneInfo);
        return result;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errcode", code);
        result.put("errmsg", msg);
        return result;
    }
}
