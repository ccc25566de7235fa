package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessMenu;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 业务菜单表 Mapper 接口
 * </p>
 */
@Mapper
public interface SysBusinessMenuMapper extends ExtensionMapper<SysBusinessMenu> {

    /**
     * 根据菜单分组id查询最新一条菜单的序号
     * @param menuCategoryId
     * @return
     */
    @Select("select show_order from sys_business_menu where is_delete=0 and sys_menu_category_id=#{menuCategoryId} order by id desc limit 1")
    Integer selectMaxShowOrderByMenuCategory(@Param("menuCategoryId") Long menuCategoryId);
}
