/*
 * Identifies where a login came from by its string code, along with a user type number and a
 * description, and turns a raw code into a user type or a log title. Both static helpers resolve
 * the code through getEnum and fall back to YUNCAI_BA when no constant matches.
 */
package com.valsalin.systemcenter.service.sc.enums;

public enum LoginFromType {

    /**
     * BA用户登录
     */
    YUNCAI_BA("yuncai_ba", 1, "云采BA"),

    /**
     * web pc端登入
     */
    YUNCAI_PC("yuncai_pc", 1, "PC端"),


    /**
     * 开发平台登入
     */
    YIFEI_DEV("yifei_dev", 1, "示例开发平台"),

    /**
     * 小程序客户登入
     */
    YUNCAI_MINIAPP("yuncai_miniapp", 2, "小程序客户登入"),


    /**
     * 云采pc端
     */
    YUNCAI_MALL("yuncai_mall", 2, "云采PC"),

    /**
     * 云采小程序
     */
    YUNCAI_MALL_MINIAPP("yuncai_mall_miniapp", 2, "云采小程序"),

    //钉钉链接
    YUNCAI_DD("yuncai_dd",1,"钉钉链接跳转云彩后台");





    /**
     * 通过code获取枚举，找不到时返回null
     */
    public static LoginFromType getEnum(String code) {
        // Scans in declaration order with case-sensitive equals; a null or unknown code matches
        // nothing and returns null.
        for (LoginFromType em : LoginFromType.values()) {
            if (em.getCode().equals(code)) {
                return em;
            }
        }
        return null;
    }

    public static int getUserType(String loginFrom) {
        LoginFromType loginFromType = LoginFromType.getEnum(loginFrom);
        if (null == loginFromType) {
            // An unknown code counts as user type 1: getUserType("x") gives 1, while "yuncai_mall"
            // gives 2.
            return LoginFromType.YUNCAI_BA.getUserType();
        }
        return loginFromType.getUserType();
    }

    public static String getLogTitle(String loginFrom) {
        LoginFromType loginFromType = LoginFromType.getEnum(loginFrom);
        if (null == loginFromType) {
            loginFromType = LoginFromType.YUNCAI_BA;
        }
        switch (loginFromType) {
            case YUNCAI_MINIAPP:
                return "MINI登录";
            case YUNCAI_MALL:
                return "接单平台登录";
            // Every other constant, including YUNCAI_MALL_MINIAPP and the fallback, gets the BA
            // title.
            default:
                return "BA登录";
        }
    }


    LoginFromType(String code, Integer userType, String desc) {
        this.code = code;
        this.userType = userType;
        this.desc = desc;
    }

    private String code;
    private Integer userType;
    private String desc;

    public String getCode() {
        return code;
    }

    public Integer getUserType() {
        return userType;
    }

    public String getDesc() {
        return desc;
    }
}
