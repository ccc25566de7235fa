/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): request of a paged form data query. */
package com.valsalin.dynamicform.model.request;

import com.valsalin.framework.model.search.CommonSearchRequest;
import lombok.Data;

/**
 * 表单数据分页查询请求
 */
@Data
public class QueryDynamicFormDataRequest {

    /**
     * 分页及查询条件
     */
    private CommonSearchRequest jsonData;
}
