/* Stand-in for the business applications that serve data-permission source data (outside servers reached through
 * 007_permssion's ISelectMindDataApi and ISelectBizDataSourceIdApi): serves their paths "{permissionDataUrl}/data/selectMindData"
 * and "{permissionDataUrl}/data/select_biz_data_source_id" under /stub/biz_data/api (the Feign clients get this address from
 * spring.cloud.openfeign.client.config.<application name>.url), and puts records into the in-memory BizDataStandIn. */
package com.valsalin.bizdata.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

import java.util.List;

/**
 * 业务数据源替身接口
 */
@RestController
@RequestMapping("/stub/biz_data")
public class BizDataStandInController {

    private final BizDataStandIn bizDataStandIn;

    public BizDataStandInController(BizDataStandIn bizDataStandIn) {
        this.bizDataStandIn = bizDataStandIn;
    }

    /**
     * 数据 JSON：id 必填，另有 code、value 及其他可筛选字段
     */
    @PostMapping("/record/{tableName}")
    public ApiResponse<Boolean> saveRecord(@PathVariable("tableName") String tableName, @RequestBody String recordJson) {
        bizDataStandIn.saveRecord(tableName, JSON.parseObject(recordJson));
        return ApiResponse.success(true);
    }

    @GetMapping("/record/{tableName}")
    public ApiResponse<List<JSONObject>> listRecord(@PathVariable("tableName") String tableName) {
        return ApiResponse.success(bizDataStandIn.selectRecords(tableName));
    }

    /**
     * 员工可见数据 JSON：{id, code, value}
     */
    @PostMapping("/employee_data/{employeeId}")
    public ApiResponse<Boolean> saveEmployeeData(@PathVariable("employeeId") Long employeeId, @RequestBody String dataJson) {
        bizDataStandIn.saveEmployeeData(employeeId, JSON.parseObject(dataJson));
        return ApiResponse.success(true);
    }

    /**
     * 业务应用的数据接口，path 为权限配置的 permissionDataUrl 加接口路径；selectMindData 由 Feign 以带 body 的 GET 发出，故不限方法
     */
    @RequestMapping("/api/{*path}")
    public ApiResponse<Object> serve(@PathVariable("path") String path, @RequestBody(required = false) String body) {
        JSONObject request = StringUtils.isBlank(body) ? new JSONObject() : JSON.parseObject(body);
        if (path.endsWith("/data/selectMindData")) {
            PageResponse<JSONObject> page = bizDataStandIn.selectMindData(request.getString("tableName"),
                    request.getObject("searchRequest", CommonSearchRequest.class));
            return ApiResponse.success(page);
        }
        if (path.endsWith("/data/select_biz_data_source_id")) {
            JSONObject response = new JSONObject();
            List<Long> employeeIdList = request.getJSONArray("userIdList") == null ? null : request.getJSONArray("userIdList").toJavaList(Long.class);
            response.put("userDataSourceMap", bizDataStandIn.selectBizDataSource(employeeIdList));
            return ApiResponse.success(response);
        }
        throw new ResponseStatusException(HttpStatus.NOT_FOUND, path);
    }
}
