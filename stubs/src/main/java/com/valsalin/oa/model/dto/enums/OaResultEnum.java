/* Stand-in for the maker's oa (workflow) service API (com.valsalin.oa): results of an OA approval (the "result" of the approval message). */
package com.valsalin.oa.model.dto.enums;

/**
 * 审批结果
 */
public enum OaResultEnum {

    FLOW_RESULT_AGREE("agree", "同意");

    private final String code;

    private final String desc;

    OaResultEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
