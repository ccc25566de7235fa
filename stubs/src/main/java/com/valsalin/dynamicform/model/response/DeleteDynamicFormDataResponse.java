/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): result of a delete. */
package com.valsalin.dynamicform.model.response;

import lombok.Data;

/**
 * 表单数据删除结果
 */
@Data
public class DeleteDynamicFormDataResponse {

    private boolean success;
}
