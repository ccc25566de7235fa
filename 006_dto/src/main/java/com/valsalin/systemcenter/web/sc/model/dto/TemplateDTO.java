package com.valsalin.systemcenter.web.sc.model.dto;

import lombok.Data;

import java.util.List;

/**
 * 模板查询条件
 */
@Data
public class TemplateDTO {

    /**
     * 原模板id
     */
    private List<Long> idList;

    /**
     * 模板id
     */
    private List<Long> ids;

    /**
     * 模板名称，模糊匹配
     */
    private String name;

    /**
     * 状态
     */
    private String status;
}
