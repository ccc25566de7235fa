/*
 * Declares a Feign client that asks valsalin-sc which columns must be masked, either for a user or
 * for a table.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Both calls are POSTs under api/sc/sensitive that pass query parameters. The per-user call has an
 * optional userId and returns a map from a string key to lists of column names.
 */
@FeignClient(name = "valsalin-sc",path = "api/sc/sensitive")
public interface ISensitiveColumnApi {

    /**
     * 查询用户需要脱敏的字段
     */
    @RequestMapping(path = "/v1/select_sensitive_column_by_user", method = RequestMethod.POST)
    public ApiResponse<Map<String, List<String>>> selectSensitiveColumnByUserId(@RequestParam(value = "userId",required = false) Long userId);


    /**
     * 查询需要脱敏的字段
     */
    @RequestMapping(path = "/v1/select_sensitive_by_table_name", method = RequestMethod.POST)
    public ApiResponse<List<String>> selectSensitiveByTableName(@RequestParam("tableName") String tableName);
}
