/*
 * Carries the result of an authentication check (success flag, login source, third-party and local
 * user ids, an auth key and the login response); Lombok's @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.valsalin.systemcenter.web.sc.model.dto.login;

import com.valsalin.systemcenter.web.sc.model.dto.user.UserLoginResDTO;
import lombok.Data;

import java.io.Serializable;

/**
 * 鉴权授权
 *
 */
@Data
public class LoginAuthInfoDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The no-arg form leaves success false and every reference field null.
     */
    public LoginAuthInfoDTO() {

    }

    /**
     * Fills only success, loginFrom and authKey; thirdUserId, userId and userLoginResDTO stay null
     * until set through the generated setters.
     */
    public LoginAuthInfoDTO(boolean success, String loginFrom, String authKey) {
        this.success = success;
        this.loginFrom = loginFrom;
        this.authKey = authKey;
    }

    /**
     * 鉴权是否成功
     */
    private boolean success;

    /**
     * 三方登录来源
     */
    private String loginFrom;

    /**
     * 三方用户id
     */
    private String thirdUserId;

    /**
     * 本系统用户id
     */
    private Long userId;

    /**
     * 二维码的标识key
     */
    private String authKey;

    private UserLoginResDTO userLoginResDTO;

}
