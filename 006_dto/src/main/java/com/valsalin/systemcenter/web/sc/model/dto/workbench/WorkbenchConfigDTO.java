/*
 * Holds one workbench statistic's display settings as plain fields. Lombok's @Data supplies the
 * accessors, equals, hashCode and toString, and nothing here validates or defaults any field.
 */
package com.valsalin.systemcenter.web.sc.model.dto.workbench;

import lombok.Data;

@Data
public class WorkbenchConfigDTO {

    /**
     * A boxed Long, so it stays null until set, unlike a primitive.
     */
    private Long id;

    /**
     * 统计编码
     */
    private String statisticCode;

    /**
     * 统计名称
     */
    private String statisticName;

    /**
     * 统计备注
     */
    private String remarks;

    /**
     * 背景色值配置
     */
    private String colorValue;

    /**
     * icon图标(地址)
     */
    private String iconImg;

    /**
     * 跳转链接地址
     */
    private String routeUrl;

    /**
     * 扩展配置
     */
    private String extendJsonParam;

    /**
     * 显示顺序
     */
    private Integer showOrder;

    /**
     * 统计值单位
     */
    private String statisticUnit;

    /**
     * 统计值名称说明
     */
    private String statisticNameExplain;

    /**
     * 链接文字说明
     */
    private String routeLinkInfo;


}
