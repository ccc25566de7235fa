/*
 * Holds business menus grouped under their menu name. The map starts as an empty HashMap, so
 * callers can add to it without a null check. Each Menu carries the menu's columns, including its
 * category, table and application ids.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.menu;

import lombok.Data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按菜单名称查询的业务菜单
 */
@Data
public class MenuRespDTO {

    /**
     * key 菜单名称，value 该名称的菜单
     */
    public Map<String, List<Menu>> menuMap = new HashMap<>();

    /**
     * 业务菜单
     */
    @Data
    public static class Menu {

        private Long id;
        private String menuCode;
        private String menuName;
        private Integer showOrder;
        private String menuUrl;
        private String routeName;
        private Long sysMenuCategoryId;
        private Integer menuType;
        private Long sysTableId;
        private Integer isHidden;
        private Integer isCache;
        private Long sysApplicationId;
        private String fileUrl;
        private String menuConfig;
        private Integer isDelete;
    }
}
