/* Stand-in for the maker's oa (workflow) service API (com.valsalin.oa): results of an OA approval (the "result" of the approval message). */
package com.valsalin.oa.model.dto.enums;

/**
 * 审批结果
 */
public enum OaResultEnum {

    /**
     * 同意
     */
    FLOW_RESULT_AGREE("agree");

    private final String code;

    OaResultEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
