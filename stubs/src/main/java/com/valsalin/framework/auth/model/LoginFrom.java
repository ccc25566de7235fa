/* Stand-in for the maker's framework library (com.valsalin.framework): the platform a user signed in from. */
package com.valsalin.framework.auth.model;

/**
 * 登录来源平台
 */
public enum LoginFrom {

    /**
     * 云采后台
     */
    yuncai_ba,

    /**
     * 商城
     */
    yuncai_mall,

    /**
     * 商城小程序
     */
    yuncai_mall_miniapp
}
