/*
 * Serves one user's export column configuration. It loads the record by id from
 * UserColumnExportConfigService, copies its same-named properties onto a new ExportConfigVO and
 * returns that in a success ApiResponse.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.service.sc.business.UserColumnExportConfigService;
import com.valsalin.systemcenter.web.sc.api.IUserExportConfigApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.sysconfig.ExportConfigVO;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户导出列配置
 */
@RestController
@RequestMapping("api/sc/user_export_config")
@RequiredArgsConstructor
public class UserExportConfigController implements IUserExportConfigApi {

    private final UserColumnExportConfigService userColumnExportConfigService;

    @Override
    public ApiResponse<ExportConfigVO> selectExportConfig(Long id) {
        ExportConfigVO exportConfigVO = new ExportConfigVO();
        // copyProperties copies only properties whose names match and whose types are assignable,
        // so a VO field with no matching source property stays null. A null record from the
        // service makes the copy throw instead of returning an empty VO.
        BeanUtils.copyProperties(userColumnExportConfigService.selectUserExportConfigById(id), exportConfigVO);
        return ApiResponse.success(exportConfigVO);
    }
}
