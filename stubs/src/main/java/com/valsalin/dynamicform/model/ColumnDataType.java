/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): data types of form columns, used by name. */
package com.valsalin.dynamicform.model;

/**
 * 字段数据类型（按 name() 比较，大小写即常量名）
 */
public enum ColumnDataType {
    String,
    Integer,
    List,
    Group
}
