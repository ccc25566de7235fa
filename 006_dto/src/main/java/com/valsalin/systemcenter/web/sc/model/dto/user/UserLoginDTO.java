/*
 * Login input: account name, password and the Boolean jh_udysm_qksj_xvf.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

/**
 * 用户登录
 */
@Data
public class UserLoginDTO {

    private String userName;

    private String password;

    private Boolean jh_udysm_qksj_xvf;
}
