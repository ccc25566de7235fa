/*
 * Updates a front-end visit log row after the visit ends, setting only its end time and visit
 * duration.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysFrontLogMapper;
import com.valsalin.systemcenter.web.sc.entity.SysFrontLog;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class SysFrontLogDbRepository extends ServiceImpl<SysFrontLogMapper, SysFrontLog> {

    /**
     * 更改结束时间和访问时长
     * @param id 要更新的自增id
     * @param endTime 时长所对应的结束时间
     * @param visitTime 访问时长
     */
    public void updateFrontLog(Long id,Date endTime,Double visitTime){
        LambdaUpdateWrapper<SysFrontLog> updateWrapper = new LambdaUpdateWrapper<>();
        // The row is matched by the id inherited from BaseDo. Every other column of the row stays
        // as it was.
        updateWrapper.eq(BaseDo::getId,id);
        updateWrapper.set(SysFrontLog::getEndTime,endTime);
        updateWrapper.set(SysFrontLog::getVisitTime,visitTime);
        // If no row has this id, nothing changes. The false result from update is ignored, so the
        // caller gets no signal.
        this.update(updateWrapper);
    }
}
