/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): a node of the menu tree (app, category, sub menu). */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单树节点；同名属性会被复制到 FunctionMenuTree
 */
@Data
public class MenuTree {

    private Long menuId;

    private String menuName;

    private String menuCode;

    private MenuType menuType;

    private String menuUrl;

    private String routeName;

    private Long sysTableId;

    private Long sysApplicationId;

    /**
     * 显示顺序（排序不判空，不能为 null）
     */
    private Integer showOrder = 0;

    /**
     * 菜单配置 JSON
     */
    private String menuConfig;

    private String fileUrl;

    /**
     * 应用分组编码
     */
    private String groupCode;

    private List<MenuTree> children = new ArrayList<>();

    /**
     * 关联子表菜单
     */
    private List<MenuTree> associateChildren = new ArrayList<>();

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder == null ? 0 : showOrder;
    }

    public void setChildren(List<MenuTree> children) {
        this.children = children == null ? new ArrayList<>() : children;
    }

    public void setAssociateChildren(List<MenuTree> associateChildren) {
        this.associateChildren = associateChildren == null ? new ArrayList<>() : associateChildren;
    }
}
