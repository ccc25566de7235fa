/*
 * Exposes data-permission endpoints under /api/sc by implementing IDataPermissionApi. Each method
 * unwraps its request, calls DataPermissionService or DataPermissionConfigService once, and wraps
 * the return value with ApiResponse.success. Layout, value reads and writes, and config saves and
 * deletes go to DataPermissionService. The single-config lookup by permission code and the config
 * list go to DataPermissionConfigService. The class holds no state beyond the two injected
 * services, and no call order is required.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.dynamicform.model.request.DeleteDynamicFormDataRequest;
import com.valsalin.dynamicform.model.request.SaveDynamicFormDataRequest;
import com.valsalin.dynamicform.model.response.DeleteDynamicFormDataResponse;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.service.sc.business.DataPermissionConfigService;
import com.valsalin.systemcenter.service.sc.business.DataPermissionService;
import com.valsalin.systemcenter.web.sc.api.IDataPermissionApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.datapermission.SaveDataPermissionRequest;
import com.valsalin.systemcenter.web.sc.api.model.vo.datapermission.SelectDataPermissionValueRequest;
import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionConfigDto;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicDataPermissionGridLayout;
import com.valsalin.systemcenter.web.sc.model.dto.SelectDataPermissionValueResponse;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.DataPermissionConfigRequestDto;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数据权限接口
 */
@RestController
@RequestMapping("/api/sc")
public class DataPermissionController implements IDataPermissionApi {

    @Autowired
    private DataPermissionService dataPermissionService;

    @Autowired
    private DataPermissionConfigService dataPermissionConfigService;

    /**
     * Feign 把未注解的 permissionCode 作为 body 发送
     */
    @Override
    public ApiResponse<DynamicDataPermissionGridLayout> selectDynamicDataPermissionLayout(@RequestBody String permissionCode) {
        // The body text is handed to the service as the code as-is; nothing here trims or checks
        // it.
        return ApiResponse.success(dataPermissionService.selectDataPermissionGridLayout(permissionCode));
    }

    @Override
    public ApiResponse<SelectDataPermissionValueResponse> selectDataPermissionValue(SelectDataPermissionValueRequest req) {
        // The code, role id and search request are unpacked and forwarded separately; the search
        // request passes through untouched.
        return ApiResponse.success(dataPermissionService.selectDataPermissionValue(req.getPermissionCode(), req.getUserRoleId(), req.getSearchRequest()));
    }

    @Override
    public ApiResponse<DataPermissionConfigDto> selectPermissionCode(String permissionCode) {
        return ApiResponse.success(dataPermissionConfigService.selectDataPermissionConfigByPermissionCode(permissionCode));
    }

    @Override
    public ApiResponse<Boolean> saveDataPermission(SaveDataPermissionRequest req) {
        // The service's Boolean is returned inside a success response even when it is false.
        return ApiResponse.success(dataPermissionService.saveDataPermissionValue(req.getPermissionCode(), req.getUserRoleId(), req.getPermissionValueList()));
    }

    @Override
    public ApiResponse<Boolean> saveDataPermissionConfig(SaveDynamicFormDataRequest<DataPermissionConfigRequestDto> q) {
        // BeanUtils.copyProperties fills a fresh DataPermissionConfigDto from the request DTO,
        // copying only same-named, type-compatible properties; properties present on only one side
        // stay at their defaults.
        DataPermissionConfigDto permissionConfigDto = new DataPermissionConfigDto();
        BeanUtils.copyProperties(q.getJsonData(), permissionConfigDto);
        // Table name, operate type and data id come from the dynamic-form envelope, not from the
        // copied DTO, and are passed alongside it.
        return ApiResponse.success(dataPermissionService.saveDataPermissionConfig(q.getTableName(), q.getOperateType(), q.getDataId(), permissionConfigDto));
    }

    @Override
    public ApiResponse selectDataPermissionConfig() {
        // The return type is a raw ApiResponse, so the compiler does not check the element type of
        // the list at this boundary.
        return ApiResponse.success(dataPermissionConfigService.selectDataPermissionList());
    }

    @Override
    public ApiResponse<DeleteDynamicFormDataResponse> deleteDataPermissionConfig(DeleteDynamicFormDataRequest request) {
        DeleteDynamicFormDataResponse response = new DeleteDynamicFormDataResponse();
        // Only the ids inside jsonData reach the service. Its Boolean becomes the response's
        // success flag, while the outer ApiResponse is still a success.
        response.setSuccess(dataPermissionService.deleteDataPermissionConfig(request.getJsonData().getIds()));
        return ApiResponse.success(response);
    }
}
