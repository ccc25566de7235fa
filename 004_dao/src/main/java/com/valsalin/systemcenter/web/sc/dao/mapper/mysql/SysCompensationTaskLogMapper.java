package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysCompensationTaskLog;
import com.valsalin.systemcenter.web.sc.model.dto.SysCompensationTaskLogPageDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 补偿任务日志表 Mapper 接口
 */
public interface SysCompensationTaskLogMapper extends ExtensionMapper<SysCompensationTaskLog> {
    /**
     * 补偿任务页面分页
     *
     * @param page 分页参数
     * @param dto  查询条件
     * @return
     */
    List<SysCompensationTaskLogPageDTO> selectCompensationTaskLogPage(@Param("page") Page<SysCompensationTaskLogPageDTO> page,
                                                                      @Param("dto") SysCompensationTaskLogPageDTO dto);
}
