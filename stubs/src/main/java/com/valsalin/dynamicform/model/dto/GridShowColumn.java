/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): a shown column of a list grid. */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

/**
 * 表格显示列
 */
@Data
public class GridShowColumn {

    private Long id;

    private String gridColumnName;

    private String gridColumnDesc;

    private Integer gridColumnWidth;

    private Integer showOrder;

    private Boolean isDisable;
}
