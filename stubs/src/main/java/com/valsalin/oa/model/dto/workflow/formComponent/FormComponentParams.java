/* Stand-in for the maker's oa (workflow) service API (com.valsalin.oa): request to start an OA process from a template code. */
package com.valsalin.oa.model.dto.workflow.formComponent;

import lombok.Data;

/**
 * 按模板发起审批流程
 */
@Data
public class FormComponentParams {

    /**
     * 表单组件 JSON
     */
    private String formJson;

    /**
     * 流程模板编码
     */
    private String templateCode;
}
