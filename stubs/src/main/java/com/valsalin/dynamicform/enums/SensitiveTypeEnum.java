/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): sensitive column kinds; the type string is part of Redis keys and of the senType request parameter. */
package com.valsalin.dynamicform.enums;

/**
 * 敏感字段类型
 */
public enum SensitiveTypeEnum {

    DEFAULT_SENSITIVE("DEFAULT_SENSITIVE", "隐藏敏感字段"),
    DES_SENSITIVE("DES_SENSITIVE", "脱敏显示"),
    EXPORT_DES_SENSITIVE("EXPORT_DES_SENSITIVE", "导出脱敏");

    private final String type;

    private final String desc;

    SensitiveTypeEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
