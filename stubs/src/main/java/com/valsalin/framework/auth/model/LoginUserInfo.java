/* Stand-in for the maker's framework library (com.valsalin.framework): the signed-in user of a request. */
package com.valsalin.framework.auth.model;

import lombok.Data;

import java.io.Serializable;

/**
 * 当前登录用户信息
 */
@Data
public class LoginUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 登录记录 id（与 userId 相同）
     */
    private Long id;

    /**
     * 用户 id
     */
    private Long userId;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 所属客户 id
     */
    private Long customerId;

    /**
     * 主账号用户 id（子账号才有）
     */
    private Long parentUserId;

    /**
     * 登录来源
     */
    private LoginFrom loginFrom;

    /**
     * 是否管理员
     */
    private boolean admin;
}
