/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): menu node kinds (app, category, sub menu). */
package com.valsalin.dynamicform.model.dto;

/**
 * 菜单类型：应用 / 菜单分类 / 子菜单（业务表）
 */
public enum MenuType {
    APP,
    MENU_CATEGORY,
    SUB_MENU
}
