/*
 * Declares a Feign client for the data-permission endpoints of the valsalin-sc service. Callers
 * get a proxy whose methods become HTTP POST calls, each returning its result wrapped in
 * ApiResponse. The reads cover the dynamic layout of permission fields, a user's permission
 * values, the configuration for one permission code and the tree-level configuration. The writes
 * save user permissions and save or delete configuration entries through the dynamic-form request
 * types. The interface holds no state and needs no call order.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.dynamicform.model.request.DeleteDynamicFormDataRequest;
import com.valsalin.dynamicform.model.request.SaveDynamicFormDataRequest;
import com.valsalin.dynamicform.model.response.DeleteDynamicFormDataResponse;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.datapermission.SaveDataPermissionRequest;
import com.valsalin.systemcenter.web.sc.api.model.vo.datapermission.SelectDataPermissionValueRequest;
import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionConfigDto;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicDataPermissionGridLayout;
import com.valsalin.systemcenter.web.sc.model.dto.SelectDataPermissionValueResponse;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.DataPermissionConfigRequestDto;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Every path below is appended to api/sc, so saving configuration, for example, posts to
 * api/sc/data_permission/v1/save_data_permission_config. selectDynamicDataPermissionLayout leaves
 * permissionCode unannotated, so Feign encodes it as the request body. selectPermissionCode
 * instead sends its code as the permissionCode query parameter. selectDataPermissionConfig returns
 * a raw ApiResponse, so its payload type is not fixed here.
 */
@FeignClient(name = "valsalin-sc",path = "api/sc")
public interface IDataPermissionApi {

    /**
     * 查询动态数据权限字段
     * @param permissionCode
     * @return
     */
    @RequestMapping(path = "/data_permission/v1/select_dynamic_data_permission_layout", method = RequestMethod.POST)
    ApiResponse<DynamicDataPermissionGridLayout> selectDynamicDataPermissionLayout(String permissionCode);

    /**
     * 查询数据权限值
     */
    @RequestMapping(path = "/data_permission/v1/select_data_permission_value", method = RequestMethod.POST)
    ApiResponse<SelectDataPermissionValueResponse> selectDataPermissionValue(@RequestBody SelectDataPermissionValueRequest req);



    /**
     * 查询权限配置
     */
    @RequestMapping(path = "/data_permission/v1/select_permission_config", method = RequestMethod.POST)
    ApiResponse<DataPermissionConfigDto> selectPermissionCode(@RequestParam(name = "permissionCode") String permissionCode);



    /**
     * 保存用户数据权限
     */
    @RequestMapping(path = "/data_permission/v1/save_data_permission", method = RequestMethod.POST)
    ApiResponse<Boolean> saveDataPermission(@RequestBody SaveDataPermissionRequest req);


    /**
     * 保存编辑数据权限配置
     */
    @RequestMapping(path = "/data_permission/v1/save_data_permission_config", method = RequestMethod.POST)
    ApiResponse<Boolean> saveDataPermissionConfig(@RequestBody SaveDynamicFormDataRequest<DataPermissionConfigRequestDto> q);


    /**
     * 查询权限树级配置
     */
    @RequestMapping(path = "/data_permission/v1/select_data_permission_config", method = RequestMethod.POST)
    ApiResponse selectDataPermissionConfig();


    /**
     * 删除配置
     */
    @RequestMapping(path = "/data_permission/v1/delete_data_permission_config", method = RequestMethod.POST)
    ApiResponse<DeleteDynamicFormDataResponse> deleteDataPermissionConfig(@RequestBody DeleteDynamicFormDataRequest request);
}
