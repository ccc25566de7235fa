/*
 * Carries an official-account template message request: credentials, recipients, template id, a
 * link URL, an optional mini-program jump target, and field data that reuses the mini-program
 * DTO's WechatMsgData entries.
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
import java.util.ArrayList;
import java.util.List;

/**
 * 微信公众号模板消息dto
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class WechatMpTemplateMessageDTO {

    private String appId;

    private String appSecret;

    private List<String> toUserList;

    private String templateId;

    private String url;

    private MpMiniProgram miniProgram;

    /**
     * Builder.Default gives an object built without calling data(...) an empty list instead of
     * null.
     */
    @Builder.Default
    private List<WechatMiniSubscribeMessageDTO.WechatMsgData> data = new ArrayList<>();

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class MpMiniProgram implements Serializable {

        private static final long serialVersionUID = -7945254706501974849L;

        //跳转到的小程序的appid
        private String appid;

        //小程序页面路径
        private String pagePath;

        //是否使用pagePath, 默认为false
        private boolean usePath = false;
    }
}
