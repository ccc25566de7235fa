/*
 * Receives the official account's server push. The GET handler confirms the URL by verifying the
 * signature over timestamp and nonce and echoing echostr back. The POST handler verifies the same
 * signature, parses the XML body into a WxMpXmlMessage and lets WxMpMessageRouter choose a
 * handler. It then returns that handler's reply serialized as XML.
 */
package com.valsalin.systemcenter.web.sc.controller;

import lombok.extern.slf4j.Slf4j;

import me.chanjar.weixin.mp.api.WxMpMessageRouter;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.message.WxMpXmlMessage;
import me.chanjar.weixin.mp.bean.message.WxMpXmlOutMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公众号消息推送入口：微信服务器校验地址（GET）、推送消息（POST XML，交给事件路由，回复 XML）
 */
@Slf4j
@RestController
@RequestMapping("/wx/portal")
public class WechatPortalController {

    @Autowired
    private WxMpService wxMpService;
    @Autowired
    private WxMpMessageRouter wxMpMessageRouter;

    @GetMapping
    public String checkUrl(@RequestParam("signature") String signature, @RequestParam("timestamp") String timestamp,
                           @RequestParam("nonce") String nonce, @RequestParam("echostr") String echostr) {
        // checkSignature takes timestamp, nonce and signature in that order. A failed check
        // throws, so the caller receives an error instead of echostr and the URL is not confirmed.
        if (!wxMpService.checkSignature(timestamp, nonce, signature)) {
            throw new IllegalArgumentException("非法请求，签名校验失败");
        }
        return echostr;
    }

    @PostMapping
    public String receive(@RequestBody String requestBody, @RequestParam("signature") String signature,
                          @RequestParam("timestamp") String timestamp, @RequestParam("nonce") String nonce) {
        // The same check guards incoming messages, so an unsigned body is rejected before its XML
        // is ever parsed.
        if (!wxMpService.checkSignature(timestamp, nonce, signature)) {
            throw new IllegalArgumentException("非法请求，签名校验失败");
        }
        WxMpXmlMessage inMessage = WxMpXmlMessage.fromXml(requestBody);
        log.info("WechatPortalController.receive.msgType={},event={},fromUser={}", inMessage.getMsgType(),
                inMessage.getEvent(), inMessage.getFromUser());
        WxMpXmlOutMessage outMessage = wxMpMessageRouter.route(inMessage);
        // When no route yields a reply, the router returns null and the response is an empty body
        // rather than the text null.
        return outMessage == null ? "" : outMessage.toXml();
    }
}
