package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户操作行为日志
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("sys_user_track_log")
public class SysUserTrackLog extends BaseDo {

    /**
     * 菜单id
     */
    private Long menuId;

    /**
     * 菜单名称
     */
    private String menuName;

    /**
     * 按钮名称
     */
    private String buttonName;

    /**
     * 客户端ip
     */
    private String remoteAddr;

    /**
     * 浏览器标识
     */
    private String userAgent;
}
