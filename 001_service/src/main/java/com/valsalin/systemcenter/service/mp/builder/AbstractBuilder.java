/*
 * Declares the contract for turning a content string and an incoming official-account message into
 * an outgoing XML reply; each concrete builder implements build and inherits a logger.
 */
package com.valsalin.systemcenter.service.mp.builder;

import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.message.WxMpXmlMessage;
import me.chanjar.weixin.mp.bean.message.WxMpXmlOutMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 公众号消息转换处理器
 *
 */
public abstract class AbstractBuilder {

    /**
     * getClass() resolves at runtime, so the logger is named after the concrete subclass, not
     * after AbstractBuilder.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 消息转换处理
     *
     * @param content       消息内容,普通消息为{text:''}格式,事件消息为{event:'',eventkey:''}格式
     * @param wxMessage     原始的微信消息
     * @param weixinService 微信服务类
     * @return 转换后的输出消息或直接消息
     */
    public abstract WxMpXmlOutMessage build(String content,
                                            WxMpXmlMessage wxMessage,
                                            WxMpService weixinService);

}
