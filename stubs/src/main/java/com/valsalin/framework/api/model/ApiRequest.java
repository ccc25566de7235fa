/* Stand-in for the maker's framework library (com.valsalin.framework): request envelope of the API and Feign calls. */
package com.valsalin.framework.api.model;

import lombok.Data;

/**
 * 请求包装：业务数据放在 jsonData，operateType 为可选的操作类型。
 */
@Data
public class ApiRequest<T> {

    /**
     * 业务数据
     */
    private T jsonData;

    /**
     * 操作类型
     */
    private String operateType;
}
