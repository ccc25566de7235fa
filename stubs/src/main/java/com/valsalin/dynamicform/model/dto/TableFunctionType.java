/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): table basic functions; keywords are single upper-case letters, declaration order is the order of permission strings. */
package com.valsalin.dynamicform.model.dto;

/**
 * 表格基础功能。权限值由各功能的 keyword 拼成，如管理员默认值 "AMDQ" = 新增/修改/删除/查询；
 * 无权限时写入 keyword 的小写形式。
 */
public enum TableFunctionType {

    ADD("A", "新增"),
    MODIFY("M", "修改"),
    DELETE("D", "删除"),
    QUERY("Q", "查询"),
    VIEW("V", "查看"),
    SUBMIT("S", "提交"),
    CANCEL_SUBMIT("C", "取消提交"),
    VOID("O", "作废"),
    EXPORT("E", "导出"),
    IMPORT("I", "导入"),
    BATCH_UPDATE("B", "批量修改");

    private final String keyword;

    private final String desc;

    TableFunctionType(String keyword, String desc) {
        this.keyword = keyword;
        this.desc = desc;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getDesc() {
        return desc;
    }
}
