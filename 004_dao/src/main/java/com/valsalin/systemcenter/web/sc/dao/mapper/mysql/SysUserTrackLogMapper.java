package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.systemcenter.web.sc.entity.SysUserTrackLog;
import com.valsalin.systemcenter.web.sc.model.dto.track.TrackDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 用户操作行为日志 Mapper
 */
@Mapper
public interface SysUserTrackLogMapper extends BaseMapper<SysUserTrackLog> {

	/**
	 * 查询用户操作统计
	 *
	 * @param page
	 * @param dto
	 * @return
	 */
	List<TrackDTO> selectUserTrackLogReportList(@Param("page") Page<TrackDTO> page, @Param("param") TrackDTO dto);
}
