/*
 * User-facing login messages for QR codes that are expired, already used, or not yet scanned.
 */
package com.valsalin.systemcenter.web.sc.model.dto.constants;

public class LoginConstants {
    public static final String QR_CODE_EXPIRE="二维码已过期";

    public static final String QR_CODE_USED="二维码已被使用，请刷新二维码";

    public static final String QR_CODE_NOT_USE="请扫描二维码进行授权登入";
}
