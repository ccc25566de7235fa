package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysOaApply;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * oa申请单 Mapper 接口
 * </p>
 */
@Mapper
public interface SysOaApplyMapper extends ExtensionMapper<SysOaApply> {

    /**
     * 根据流程id查询oa
     * @param processId
     * @return
     */
    @Select("select * from sys_oa_apply where is_delete=0 and process_id=#{processId} limit 1")
    SysOaApply selectByProcessId(@Param("processId") String processId);
}
