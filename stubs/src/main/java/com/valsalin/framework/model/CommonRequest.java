/* Stand-in for the maker's framework library (com.valsalin.framework): generic request body. */
package com.valsalin.framework.model;

import lombok.Data;

import java.io.Serializable;

/**
 * 通用请求体（按 id 查询时携带 id）
 */
@Data
public class CommonRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
}
