/*
 * Records the outcome of one compensation task run. saveExeResult updates the task row from the
 * result DTO and inserts a matching execution log row in one transaction, so any exception in
 * either write rolls both back. The log is filled from the DTO first. It then gets its own
 * generated id, the stored task's id and operate description, and the DTO's request parameters.
 */
package com.valsalin.systemcenter.service.sc.business.compensationtask;

import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.BeanConvertUtil;
import com.valsalin.systemcenter.web.sc.dao.repository.SysCompensationTaskLogRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysCompensationTaskRepository;
import com.valsalin.systemcenter.web.sc.entity.SysCompensationTask;
import com.valsalin.systemcenter.web.sc.entity.SysCompensationTaskLog;
import com.valsalin.systemcenter.web.sc.model.dto.SysCompensationTaskDTO;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 补偿任务 服务实现类
 * </p>
 */
@Slf4j
@Component
public class SysCompensationTaskService {

    @Autowired
    private SysCompensationTaskRepository sysCompensationTaskRepository;
    @Autowired
    private SysCompensationTaskLogRepository sysCompensationTaskLogRepository;

    @Autowired
    private IdSequenceGenerator idGenerator;

    @Transactional(rollbackFor = Exception.class)
    public void saveExeResult(SysCompensationTaskDTO dto) {
        // The stored task is loaded first because the log takes its id and operateDesc from the
        // database row, not from the DTO.
        SysCompensationTask sysCompensationTask = sysCompensationTaskRepository.getById(dto.getId());
        // The update entity starts empty and receives only the properties copied from the DTO, so
        // the update is driven by what the DTO carries.
        SysCompensationTask updateSysCompensationTask = new SysCompensationTask();
        BeanConvertUtil.copyProperties(dto, updateSysCompensationTask);

        SysCompensationTaskLog sysCompensationTaskLog = new SysCompensationTaskLog();
        BeanConvertUtil.copyProperties(dto, sysCompensationTaskLog);
        // The id copied from the DTO is the task's id, so the log's id is overwritten here with a
        // freshly generated one.
        sysCompensationTaskLog.setId(idGenerator.generateId(SysCompensationTaskLog.class));
        sysCompensationTaskLog.setCompensationTaskId(sysCompensationTask.getId());
        sysCompensationTaskLog.setReqParams(dto.getRequestParam());
        sysCompensationTaskLog.setOperateDesc(sysCompensationTask.getOperateDesc());
        sysCompensationTaskRepository.updateById(updateSysCompensationTask);
        sysCompensationTaskLogRepository.save(sysCompensationTaskLog);
    }


}
