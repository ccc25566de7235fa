/*
 * Query conditions for IScMenuApi's menu tree: login source, store and system user.
 */
package com.valsalin.systemcenter.web.sc.permssion.dto;

import lombok.Data;

/**
 * @Description 菜单参数
 */

@Data
public class MenuDto {
    /**
     * 登录来源
     */
    private String loginFrom;

    /**
     * 仓库ID
     */
    private Long storeId;

    private Long sysUserId;
}
