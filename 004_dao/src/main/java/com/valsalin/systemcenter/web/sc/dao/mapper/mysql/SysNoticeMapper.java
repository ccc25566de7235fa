package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysNotice;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 通知通告 Mapper 接口
 * </p>
 */
@Mapper
public interface SysNoticeMapper extends ExtensionMapper<SysNotice> {

    /**
     * 首页通知列表查询
     *
     * @return 通知列表
     */
    @Select("select * from sys_notice where now()>=tip_start_time and now()<=tip_end_time and is_delete=0 and tip_type=0")
    List<SysNotice> selectNoticeListInTime();

    /**
     * 通知管理列表查询
     *
     * @return 通知列表
     */
    @Select("select * from sys_notice where is_delete=0 and tip_type=0 and tip_start_time>=DATE_ADD(now(),interval -30 DAY) order by tip_start_time desc")
    List<SysNotice> selectNoticeList();

    /**
     * 查询系统消息
     *
     * @param tipType   消息类型
     * @param ownerName 责任人名称
     * @return 系统消息列表
     */
    @Select("select * from sys_notice where tip_type=#{tipType} and MATCH (tip_owner) AGAINST(#{ownerName}) and is_delete=0")
    List<SysNotice> selectSystemNotices(@Param("tipType") Integer tipType, @Param("ownerName") String ownerName);

    /**
     * 查询通知公告内容
     *
     * @param page        分页参数
     * @param tipType     消息类型
     * @param ownerUserId 责任人id
     * @param tipReadFlag 是否已读
     * @return 消息列表
     */
    @Select("<script> " +
            "SELECT * FROM sys_notice " +
            "WHERE tip_type = #{tipType} " +
            "AND tip_owner = #{ownerUserId} " +
            "AND is_delete = 0 " +
            "<if test='tipReadFlag != null'> " +
            "AND tip_read_flag = #{tipReadFlag} " +
            "</if>" +
            "ORDER BY tip_start_time DESC" +
            "</script> ")
    Page<SysNotice> selectStationNoticePage(@Param("page") Page<SysNotice> page,
                                            @Param("tipType") Integer tipType,
                                            @Param("ownerUserId") long ownerUserId,
                                            @Param("tipReadFlag") Integer tipReadFlag);

}
