/*
 * A mini-program user: the linked customer's id and code, profile fields, and the openId and
 * unionId that identify the user.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

/**
 * 小程序用户
 */
@Data
public class MiniUserDTO {

    private Long customerId;

    private String customerCode;

    private String name;

    private String nickName;

    private String phone;

    private String avatarUrl;

    private String openId;

    private String unionId;
}
