package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

/**
 * 商城默认用户
 */
@Data
public class DefaultMallUser {

    /**
     * 系统用户id
     */
    private Long sysUserId;

    /**
     * 账号
     */
    private String userName;
}
