/*
 * Holds the inputs for sending a WeChat mini-program subscribe message: app credentials, a list of
 * recipients, one template and page, the mini-program state and language, and the template data as
 * nested WechatMsgData entries of name, value and color.
 */
package com.valsalin.systemcenter.web.sc.model.dto.wechat;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * 微信小程序订阅信息dto
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class WechatMiniSubscribeMessageDTO {

    private static final long serialVersionUID = 1L;

    private String appId;

    private String appSecret;

    private List<String> toUserList;

    private String templateId;

    private String page;

    /**
     * Each entry fills one template field; the nested type is also reused by the official-account
     * template DTO.
     */
    private List<WechatMsgData> data;

    private String miniprogramState;

    private String lang;

    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    @ToString
    public static class WechatMsgData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        private String value;

        private String color;
    }
}
