/*
 * An import/export template with the same fields as TemplateVO but no fastjson name mappings, so
 * its JSON keys are the plain field names.
 */
package com.valsalin.systemcenter.web.sc.model.dto.template;

import lombok.Data;

/**
 * 导入导出模板
 */
@Data
public class ExImTemplateDTO {

    private Long id;
    private Long originalTemplateId;
    private String name;
    private String status;
    private String remark;
    private String templateCode;
    private String excelUrl;
    private String templateConfig;
    private String complexTemplateConfig;
    private String templateType;
    private Long sysTableId;
    private Integer titleRow;
    private Integer startRow;
    private Integer sheetNo;
}
