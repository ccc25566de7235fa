/*
 * Reads sys_task_detail rows belonging to one task, split by status: 0 for the failed queries and
 * 1 for the success query. It also counts status-0 rows and offers a filtered list. Every inline
 * query skips rows with is_delete set.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskDetailDTO;
import com.valsalin.systemcenter.web.sc.entity.SysTaskDetail;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 异步任务详情表 Mapper 接口
 * </p>
 */
@Mapper
public interface SysTaskDetailMapper extends ExtensionMapper<SysTaskDetail> {

    /**
     * Rows come back newest first by id.
     */
    @Select("select * from sys_task_detail where sys_task_id = #{sysTaskId} and is_delete=0 and status=0 order by id desc")
    List<SysTaskDetail> selectFailedDetailByTaskId(@Param("sysTaskId") Long sysTaskId);

    /**
     * This is the same as the query above, but it takes status=1.
     */
    @Select("select * from sys_task_detail where sys_task_id = #{sysTaskId} and is_delete=0 and status=1 order by id desc")
    List<SysTaskDetail> selectSuccessDetailByTaskId(@Param("sysTaskId") Long sysTaskId);

    /**
     * count(id) always yields one row, so a task with no matching rows gives 0 rather than null.
     * The order by has no effect on the count.
     */
    @Select("select count(id) from sys_task_detail where sys_task_id = #{sysTaskId} and is_delete=0 and status=0 order by id desc")
    Long selectFailedDetailCountByTaskId(@Param("sysTaskId") Long sysTaskId);

    /**
     * Filters are read from param in the mapped statement.
     */
    List<SysTaskDetail> selectDetailList(@Param("param") TaskDetailDTO param);
}
