/* Stand-in for the maker's framework library (com.valsalin.framework): generic request body. */
package com.valsalin.framework.model;

import lombok.Data;

import java.io.Serializable;

/**
 * 通用请求体（调用方未读取任何属性）
 */
@Data
public class CommonRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}
