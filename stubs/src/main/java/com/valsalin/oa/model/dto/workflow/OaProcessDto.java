/* Stand-in for the maker's oa (workflow) service API (com.valsalin.oa): request to start an OA process. */
package com.valsalin.oa.model.dto.workflow;

import lombok.Data;

/**
 * 发起审批流程
 */
@Data
public class OaProcessDto {

    /**
     * 表单内容 JSON
     */
    private String formJson;

    /**
     * 发起人/审批人 JSON
     */
    private String userJson;

    /**
     * 流程模板类型
     */
    private String templateType;
}
