/*
 * Declares a Feign client that reads a user's table-column habit settings from valsalin-sc, keyed
 * by table name and optional narrowing parameters.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "valsalin-sc", path = "api/sc/user_column_habit_config")
public interface IUserHabitApi {

    /**
     * Only tableName is marked required. The defaultValue attributes name "default" for tabIndex
     * and "grid" for habitArea, and userId has no default. All four parameters go in the query
     * string of a POST, and the reply is a list of SysTableConfigDto.
     */
    @PostMapping("/v1/select_habit_config")
    ApiResponse<List<SysTableConfigDto>> selectHabitConfig(@RequestParam(required = true, name = "tableName") String tableName,
                                                             @RequestParam(required = false, name = "userId") Long userId,
                                                             @RequestParam(required = false, name = "tabIndex", defaultValue = "default") String tabIndex,
                                                             @RequestParam(required = false, name = "habitArea", defaultValue = "grid") String habitArea);


}
