/* Stand-in for the maker's framework library (com.valsalin.framework): comparison of a search condition. */
package com.valsalin.framework.model.search;

/**
 * 查询比较方式
 */
public enum SearchType {

    /**
     * 等于
     */
    EQUALS,

    /**
     * 小于等于
     */
    LE,

    /**
     * 大于等于
     */
    GE
}
