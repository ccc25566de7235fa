/*
 * Reports a QR code's state; each factory takes its state code from QrCodeStateEnum and attaches
 * either a message or the login result.
 */
package com.valsalin.systemcenter.web.sc.model.dto.login;

import com.valsalin.systemcenter.web.sc.model.dto.user.UserLoginResDTO;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class LoginQrCodeStateVO {

    /**
     * 二维码状态
     */
    private String state;

    /**
     * 未使用提示语
     */
    private String msg;

    /**
     * token、菜单列表等信息
     */
    private UserLoginResDTO userLoginResDTO;

    /**
     * Sets the NOT_USED code with the message, leaving userLoginResDTO null.
     */
    public static LoginQrCodeStateVO fail(String msg){
        return LoginQrCodeStateVO.builder().state(QrCodeStateEnum.NOT_USED.getCode()).msg(msg).build();
    }
    /**
     * Sets the EXPIRED code with the message; no login result is attached.
     */
    public static LoginQrCodeStateVO expire(String msg){
        return LoginQrCodeStateVO.builder().state(QrCodeStateEnum.EXPIRED.getCode()).msg(msg).build();
    }

    /**
     * Sets the USED code and attaches the login result; msg stays null.
     */
    public static LoginQrCodeStateVO success(UserLoginResDTO userLoginResDTO){
        return LoginQrCodeStateVO.builder().state(QrCodeStateEnum.USED.getCode()).userLoginResDTO(userLoginResDTO).build();
    }

}
