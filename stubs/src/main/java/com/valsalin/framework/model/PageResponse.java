/* Stand-in for the maker's framework library (com.valsalin.framework): one page of results. */
package com.valsalin.framework.model;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果
 */
@Data
@NoArgsConstructor
public class PageResponse<T> {

    /**
     * 当前页数据
     */
    private List<T> records = new ArrayList<>();

    /**
     * 总条数
     */
    private Long totalNum;

    /**
     * 总页数
     */
    private Integer totalPage;

    /**
     * 每页条数
     */
    private Long pageSize;

    /**
     * 当前页码
     */
    private Long pageIndex;

    public PageResponse(List<T> records, Long totalNum, Integer totalPage, Long pageSize, Long pageIndex) {
        this.records = records;
        this.totalNum = totalNum;
        this.totalPage = totalPage;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }
}
