/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): request to delete form data rows by id. */
package com.valsalin.dynamicform.model.request;

import lombok.Data;

import java.util.List;

/**
 * 表单数据删除请求
 */
@Data
public class DeleteDynamicFormDataRequest {

    private DeleteData jsonData;

    /**
     * 待删除数据
     */
    @Data
    public static class DeleteData {

        /**
         * 数据 id
         */
        private List<Long> ids;
    }
}
