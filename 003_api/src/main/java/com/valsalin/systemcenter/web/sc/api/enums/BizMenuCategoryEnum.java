/*
 * Enum with exactly one constant, so any switch over it has one case.
 */
package com.valsalin.systemcenter.web.sc.api.enums;

public enum  BizMenuCategoryEnum {
    /**
     * 菜单分类名称
     */
    MENU_CATEGORY_NAME
}
