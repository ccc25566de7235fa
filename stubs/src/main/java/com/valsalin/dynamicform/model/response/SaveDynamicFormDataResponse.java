/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): result of a save. */
package com.valsalin.dynamicform.model.response;

import lombok.Data;

/**
 * 表单数据保存结果
 */
@Data
public class SaveDynamicFormDataResponse {

    private boolean success;

    /**
     * 保存后的数据 id
     */
    private Long dataId;

    private String errorMessage;
}
