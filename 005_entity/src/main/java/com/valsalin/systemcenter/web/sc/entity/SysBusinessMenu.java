/*
 * Maps rows of the sys_business_menu table onto a MyBatis-Plus entity. Lombok generates its
 * accessors, equals and hashCode, and because callSuper is false, equality compares only the
 * fields declared here and ignores those inherited from BaseDo.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统菜单表(对应于前端菜单)
 */
@TableName("sys_business_menu")
@Data
@EqualsAndHashCode(callSuper = false)
public class SysBusinessMenu extends BaseDo {

    private String menuCode;

    private String menuName;

    private Integer showOrder;

    private String menuComments;

    private String menuUrl;

    private String externalUrl;

    //路由名称
    private String routeName;

    //路由图标
    private String menuIcon;

    //菜单类别ID
    private Long sysMenuCategoryId;

    //系统菜单ID
    private Long sysMenuId;

    //菜单类型
    private Integer menuType;

    //系统表ID
    private Long sysTableId;

    /**
     * These flags are Integer rather than boolean, so an unset value stays null instead of
     * defaulting to false.
     */
    private Integer isHidden;

    private Integer isCache;

    private Integer isDynamicForm;

    private String sysTableName;

    private Long sysApplicationId;

    private String menuScene;

    private String fileUrl;

    private String menuConfig;
}
