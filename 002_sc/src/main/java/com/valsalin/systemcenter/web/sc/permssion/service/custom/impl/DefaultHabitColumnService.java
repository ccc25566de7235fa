/*
 * Default habit-column service in which both overloads of selectUserHabitConfig ignore the user,
 * table, tab index and area arguments and return a new empty list, so callers receive no table
 * configuration.
 */
package com.valsalin.systemcenter.web.sc.permssion.service.custom.impl;

import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScHabitColumnService;
import com.valsalin.systemcenter.web.sc.spi.annotation.HabitColumnImplementor;

import java.util.ArrayList;
import java.util.List;

@HabitColumnImplementor
public class DefaultHabitColumnService implements ScHabitColumnService {
    @Override
    public List<SysTableConfigDto> selectUserHabitConfig(Long userId, String tableName) {
        return new ArrayList<>();
    }

    @Override
    public List<SysTableConfigDto> selectUserHabitConfig(Long sysUserId, String tableName, String tabIndex, String habitArea) {
        return new ArrayList<>();
    }

}
