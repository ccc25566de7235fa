/*
 * A mini-program user's identity, display fields, customer id and openId.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.user;

import lombok.Data;

/**
 * 小程序用户
 */
@Data
public class MiniUserVO {

    private Long id;

    private String userName;

    private String name;

    private String nickName;

    private String avatarUrl;

    private Long customerId;

    private String openId;
}
