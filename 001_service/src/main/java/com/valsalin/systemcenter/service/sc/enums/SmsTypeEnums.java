/*
 * Lists the reasons an SMS is sent: login, registration and forgotten-password codes, a new
 * password after reset, and account unlock.
 */
package com.valsalin.systemcenter.service.sc.enums;

public enum SmsTypeEnums {

    /**
     * 短信发送类型
     */
    LOGIN("登录获取验证码"),
    REGIST("注册获取验证码"),
    FORGETPASS("忘记密码获取验证码"),
    RESETGETPASS("重置密码后发送新密码"),
    USERUNLOCK("用户账号解锁"),;

    private String dec;

    public String getDec() {
        return dec;
    }

    SmsTypeEnums(final String dec) {
        this.dec = dec;
    }
}
