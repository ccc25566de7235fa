/*
 * Thin data-access layer over the notice mapper. Each query method hands its arguments straight to
 * one mapper query and returns the result unchanged, adding no filtering of its own.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysNoticeMapper;
import com.valsalin.systemcenter.web.sc.entity.SysNotice;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SysNoticeRepository extends ServiceImpl<SysNoticeMapper, SysNotice> {

    public List<SysNotice> selectNoticeInTime() {
        return baseMapper.selectNoticeListInTime();
    }

    public List<SysNotice> selectNoticeList() {
        return baseMapper.selectNoticeList();
    }

    public List<SysNotice> selectSystemNotices(String ownerName, Integer tipType) {
        // The mapper call takes the tip type first and the owner name second, which is the reverse
        // of this method's parameter order.
        return baseMapper.selectSystemNotices(tipType, ownerName);
    }


    public void saveOrUpdateT(List<SysNotice> entityList) {
        // no-op
    }


    public Page<SysNotice> selectStationNoticePage(Page<SysNotice> sysNoticePage, Integer type, long userId, Integer tipReadFlag) {
        return baseMapper.selectStationNoticePage(sysNoticePage, type, userId, tipReadFlag);
    }
}
