/*
 * Wraps the WxJava mini program and official account clients to create mini program scheme URLs
 * and short links and to send subscribe and template messages. The two link methods fill a default
 * into the request DTO and build the WxJava request. They turn a WxErrorException into an
 * IllegalArgumentException after logging it. The two send methods build one message from the DTO,
 * then loop over the recipient open ids, setting the recipient on that same message and sending
 * through the client switched to dto.getAppId(). They record one success or failure entry per
 * recipient and do not stop at the first error.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.binarywang.wx.miniapp.bean.WxMaSubscribeMessage;
import cn.binarywang.wx.miniapp.bean.scheme.WxMaGenerateSchemeRequest;
import cn.binarywang.wx.miniapp.bean.shortlink.GenerateShortLinkRequest;

import com.alibaba.fastjson.JSON;
import com.valsalin.systemcenter.web.sc.api.model.vo.wechat.MessageBatchResultVO;
import com.valsalin.systemcenter.web.sc.model.dto.wechat.WechatMiniSubscribeMessageDTO;
import com.valsalin.systemcenter.web.sc.model.dto.wechat.WechatMpTemplateMessageDTO;
import com.valsalin.systemcenter.web.sc.model.dto.wechat.WechatSchemeUrlDTO;
import com.valsalin.systemcenter.web.sc.model.dto.wechat.WechatShortLinkDTO;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.template.WxMpTemplateData;
import me.chanjar.weixin.mp.bean.template.WxMpTemplateMessage;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * @功能：微信小程序及公众号服务
 */
@Service
@Slf4j
public class WechatBiz {

    /**
     * The link methods call this client without switchoverTo, while the send methods switch it to
     * dto.getAppId() first.
     */
    @Resource
    private WxMaService wxMaService;
    @Resource
    private WxMpService wxMpService;

    /**
     * 从微信获取schemeUrl
     * @param dto 路径和参数信息
     * @return schemeUrl
     */
    public String getMiniSchemeUrl(WechatSchemeUrlDTO dto){
        // The input is serialized only when debug logging is enabled, although it is written at
        // info level.
        if(log.isDebugEnabled()){
            log.info("获取微信小程序的schemeUrl入参：{}", JSON.toJSONString(dto));
        }
        // A blank env version falls back to "release" by writing into the DTO itself, so the
        // caller sees the default afterwards.
        if(StringUtils.isBlank(dto.getEnvVersion())){
            dto.setEnvVersion("release");
        }
        WxMaGenerateSchemeRequest request = WxMaGenerateSchemeRequest.newBuilder()
                .jumpWxa(WxMaGenerateSchemeRequest.JumpWxa.newBuilder()
                        .path(dto.getPath())
                        .query(dto.getQuery())
                        .envVersion(dto.getEnvVersion()).build())
                .build();
        try {
            return wxMaService.getWxMaSchemeService().generate(request);
        } catch (WxErrorException e) {
            log.error("获取小程序schemeUrl异常, 入参：{}", JSON.toJSONString(dto), e);
            // The WeChat error is logged with the full input and stack trace, then rethrown as an
            // unchecked IllegalArgumentException carrying only its message.
            throw new IllegalArgumentException("获取小程序schemeUrl异常: " + e.getMessage());
        }

    }

    /**
     * 从微信获取短链
     * @param dto 路径和参数信息
     * @return 短链
     */
    public String getMiniShortLink(WechatShortLinkDTO dto){
        if(log.isDebugEnabled()){
            log.info("获取微信小程序的短链入参：{}", JSON.toJSONString(dto));
        }
        // A missing isPermanent becomes false, again by writing into the caller's DTO.
        if(null == dto.getIsPermanent()){
            dto.setIsPermanent(false);
        }
        GenerateShortLinkRequest request = GenerateShortLinkRequest.builder()
                .pageUrl(dto.getPath())
                .pageTitle(dto.getPageTitle())
                .isPermanent(dto.getIsPermanent()).build();
        try {
            return wxMaService.getLinkService().generateShortLink(request);
        } catch (WxErrorException e) {
            log.error("获取小程序shortLink异常, 入参：{}", JSON.toJSONString(dto), e);
            throw new IllegalArgumentException("获取小程序shortLink异常: " + e.getMessage());
        }
    }

    /**
     * 发送订阅消息
     * @param dto 模板、数据及接收人信息
     * @return 每个接收人的发送结果
     */
    public MessageBatchResultVO sendMiniSubscribeMessage(WechatMiniSubscribeMessageDTO dto){
        if(log.isDebugEnabled()){
            log.info("发送微信小程序订阅消息入参：{}", JSON.toJSONString(dto));
        }
        MessageBatchResultVO batchResultVO = new MessageBatchResultVO();
        List<MessageBatchResultVO.MessageResultVO> resultList = new ArrayList<>();
        WxMaSubscribeMessage.WxMaSubscribeMessageBuilder builder = WxMaSubscribeMessage.builder();
        builder.templateId(dto.getTemplateId());
        // The defaults zh_CN and formal are set first; non-blank DTO values set below replace
        // them, because the later builder call wins.
        builder.lang("zh_CN");
        builder.miniprogramState("formal");
        builder.page(dto.getPage());
        if(StringUtils.isNotBlank(dto.getMiniprogramState())){
            builder.miniprogramState(dto.getMiniprogramState());
        }
        if(StringUtils.isNotBlank(dto.getLang())){
            builder.lang(dto.getLang());
        }

        List<WxMaSubscribeMessage.MsgData> msgDataList = new ArrayList<>();
        // Each name/value pair becomes one data entry. getData() and getToUserList() must not be
        // null, or the for-each throws NullPointerException before anything is sent.
        for (WechatMiniSubscribeMessageDTO.WechatMsgData msgData :dto.getData()) {
            WxMaSubscribeMessage.MsgData msg = new WxMaSubscribeMessage.MsgData();
            msg.setName(msgData.getName());
            msg.setValue(msgData.getValue());
            msgDataList.add(msg);
        }
        builder.data(msgDataList);
        // One message object is built and reused, and only its recipient changes inside the loop,
        // so every recipient gets the same template, page and data.
        WxMaSubscribeMessage wxMaSubscribeMessage = builder.build();
        for(String openId : dto.getToUserList()){
            MessageBatchResultVO.MessageResultVO resultVO = new MessageBatchResultVO.MessageResultVO();
            // Success is preset to true and set to false only in the catch.
            resultVO.setSuccess(true);
            resultVO.setToUser(openId);
            try {
                wxMaSubscribeMessage.setToUser(openId);
                // switchoverTo selects the client configuration for the DTO's app id before each
                // send.
                wxMaService.switchoverTo(dto.getAppId()).getMsgService().sendSubscribeMsg(wxMaSubscribeMessage);
            } catch (Exception e) {
                log.error("发送微信小程序订阅消息异常, {}", JSON.toJSONString(dto), e);
                resultVO.setSuccess(false);
                resultVO.setMsg(e.getMessage());
            }finally {
                // finally adds the entry whether or not the send threw, so the result list holds
                // one entry per recipient in input order. An empty recipient list gives an empty
                // result list.
                resultList.add(resultVO);
            }
        }
        batchResultVO.setResultList(resultList);
        return batchResultVO;
    }

    /**
     * 发送公众号模板消息
     * @param dto 模板、数据及接收人信息
     * @return 每个接收人的发送结果
     */
    public MessageBatchResultVO sendMpTemplateMessage(WechatMpTemplateMessageDTO dto){
        if(log.isDebugEnabled()){
            log.info("发送微信公众号模板消息入参：{}", JSON.toJSONString(dto));
        }
        MessageBatchResultVO batchResultVO = new MessageBatchResultVO();
        List<MessageBatchResultVO.MessageResultVO> resultList = new ArrayList<>();
        WxMpTemplateMessage.WxMpTemplateMessageBuilder builder = WxMpTemplateMessage.builder();
        builder.templateId(dto.getTemplateId());
        builder.url(dto.getUrl());
        List<WxMpTemplateData> msgDataList = new ArrayList<>();
        // The official account DTO reuses the mini program DTO's name/value element type for its
        // data.
        for (WechatMiniSubscribeMessageDTO.WechatMsgData msgData :dto.getData()) {
            WxMpTemplateData msg = new WxMpTemplateData();
            msg.setName(msgData.getName());
            msg.setValue(msgData.getValue());
            msgDataList.add(msg);
        }
        builder.data(msgDataList);
        // The mini program block is attached only when the DTO carries one.
        if(null != dto.getMiniProgram()){
            WxMpTemplateMessage.MiniProgram miniProgram = new WxMpTemplateMessage.MiniProgram();
            miniProgram.setAppid(dto.getMiniProgram().getAppid());
            miniProgram.setPagePath(dto.getMiniProgram().getPagePath());
            miniProgram.setUsePath(dto.getMiniProgram().isUsePath());
            builder.miniProgram(miniProgram);
        }

        WxMpTemplateMessage wxMpTemplateMessage = builder.build();
        // Same per-recipient loop as the subscribe message: a shared message object, one result
        // per recipient, and failures caught and recorded.
        for(String openId : dto.getToUserList()){
            MessageBatchResultVO.MessageResultVO resultVO = new MessageBatchResultVO.MessageResultVO();
            resultVO.setToUser(openId);
            resultVO.setSuccess(true);
            try {
                wxMpTemplateMessage.setToUser(openId);
                wxMpService.switchoverTo(dto.getAppId()).getTemplateMsgService().sendTemplateMsg(wxMpTemplateMessage);
            } catch (Exception e) {
                log.error("发送微信公众号模板消息异常, {}", JSON.toJSONString(dto), e);
                resultVO.setSuccess(false);
                resultVO.setMsg(e.getMessage());
            }finally {
                resultList.add(resultVO);
            }
        }
        batchResultVO.setResultList(resultList);
        return batchResultVO;
    }
}
