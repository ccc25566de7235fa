package com.valsalin.systemcenter.web.sc.permssion.service.custom;

import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;

import java.util.List;

/**
 * Habit (column layout) lookups; the four-argument overload narrows the lookup by tab index and
 * habit area.
 */
public interface ScHabitColumnService {

    /**
     * 获取用户个人配置
     *
     * @param userId
     * @return
     */
    List<SysTableConfigDto> selectUserHabitConfig(Long userId, String tableName);

    /**
     * 根据tabIndex获取默认/全局配置
     * @param sysUserId
     * @param tableName
     * @param tabIndex
     * @param habitArea
     * @return
     */
    List<SysTableConfigDto> selectUserHabitConfig(Long sysUserId, String tableName, String tabIndex, String habitArea);
}
