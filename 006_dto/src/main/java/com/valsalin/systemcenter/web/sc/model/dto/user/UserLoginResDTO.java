/*
 * The login result: the token plus the logged-in user's identity, type and links to a customer,
 * employee and parent user, and the current store and session flags. It is Serializable, so it can
 * be kept or sent as bytes.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

import java.io.Serializable;

/**
 * 登录结果：token 及登录用户信息
 */
@Data
public class UserLoginResDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;

    private Long id;

    private Long userId;

    private String userName;

    private String name;

    /**
     * 用户类型，见 UserTypeEnums
     */
    private Integer type;

    private Long customerId;

    private Long employeeId;

    private Long parentUserId;

    /**
     * 登录来源
     */
    private String loginFrom;

    /**
     * 当前登录门店id
     */
    private Long storeId;

    /**
     * 是否需要修改密码
     */
    private Boolean updatePass;

    /**
     * 是否管理员
     */
    private Boolean admin;
}
