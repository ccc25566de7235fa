/*
 * Accesses front-end menus through MyBatis-Plus. Lookups skip rows whose delete flag is not 0, the
 * show order comes from a per-category max query in the mapper, and batch writes use
 * insert-or-update.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysBusinessMenuMapper;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessMenu;

import java.util.List;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 前端菜单表
 */
@Component
public class SysBusinessMenuDbRepository extends ServiceImpl<SysBusinessMenuMapper, SysBusinessMenu> {

	/**
	 * 通过菜单分类获取最大的菜单顺序
	 * @param menuCategoryId
	 * @return
	 */
	public Integer getShowOrder(Long menuCategoryId) {
		return this.baseMapper.selectMaxShowOrderByMenuCategory(menuCategoryId);
	}

	/**
	 * 查询所有的菜单
	 * @return
	 */
	public List<SysBusinessMenu> selectBizMenuList() {
		LambdaQueryWrapper<SysBusinessMenu> queryWrapper = new LambdaQueryWrapper<>();
		// Only rows with is_delete = 0 are returned, in no particular order.
		queryWrapper.eq(BaseDo::getIsDelete, 0);
		List<SysBusinessMenu> baseMenuList = this.baseMapper.selectList(queryWrapper);
		return baseMenuList;
	}

	/**
	 * 通过菜单名称查寻
	 *
	 * @param menuNam
	 * @return
	 */
	public List<SysBusinessMenu> selectByMenuName(String menuNam) {
		LambdaQueryWrapper<SysBusinessMenu> queryWrapper = new LambdaQueryWrapper<>();
		// Matches the name exactly and excludes deleted rows. Several live menus may share a name,
		// so the result is a list.
		queryWrapper.eq(SysBusinessMenu::getMenuName, menuNam);
		queryWrapper.eq(SysBusinessMenu::getIsDelete, 0);
		return this.baseMapper.selectList(queryWrapper);
	}

	@Transactional
	public void saveBatch(List<SysBusinessMenu> businessMenuList) {
		// This overloads the inherited saveBatch for List arguments and does insert-or-update. A
		// menu with a null id is inserted; a menu with an id is updated if that id exists and
		// inserted otherwise.
		saveOrUpdateBatch(businessMenuList);
	}
}
