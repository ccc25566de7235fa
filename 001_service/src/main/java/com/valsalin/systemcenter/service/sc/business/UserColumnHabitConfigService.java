/*
 * Keeps each user's column layout for a table, keyed by user id, table name, tab index and habit
 * area. The layout lives in a database row whose config column holds a JSON array of column
 * settings, and a copy is kept in Redis through ColumnHabitRedisRepository. Writes resolve the
 * current operator and look up the existing row through getSysUserColumnHabitConfig, save to the
 * database, then overwrite the cache with the same list. Reads try the cache first and fall back
 * to the database, refilling the cache on a hit. Deletion clears the cache entry and then the
 * rows.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.business.service.BizOperatorService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.systemcenter.service.sc.business.redis.ColumnHabitRedisRepository;
import com.valsalin.systemcenter.service.sc.enums.HabitAreaEnums;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserColumnHabitConfigRepository;
import com.valsalin.systemcenter.web.sc.entity.SysUserColumnHabitConfig;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;
import com.valsalin.systemcenter.web.sc.model.dto.habit.UserColumnHabitConfigVO;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScHabitColumnService;
import com.valsalin.systemcenter.web.sc.spi.annotation.HabitColumnImplementor;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 用户列习惯配置 用户列习惯操作服务层实现
 */
@Service
@RequiredArgsConstructor
@Slf4j
@HabitColumnImplementor(name = "userColumnHabitConfigService")
public class UserColumnHabitConfigService implements ScHabitColumnService {

	@NonNull
	private SysUserColumnHabitConfigRepository userColumnHabitConfigRepository;
	@NonNull
	private BaseDaoInitialService baseDaoInitialService;
	@NonNull
	private IdSequenceGenerator idSequenceGenerator;
	@NonNull
	private ColumnHabitRedisRepository columnHabitRedisRepository;
	@NonNull
	private BizOperatorService bizOperatorService;

	/**
	 * 用传入的第一列配置覆盖已保存习惯中同名列的配置
	 */
	public boolean updateColumnConfig(String sysTableName, String tabIndex, String habitArea, UserColumnHabitConfigVO configVO) {
		//获取当前用户信息
		BizOperatorInfo bizOperator = bizOperatorService.selectCurrentBizOperator();
		// Only this method checks for a missing operator; the save and delete methods call
		// getUserId() on it directly.
		if (bizOperator == null) {
			throw new IllegalArgumentException("用户未登录");
		}
		// Throws IllegalArgumentException when the passed column list is empty, before any
		// database read.
		SysUserColumnHabitConfig oldUserColumnHabitConfig = getSysUserColumnHabitConfig(sysTableName, tabIndex, habitArea, configVO, bizOperator);
		// A partial update has nothing to merge into when the user never saved a full habit, so
		// nothing is written and false is returned.
		if (oldUserColumnHabitConfig == null) {
			return false;
		}
		String tableConfig = oldUserColumnHabitConfig.getSysTableConfig();
		List<SysTableConfigDto> dbConfigList = JSONArray.parseArray(tableConfig, SysTableConfigDto.class);
		// Only the first passed column is used: each stored column with the same name gets its
		// properties overwritten by Spring's BeanUtils, which copies same-named properties, null
		// values included. Example: with stored columns [a, b, c] and passed columns [b, c], only
		// b changes, the passed c is ignored, and a and c keep their stored values.
		dbConfigList.stream().forEach(columnConfig -> {
			UserColumnHabitConfigVO.TableConfig singleColumnConfig = configVO.getSysTableConfig().get(0);
			if (StringUtils.equals(columnConfig.getColumnName(), singleColumnConfig.getColumnName())) {
				BeanUtils.copyProperties(singleColumnConfig, columnConfig);
			}
		});
		// The merged list is written back as JSON into the loaded entity, which keeps its id, so
		// saveOrUpdate updates that row in place.
		oldUserColumnHabitConfig.setSysTableConfig(JSON.toJSONString(dbConfigList));
		userColumnHabitConfigRepository.saveOrUpdate(oldUserColumnHabitConfig);
		// The cache receives the full merged list so that it matches the new database value.
		columnHabitRedisRepository.saveHabit(sysTableName, bizOperator.getUserId(), tabIndex, habitArea, dbConfigList);
		return true;
	}

    /**
     * 保存用户习惯配置
     * @param sysTableName 表名
     * @param tabIndex tag
     * @param habitArea 区域编码
     * @param configVO 配置信息
     * @return boolean
     */
    public boolean saveHabitConfig(String sysTableName, String tabIndex, String habitArea, UserColumnHabitConfigVO configVO) {
        //获取当前用户信息
        BizOperatorInfo bizOperator = bizOperatorService.selectCurrentBizOperator();
        //以用户习惯配置表名判断是否是第一保存

        SysUserColumnHabitConfig oldUserColumnHabitConfig = getSysUserColumnHabitConfig(sysTableName, tabIndex, habitArea, configVO, bizOperator);

        // A fresh entity is built, so the passed list replaces the whole stored column list
        // instead of being merged into it.
        SysUserColumnHabitConfig userColumnHabitConfig = new SysUserColumnHabitConfig();
        userColumnHabitConfig.setSysTableName(sysTableName);
        userColumnHabitConfig.setSysUserId(bizOperator.getUserId());
        userColumnHabitConfig.setSysTableConfig(JSON.toJSONString(configVO.getSysTableConfig()));
        userColumnHabitConfig.setTabIndex(tabIndex);
        userColumnHabitConfig.setHabitArea(habitArea);
        // With no row yet, a new id comes from the sequence generator and insert-time system
        // fields are filled. Otherwise the existing id is reused with update-time system fields,
        // and saveOrUpdate picks insert or update by that id.
        if (oldUserColumnHabitConfig == null) {
            long id = idSequenceGenerator.generateId(SysUserColumnHabitConfig.class);
            userColumnHabitConfig.setId(id);
            baseDaoInitialService.initialInsertBaseDaoSystemValue(userColumnHabitConfig);
        } else {
            userColumnHabitConfig.setId(oldUserColumnHabitConfig.getId());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(userColumnHabitConfig);
        }
        boolean success = userColumnHabitConfigRepository.saveOrUpdate(userColumnHabitConfig);
        // The cache is overwritten whatever saveOrUpdate returned; the returned flag reflects only
        // the database write.
        columnHabitRedisRepository.saveHabit(sysTableName, bizOperator.getUserId(), tabIndex, habitArea, configVO.getSysTableConfig());

        return success;
    }

	/**
	 * Shared precondition for both write paths is a non-empty column list. configVO serves only
	 * that check; the lookup key is user id, table name, tab index and habit area.
	 */
	private SysUserColumnHabitConfig getSysUserColumnHabitConfig(String sysTableName, String tabIndex, String habitArea, UserColumnHabitConfigVO configVO, BizOperatorInfo bizOperator) {
		if (CollUtil.isEmpty(configVO.getSysTableConfig())) {
			throw new IllegalArgumentException("列参数为空");
		}
		return userColumnHabitConfigRepository.getByUserAndTableName(bizOperator.getUserId(), sysTableName, tabIndex, habitArea);
	}

    /**
     *
     * 删除用户习惯配置
     * @param tableName 表名
     * @param tabIndex tag
     * @param habitArea 区域编码
     * @return boolean
     */
    public boolean delHabitConfig(String tableName, String tabIndex, String habitArea) {
        // delHabit and selectHabit take the user id before the table name, while saveHabit takes
        // the table name first, so keep the argument order straight when changing these calls.
        BizOperatorInfo bizOperator = bizOperatorService.selectCurrentBizOperator();
        // The cache entry is removed before the database rows.
        columnHabitRedisRepository.delHabit(bizOperator.getUserId(), tableName, tabIndex, habitArea);
        // The method returns true whatever this repository call does.
        userColumnHabitConfigRepository.deleteUserHabitConfig(bizOperator.getUserId(), tableName, tabIndex, habitArea);

        return true;
    }

    /**
     * 查询用户习惯配置
     *
     * @param sysUserId 用户 id
     * @param tableName 表名
     * @param tabIndex tag
     * @param habitArea 区域编码
     * @return List<SysTableConfigDto>
     */
    @Override
    public List<SysTableConfigDto> selectUserHabitConfig(Long sysUserId, String tableName, String tabIndex, String habitArea) {
        // A null or empty cached list counts as a miss, so an empty habit is looked up in the
        // database on every call.
        List<SysTableConfigDto> tableConfigDtoList = columnHabitRedisRepository.selectHabit(sysUserId, tableName, tabIndex, habitArea);
        if (CollUtil.isNotEmpty(tableConfigDtoList)) {
            return tableConfigDtoList;
        }
        SysUserColumnHabitConfig oldUserColumnHabitConfig = userColumnHabitConfigRepository.getByUserAndTableName(sysUserId, tableName, tabIndex, habitArea);
        // A row with blank JSON is treated the same as no row.
        if(oldUserColumnHabitConfig != null && !StringUtils.isBlank(oldUserColumnHabitConfig.getSysTableConfig())){
            // This untyped parse is what goes into the cache; the caller receives a second parse
            // into typed SysTableConfigDto objects.
            tableConfigDtoList = JSON.parseObject(oldUserColumnHabitConfig.getSysTableConfig(), List.class);
            columnHabitRedisRepository.saveHabit(tableName, sysUserId, tabIndex, habitArea, tableConfigDtoList);
            return JSON.parseArray(oldUserColumnHabitConfig.getSysTableConfig(), SysTableConfigDto.class);
        }
        // A miss in both cache and database returns a new empty list and caches nothing.
        return new ArrayList<>();
    }

    /**
     * 查询用户在默认 tag、表格区域下的习惯配置
     *
     * @param userId 用户 id
     * @param tableName 表名
     * @return List<SysTableConfigDto>
     */
    public List<SysTableConfigDto> selectUserHabitConfig(Long userId, String tableName) {
        // Shortcut for tab index "default" and the grid habit area.
        return selectUserHabitConfig(userId, tableName, "default", HabitAreaEnums.GRID.getCode());
    }
}
