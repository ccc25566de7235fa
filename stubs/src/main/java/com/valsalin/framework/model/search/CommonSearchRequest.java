/* Stand-in for the maker's framework library (com.valsalin.framework): generic list search request (paging, order, conditions). */
package com.valsalin.framework.model.search;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用查询请求：分页、排序与查询条件
 */
@Data
public class CommonSearchRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 当前页码
     */
    private Long pageIndex;

    /**
     * 每页条数
     */
    private Long pageSize;

    /**
     * 排序列
     */
    private String orderByColumnName;

    /**
     * 是否倒序
     */
    private Boolean isOrderByDesc;

    /**
     * 查询条件
     */
    private List<SearchCondition> searchCondition = new ArrayList<>();

    /**
     * 关联条件
     */
    private List<JoinCondition> joinCondition = new ArrayList<>();
}
