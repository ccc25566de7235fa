/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): a normal action of a table, named like a TableFunctionType keyword. */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

/**
 * 普通操作（方法级权限）
 */
@Data
public class NormalAction {

    /**
     * 对应 TableFunctionType 的 keyword
     */
    private String name;

    /**
     * 操作编码
     */
    private String code;
}
