/*
 * Pages through compensation task execution logs: queryPage builds a page from the filter DTO's
 * page number and size, passes both to the log repository, and wraps the returned rows and the
 * page's totals in a PageResponse.
 */
package com.valsalin.systemcenter.service.sc.business.compensationtask;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.systemcenter.web.sc.dao.repository.SysCompensationTaskLogRepository;
import com.valsalin.systemcenter.web.sc.model.dto.SysCompensationTaskLogPageDTO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 补偿任务 任务执行日志 服务实现类
 * </p>
 */
@Slf4j
@Component
public class SysCompensationTaskLogService {

    @Autowired
    private SysCompensationTaskLogRepository compensationTaskLogRepository;

    public PageResponse<SysCompensationTaskLogPageDTO> queryPage(SysCompensationTaskLogPageDTO dto) {
        Page<SysCompensationTaskLogPageDTO> page = new Page<SysCompensationTaskLogPageDTO>(dto.getPageNum() ,dto.getPageSize());
        // The same page object goes into the query and is read back below, so the response totals
        // come from the page after this call.
        List<SysCompensationTaskLogPageDTO> sysCompensationTaskLogPageDTOS = compensationTaskLogRepository.selectPage(page, dto);
        // The page count is narrowed from long to int; for example, a total of 45 with size 10
        // gives 5 pages.
        return new PageResponse<>(sysCompensationTaskLogPageDTOS, page.getTotal(), Integer.valueOf((int)page.getPages()), page.getSize(), page.getCurrent());
    }
}
