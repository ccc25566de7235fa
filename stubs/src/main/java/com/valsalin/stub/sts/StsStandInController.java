/* Stand-in for Aliyun's STS server (sts.aliyuncs.com): the one call the project makes, AssumeRole (RAM role -> temporary AccessKeyId/AccessKeySecret/SecurityToken), answered in the JSON the aliyun-java-sdk-core AssumeRoleResponse unmarshaller reads. Served under /stub/sts; the SDK only speaks HTTPS, so StsStandInHttpsConnector also opens it on a TLS port. Credentials are generated per call and not kept; requests are not signature-checked. */
package com.valsalin.stub.sts;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.RandomUtil;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 阿里云 STS 替身：AssumeRole 扮演角色，按请求生成临时凭证（有效期 = 当前时间 + DurationSeconds，缺省 3600 秒）。
 */
@RestController
@RequestMapping("/stub/sts")
public class StsStandInController {

    /**
     * RPC 风格调用：参数都在查询串里（SDK 用 POST 发送，GET 亦可）
     */
    @RequestMapping({"", "/"})
    public ResponseEntity<Map<String, Object>> call(@RequestParam(value = "Action", required = false) String action,
                                                    @RequestParam(value = "RoleArn", required = false) String roleArn,
                                                    @RequestParam(value = "RoleSessionName", required = false) String roleSessionName,
                                                    @RequestParam(value = "DurationSeconds", required = false) Long durationSeconds) {
        String requestId = IdUtil.randomUUID().toUpperCase();
        if (!"AssumeRole".equals(action)) {
            return error(404, requestId, "InvalidAction.NotFound", "Specified api is not found, please check your url and method.");
        }
        if (StringUtils.isAnyBlank(roleArn, roleSessionName)) {
            return error(400, requestId, "MissingParameter", "RoleArn and RoleSessionName are mandatory for this action.");
        }
        Map<String, Object> credentials = new LinkedHashMap<>();
        credentials.put("AccessKeyId", "STS." + RandomUtil.randomString(24));
        credentials.put("AccessKeySecret", RandomUtil.randomString(44));
        credentials.put("SecurityToken", RandomUtil.randomString(256));
        credentials.put("Expiration", Instant.now().plusSeconds(durationSeconds == null ? 3600L : durationSeconds).truncatedTo(ChronoUnit.SECONDS).toString());

        // 角色 id 由 RoleArn 得出，同一角色不变
        Map<String, Object> assumedRoleUser = new LinkedHashMap<>();
        assumedRoleUser.put("Arn", roleArn + "/" + roleSessionName);
        assumedRoleUser.put("AssumedRoleId", (roleArn.hashCode() & Integer.MAX_VALUE) + ":" + roleSessionName);

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("RequestId", requestId);
        result.put("AssumedRoleUser", assumedRoleUser);
        result.put("Credentials", credentials);
        return ResponseEntity.ok(result);
    }

    private static ResponseEntity<Map<String, Object>> error(int status, String requestId, String code, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("RequestId", requestId);
        result.put("HostId", "sts.aliyuncs.com");
        result.put("Code", code);
        result.put("Message", message);
        return ResponseEntity.status(status).body(result);
    }
}
