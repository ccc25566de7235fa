/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): save operation kind. */
package com.valsalin.dynamicform.model.enums;

/**
 * 保存操作类型
 */
public enum OperateType {
    INSERT,
    UPDATE
}
