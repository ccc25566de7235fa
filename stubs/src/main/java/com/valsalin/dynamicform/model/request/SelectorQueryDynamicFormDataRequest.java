/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): request of a selector (column list) query of a table of an application. */
package com.valsalin.dynamicform.model.request;

import lombok.Data;

/**
 * 下拉选择数据查询请求
 */
@Data
public class SelectorQueryDynamicFormDataRequest {

    /**
     * 表名
     */
    private String tableName;

    /**
     * 表所在应用（服务名）
     */
    private String applicationName;

    /**
     * 查询字段，逗号分隔；为空时查全部字段
     */
    private String columnName;
}
