/*
 * Holds one node of a function-menu tree: the menu's identity, routing and display settings, its
 * table and application, and a permission wrapper. Nested nodes sit in children and related nodes
 * in associateMenuTree, so a whole tree is one object graph.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.valsalin.dynamicform.model.dto.MenuType;
import lombok.Data;

import java.util.List;

/**
 * Lombok generates accessors plus equals, hashCode and toString over every field, so these methods
 * walk children and associateMenuTree recursively. The primitive long timestamp starts at 0, while
 * the boxed Integer flags start as null.
 */
@Data
public class FunctionMenuTree {

    /**
     * 菜单编码
     */
    private String menuCode;
    /**
     * 菜单名称
     */
    private String menuName;

    /**
     * 菜单id
     */
    private Long menuId;

    /**
     * 菜单类型
     */
    private MenuType menuType;

    /**
     * 菜单url
     */
    private String menuUrl;

    /**
     * 外链地址
     */
    private String externalUrl;

    /**
     * 路由名称
     */
    private String routeName;

    /**
     * 表id
     */
    private Long sysTableId;

    /**
     * 表名称
     */
    private String sysTableName;

    /**
     * 应用id
     */
    private Long sysApplicationId;

    /**
     * 应用名称
     */
    private String applicationName;

    /**
     * 是否隐藏
     */
    private Integer isHidden;

    /**
     * 是否缓存
     */
    private Integer isCache;

    /**
     * 菜单排序
     */
    private Integer showOrder;

    /**
     * 是否动态表单
     */
    private Integer isDynamicForm;

    /**
     * 图标
     */
    private String menuIcon;

    /**
     * 权限值
     */
    private FunctionPermissionWrapper permissionValue;

    /**
     * 子节点
     */
    private List<FunctionMenuTree> children;

    /**
     * 关联菜单
     */
    private List<FunctionMenuTree> associateMenuTree;

    /**
     * 菜单场景
     */
    private String menuScene;
    /**
     * 文件路径
     */
    private String fileUrl;

    /**
     * 菜单配置
     */
    private String menuConfig;

    /**
     * 缓存时间戳
     */
    private long timestamp;
    /**
     * 分组编码
     */
    private String groupCode;
}
