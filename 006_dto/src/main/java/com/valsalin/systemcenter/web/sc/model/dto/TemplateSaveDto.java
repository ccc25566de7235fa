/*
 * Carries the fields for saving or updating an Excel-based template, with fastjson mapping
 * snake_case JSON keys onto the camelCase fields.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import com.alibaba.fastjson.annotation.JSONField;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class TemplateSaveDto {

    /**
     * Required only when validated under UpdateValidate, so a new template can be saved without an
     * id.
     */
    @NotNull(message = "模板id不能为空", groups = UpdateValidate.class)
    private Long id;

    @JSONField(name = "original_template_id")
    private Long originalTemplateId;

    @NotBlank(message = "模板名称不能为空", groups = {SaveValidate.class, UpdateValidate.class})
    private String name;

    private String status;

    private String remark;

    @JSONField(name = "template_code")
    private String templateCode;

    @JSONField(name = "excel_url")
    private String excelUrl;

    @JSONField(name = "template_config")
    private String templateConfig;

    @JSONField(name = "complex_template_config")
    private String complexTemplateConfig;

    @JSONField(name = "template_type")
    private String templateType;

    @JSONField(name = "sys_table_id")
    private Long sysTableId;

    /**
     * These defaults of 1, 0 and 1 stay in place when the incoming JSON omits the matching key.
     */
    @JSONField(name = "title_row")
    private Integer titleRow = 1;

    @JSONField(name = "start_row")
    private Integer startRow = 0;

    @JSONField(name = "sheet_no")
    private Integer sheetNo = 1;
    /**
     * Empty marker interfaces that act as validation groups for the save and update cases.
     */
    public interface SaveValidate {
    }

    public interface UpdateValidate {
    }

}
