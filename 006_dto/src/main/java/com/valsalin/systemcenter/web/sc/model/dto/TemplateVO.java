/*
 * A template record whose fastjson names use snake_case, so JSON keys such as template_code and
 * sys_table_id bind to the camelCase fields. id, name, status and remark keep their own names. The
 * fields match ExImTemplateDTO one for one, but that class carries no JSONField names.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

/**
 * 模板信息
 */
@Data
public class TemplateVO {

    private Long id;
    @JSONField(name = "original_template_id")
    private Long originalTemplateId;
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
    @JSONField(name = "title_row")
    private Integer titleRow;
    @JSONField(name = "start_row")
    private Integer startRow;
    @JSONField(name = "sheet_no")
    private Integer sheetNo;
}
