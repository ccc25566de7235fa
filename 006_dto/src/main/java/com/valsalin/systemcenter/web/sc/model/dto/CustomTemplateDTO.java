/*
 * Request data for a custom template built from an original; bean validation rejects a null
 * original id or a blank file path.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class CustomTemplateDTO {

    /**
     * 原始模板id
     */
    @NotNull(message = "原始模板id不能为空")
    private Long originalTemplateId;

    /**
     * 新模板文件路径
     */
    @NotBlank(message = "新模板路径不能为空")
    private String excelOssUrl;

    /**
     * 标题头第几行
     */
    private Integer titleRow = 1;

    /**
     * Defaults to 1 if unset.
     */
    private Integer sheetNo = 1;

}
