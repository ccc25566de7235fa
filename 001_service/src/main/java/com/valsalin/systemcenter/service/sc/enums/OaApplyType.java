/*
 * Numbers permission applications: 1 for a data permission request, 2 for a function permission
 * request.
 */
package com.valsalin.systemcenter.service.sc.enums;

public enum OaApplyType {

    /**
     * 申请类型
     */
    DATA_PERMISSION_APPLY(1),

    FUNCTION_PERMISSION_APPLY(2);

    private Integer code;

    public Integer getCode() {
        return code;
    }

    OaApplyType(final Integer code){
        this.code = code;
    }

}
