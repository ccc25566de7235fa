/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): sensitive column kinds; the type string is part of Redis keys and of the senType request parameter. */
package com.valsalin.dynamicform.enums;

/**
 * 敏感字段类型
 */
public enum SensitiveTypeEnum {

    /**
     * 隐藏敏感字段
     */
    DEFAULT_SENSITIVE("DEFAULT_SENSITIVE"),

    /**
     * 脱敏显示
     */
    DES_SENSITIVE("DES_SENSITIVE"),

    /**
     * 导出脱敏
     */
    EXPORT_DES_SENSITIVE("EXPORT_DES_SENSITIVE");

    private final String type;

    SensitiveTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
