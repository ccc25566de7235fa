/*
 * Handles a follow event: it looks up the follower's profile through the WeChat user API and
 * passes the unionId and openId to UserService.updateUserMpOpenId when both are present, then
 * picks a reply. A special-case hook is tried first, and when it yields null a plain text
 * thank-you reply is built with TextBuilder. Lookup failures and reply-building failures are
 * logged rather than rethrown, so the follow event still gets a reply where possible.
 */
package com.valsalin.systemcenter.service.mp.handler;

import com.alibaba.fastjson.JSON;
import com.valsalin.systemcenter.service.mp.builder.TextBuilder;
import com.valsalin.systemcenter.service.sc.business.UserService;

import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.session.WxSessionManager;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.message.WxMpXmlMessage;
import me.chanjar.weixin.mp.bean.message.WxMpXmlOutMessage;
import me.chanjar.weixin.mp.bean.result.WxMpUser;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @desc : 关注时处理器
 *
 */
@Component
public class SubscribeHandler extends AbstractHandler {
    /**
     * A static logger used alongside the inherited instance logger field; both appear in this
     * method.
     */
    private static final Logger log = LoggerFactory.getLogger(SubscribeHandler.class);
    @Autowired
    private UserService userService;


    @Override
    public WxMpXmlOutMessage handle(WxMpXmlMessage wxMessage,
                                    Map<String, Object> context,
                                    WxMpService weixinService,
                                    WxSessionManager sessionManager) throws WxErrorException {

        logger.info("新关注用户 OPENID: " + wxMessage.getFromUser());

        // 获取微信用户基本信息
        try {
            WxMpUser userWxInfo = weixinService.getUserService()
                    .userInfo(wxMessage.getFromUser(), null);
            log.info("userWxInfo={}", JSON.toJSONString(userWxInfo));
            logger.info("SubscribeHandler.wxMessage={},userWxInfo={}", JSON.toJSONString(wxMessage), JSON.toJSONString(userWxInfo));
            // 通过unionId找到用户
            if (userWxInfo != null && StringUtils.isNotBlank(userWxInfo.getUnionId()) && StringUtils.isNotBlank(userWxInfo.getOpenId())) {
                userService.updateUserMpOpenId(userWxInfo.getUnionId(), userWxInfo.getOpenId());
            }
        } catch (WxErrorException e) {
            // Only WxErrorException is caught, so a runtime exception from the update escapes
            // handle.
            log.info("SubscribeHandler.error", e);
            // 48001 is the error code that the log message below reads as the account lacking
            // permission to fetch user info.
            if (e.getError().getErrorCode() == 48001) {
                logger.info("该公众号没有获取用户信息权限！");
            }
        }
        WxMpXmlOutMessage responseResult = null;
        try {
            // handleSpecial returns null as shown, so control always falls through to the
            // thank-you text.
            responseResult = this.handleSpecial(wxMessage);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        if (responseResult != null) {
            return responseResult;
        }

        //如果不需要给用户回复信息，什么都不用返回即可
        try {
            return new TextBuilder()
                    .build("感谢关注", wxMessage, weixinService);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return null;
    }

    /**
     * 处理特殊请求
     *
     * @param wxMessage
     * @throws Exception
     */
    private WxMpXmlOutMessage handleSpecial(WxMpXmlMessage wxMessage) throws Exception {
        //如果没有获取到信息,则走默认的
        return null;
    }
}
