package com.valsalin.systemcenter.service.sc.enums;

/**
 * @Description: 菜单层级
 */
public enum MenuLevelEnums {

    /**
     * 应用
     */
    APP,

    /**
     * 菜单分类
     */
    MENU_CATEGORY,

    /**
     * 子菜单
     */
    SUB_MENU,

    /**
     * 动作
     */
    ACTION
}
