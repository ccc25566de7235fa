/*
 * MyBatis-Plus service for compensation task logs. It also keeps the mapper as an injected field
 * and uses that field for a custom paged query.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysCompensationTaskLogMapper;
import com.valsalin.systemcenter.web.sc.entity.SysCompensationTaskLog;
import com.valsalin.systemcenter.web.sc.model.dto.SysCompensationTaskLogPageDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysCompensationTaskLogRepository extends ServiceImpl<SysCompensationTaskLogMapper, SysCompensationTaskLog> {
    @Autowired
    SysCompensationTaskLogMapper compensationTaskLogMapper;
    public void save () {

    }

    /**
     * Passes the page and the dto filter to the mapper's page statement. The page object carries
     * the paging parameters into that query.
     */
    public List<SysCompensationTaskLogPageDTO> selectPage(Page<SysCompensationTaskLogPageDTO> page, SysCompensationTaskLogPageDTO dto) {
        return compensationTaskLogMapper.selectCompensationTaskLogPage(page, dto);
    }
}
