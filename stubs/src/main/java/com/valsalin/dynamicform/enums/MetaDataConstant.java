/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): metadata constants. */
package com.valsalin.dynamicform.enums;

/**
 * 元数据常量
 */
public final class MetaDataConstant {

    /**
     * 系统中心应用的菜单 id（工作台菜单挂在它下面）
     */
    public static final Long SYSTEM_CENTER_ID = 1L;

    private MetaDataConstant() {
    }
}
