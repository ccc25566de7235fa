/*
 * Selects sys_task rows for scheduling and listing: stale tasks by type, status and retry count, a
 * user's recent tasks, and a filtered list. Status is compared as a String.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.systemcenter.web.sc.entity.SysTask;
import com.valsalin.systemcenter.web.sc.model.dto.task.TaskDTOReq;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 异步任务表 Mapper 接口
 * </p>
 *
 */
public interface SysTaskMapper extends BaseMapper<SysTask> {

    /**
     * This returns tasks whose execute_times is at most the limit, so executeTimes=3 admits tasks
     * run 0 to 3 times. Their active_time must be more than 30 whole minutes ago; timestampdiff
     * truncates, so 30 min 59 s gives 30 and is excluded, while 31 min is included. Rows missing
     * application_name or request_param are skipped.
     */
    @Select("select * from sys_task where operate_type = #{operateType} and status = #{status} and execute_times <= #{executeTimes} and timestampdiff(MINUTE, active_time , now())>30 and application_name is not null and request_param is not null order by id desc")
    List<SysTask> selectUnFinishExportTask(@Param("operateType") String operateType, @Param("status") String status, @Param("executeTimes") int executeTimes);

    /**
     * This keeps tasks created less than timeDiffMinute whole minutes ago. For example, with 10, a
     * task 9 min 59 s old (diff 9) passes and one exactly 10 min old does not. A null
     * timeDiffMinute matches nothing.
     */
    @Select("select * from sys_task where operate_type = #{operateType} and status = #{status} and timestampdiff(MINUTE, create_time , now())<#{timeDiffMinute} and create_user_id=#{userId} and is_delete=0 order by id desc")
    List<SysTask> selectUserUnFinishTask(@Param("userId") Long userId, @Param("operateType") String operateType, @Param("status") String status, @Param("timeDiffMinute") Integer timeDiffMinute);

    /**
     * Every filter comes from param.
     */
    List<SysTask> selectTaskList(@Param("param") TaskDTOReq param);
}
