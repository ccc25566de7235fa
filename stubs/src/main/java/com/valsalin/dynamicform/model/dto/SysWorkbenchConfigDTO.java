/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): a workbench statistic configuration. */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

/**
 * 工作台配置（与 WorkbenchConfigDTO 同名属性，供属性复制）
 */
@Data
public class SysWorkbenchConfigDTO {

    private Long id;

    private String statisticCode;

    private String statisticName;

    private String remarks;

    private String colorValue;

    private String iconImg;

    private String routeUrl;

    private String extendJsonParam;

    private Integer showOrder;

    private String statisticUnit;

    private String statisticNameExplain;

    private String routeLinkInfo;
}
