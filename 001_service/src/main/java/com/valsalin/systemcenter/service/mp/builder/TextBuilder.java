/*
 * Builds the plain-text reply to an incoming official-account message by putting the given content
 * into an outgoing text message addressed back to the sender.
 */
package com.valsalin.systemcenter.service.mp.builder;

import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.message.WxMpXmlMessage;
import me.chanjar.weixin.mp.bean.message.WxMpXmlOutMessage;

/**
 * 文本消息回复
 */
public class TextBuilder extends AbstractBuilder {

    /**
     * 回复给发消息的用户，发件人为公众号
     */
    @Override
    public WxMpXmlOutMessage build(String content, WxMpXmlMessage wxMessage,
                                   WxMpService weixinService) {
        // The two ids are swapped: the account that received the message becomes the sender, and
        // the original sender becomes the recipient.
        return WxMpXmlOutMessage.TEXT().content(content)
                .fromUser(wxMessage.getToUser()).toUser(wxMessage.getFromUser())
                .build();
    }

}
