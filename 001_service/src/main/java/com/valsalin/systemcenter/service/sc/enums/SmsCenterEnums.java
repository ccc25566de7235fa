/*
 * Holds SMS settings: a product id, a platform secret and the verification message template with
 * its {##} slot.
 */
package com.valsalin.systemcenter.service.sc.enums;

public enum SmsCenterEnums {

    /**
     * 产品Id值
     */
    PRODUCT_ID("1"),

    /**
     * 平台密钥
     */
    PLATFORM_SECRET("<PLATFORM_SECRET>"),

    /**
     * 短信模板
     */
    TEMPLATE_SMS("【示例云采】验证码：{##}，有效时间5分钟，请尽快填写完成验证，为保障您的账户安全，请勿外泄 ");

    private String serverName;

    public String getServerName() {
        return serverName;
    }

    /**
     * Changes the value everywhere, since each constant is one shared instance.
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    SmsCenterEnums(String serverName) {
        this.serverName = serverName;
    }

}
