/*
 * Serves a paged report over user track log records as TrackDTO rows, using the MyBatis-Plus
 * generic service over the track log mapper.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserTrackLogMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserTrackLog;
import com.valsalin.systemcenter.web.sc.model.dto.track.TrackDTO;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SysUserTrackLogDbRepository extends ServiceImpl<SysUserTrackLogMapper, SysUserTrackLog> {


    /**
     * The same DTO type serves as the filter parameter and as the row type, and the Page argument
     * carries the paging.
     */
    public List<TrackDTO> selectUserTrackLogReportList(Page<TrackDTO> page, TrackDTO param) {
        return baseMapper.selectUserTrackLogReportList(page, param);
    }
}
