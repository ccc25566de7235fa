/*
 * Endpoints that return masked-display sensitive columns from SensitiveColumnService, either per
 * user or per table. Both ask for the DES_SENSITIVE type. The dependencies are final fields set
 * through the Lombok-generated constructor.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.dynamicform.enums.SensitiveTypeEnum;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.systemcenter.service.sc.business.SensitiveColumnService;
import com.valsalin.systemcenter.web.sc.api.ISensitiveColumnApi;

import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 敏感字段（脱敏显示类）
 */
@RestController
@RequestMapping("api/sc/sensitive")
@RequiredArgsConstructor
public class SensitiveColumnController implements ISensitiveColumnApi {

    private final SensitiveColumnService sensitiveColumnService;

    private final GateWayWebAuthService gateWayWebAuthService;

    /**
     * 未传用户时取登录用户
     */
    @Override
    public ApiResponse<Map<String, List<String>>> selectSensitiveColumnByUserId(Long userId) {
        if (userId == null) {
            // The gateway's current login user supplies the id. With no login, an
            // IllegalArgumentException is thrown rather than a failed response returned.
            LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
            if (loginUserInfo == null) {
                throw new IllegalArgumentException("用户未登录");
            }
            userId = loginUserInfo.getUserId();
        }
        // Whether the id was given or resolved, the same DES_SENSITIVE type code is passed.
        return ApiResponse.success(sensitiveColumnService.selectSensitiveColumnByUserId(userId, SensitiveTypeEnum.DES_SENSITIVE.getType()));
    }

    @Override
    public ApiResponse<List<String>> selectSensitiveByTableName(String tableName) {
        // The table name is forwarded as received, with the same type code.
        return ApiResponse.success(sensitiveColumnService.selectSensitiveColumnByTableName(tableName, SensitiveTypeEnum.DES_SENSITIVE.getType()));
    }
}
