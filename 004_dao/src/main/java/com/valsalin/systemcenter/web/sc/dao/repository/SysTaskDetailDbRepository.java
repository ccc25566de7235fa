/*
 * Reads the detail rows of one task by delegating to mapper statements. It can return the failed
 * details, the successful details, or a count of the failed details as a Long.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysTaskDetailMapper;
import com.valsalin.systemcenter.web.sc.entity.SysTaskDetail;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SysTaskDetailDbRepository extends ServiceImpl<SysTaskDetailMapper, SysTaskDetail> {

    public List<SysTaskDetail> selectTaskDetailFailedByTaskId(Long taskId) {
        return this.baseMapper.selectFailedDetailByTaskId(taskId);
    }

    public List<SysTaskDetail> selectTaskDetailSuccessByTaskId(Long taskId) {
        return this.baseMapper.selectSuccessDetailByTaskId(taskId);
    }

    public Long selectFailedDetailCountByTaskId(Long taskId) {
        return this.baseMapper.selectFailedDetailCountByTaskId(taskId);
    }
}
