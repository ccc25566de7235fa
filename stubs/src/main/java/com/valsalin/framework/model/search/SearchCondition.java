/* Stand-in for the maker's framework library (com.valsalin.framework): one search condition (column, value, comparison). */
package com.valsalin.framework.model.search;

import lombok.Data;

import java.io.Serializable;

/**
 * 查询条件
 */
@Data
public class SearchCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 列名
     */
    private String columnName;

    /**
     * 查询值
     */
    private String searchValue;

    /**
     * 比较方式
     */
    private SearchType searchType;
}
