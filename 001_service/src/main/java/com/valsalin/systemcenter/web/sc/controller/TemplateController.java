/*
 * Returns an import or export template by id by calling ScDynamicFormController.getTemplateById
 * and passing its ApiResponse through unchanged.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.ITemplateApi;
import com.valsalin.systemcenter.web.sc.dynamic.controller.ScDynamicFormController;
import com.valsalin.systemcenter.web.sc.model.dto.TemplateVO;

import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 导入导出模板
 */
@RestController
@RequestMapping("api/sc/template")
@RequiredArgsConstructor
public class TemplateController implements ITemplateApi {

    /**
     * Another controller, injected through the Lombok constructor and used as a plain bean.
     */
    private final ScDynamicFormController scDynamicFormController;

    @Override
    public ApiResponse<TemplateVO> getById(Long id) {
        return scDynamicFormController.getTemplateById(id);
    }
}
