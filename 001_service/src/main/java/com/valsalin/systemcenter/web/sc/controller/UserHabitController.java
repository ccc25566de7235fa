/*
 * Answers the user habit column request by passing table name, user id, tab index and habit area
 * unchanged to ScDynamicFormController.selectUserHabitConfig. Its ApiResponse is returned as is,
 * so this endpoint and that controller share one result.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.IUserHabitApi;
import com.valsalin.systemcenter.web.sc.dynamic.controller.ScDynamicFormController;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户习惯列
 */
@RestController
@RequestMapping("api/sc/user_column_habit_config")
@RequiredArgsConstructor
public class UserHabitController implements IUserHabitApi {

    /**
     * Another controller used as an ordinary bean; its method is called directly, not through an
     * HTTP request.
     */
    private final ScDynamicFormController scDynamicFormController;

    @Override
    public ApiResponse<List<SysTableConfigDto>> selectHabitConfig(String tableName, Long userId, String tabIndex, String habitArea) {
        return scDynamicFormController.selectUserHabitConfig(tableName, userId, tabIndex, habitArea);
    }
}
