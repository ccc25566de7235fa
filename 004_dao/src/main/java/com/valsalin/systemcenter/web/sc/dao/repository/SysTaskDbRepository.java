/*
 * Queries and updates task rows. The unfinished-task and task-list queries are mapper statements.
 * The two updates build their conditions here: one is guarded by the task's current status, and
 * the other writes progress columns by id.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysTaskMapper;
import com.valsalin.systemcenter.web.sc.entity.SysTask;
import com.valsalin.systemcenter.web.sc.model.dto.task.TaskDTOReq;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SysTaskDbRepository extends ServiceImpl<SysTaskMapper, SysTask> {

    public List<SysTask> selectUnFinishExportTask(String operateType, String status, int executeTimes) {
        return this.getBaseMapper().selectUnFinishExportTask(operateType, status, executeTimes);
    }

    public List<SysTask> selectUserUnFinishTask(Long userId, String operateType, String status, Integer timeDiffMinute) {
        return this.getBaseMapper().selectUserUnFinishTask(userId, operateType, status, timeDiffMinute);
    }

    public List<SysTask> selectTaskList(TaskDTOReq taskDTOReq) {
        return this.getBaseMapper().selectTaskList(taskDTOReq);
    }

    /**
     * Works as a compare-and-set on status. The row changes only if its status still equals
     * originalStatus, so when another worker has already moved the task on, no row matches and the
     * call changes nothing without reporting it.
     */
    public void updateTask(SysTask sysTask, String originalStatus) {
        LambdaUpdateWrapper<SysTask> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(SysTask::getStatus, originalStatus);
        updateWrapper.eq(SysTask::getId, sysTask.getId());
        this.getBaseMapper().update(sysTask, updateWrapper);
    }

    public void updateTask(Integer allFinish, Integer finishRate, Long id) {
        LambdaUpdateWrapper<SysTask> updateWrapper = new LambdaUpdateWrapper<>();
        // Values given to set are written as passed, so a null allFinish or finishRate clears that
        // column.
        updateWrapper.set(SysTask::getAllFinish, allFinish);
        updateWrapper.set(SysTask::getFinishRate, finishRate);
        updateWrapper.eq(SysTask::getId, id);
        this.update(updateWrapper);
    }
}
