/*
 * Handles an unfollow event: it logs the sender's openId, fetches that user's profile through the
 * WeChat user API, and when a profile comes back and the openId is non-blank calls
 * UserService.clearMpOpenId with it. Every failure is logged, and the handler never sends a reply.
 */
package com.valsalin.systemcenter.service.mp.handler;

import com.alibaba.fastjson.JSON;
import com.valsalin.systemcenter.service.sc.business.UserService;

import java.util.Map;

import me.chanjar.weixin.common.session.WxSessionManager;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.message.WxMpXmlMessage;
import me.chanjar.weixin.mp.bean.message.WxMpXmlOutMessage;
import me.chanjar.weixin.mp.bean.result.WxMpUser;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @desc : 取消关注微信事件处理器
 */
@Component
public class UnsubscribeHandler extends AbstractHandler {

    @Autowired
    private UserService userService;

    @Override
    public WxMpXmlOutMessage handle(WxMpXmlMessage wxMessage,
                                    Map<String, Object> context,
                                    WxMpService wxMpService,
                                    WxSessionManager sessionManager) {
        try {
            String openId = wxMessage.getFromUser();
            logger.info("取消关注用户 OPENID: " + openId);
            // 获取微信用户基本信息
            WxMpUser userWxInfo = wxMpService.getUserService().userInfo(wxMessage.getFromUser(), null);
            logger.info("UnsubscribeHandler.wxMessage={},userWxInfo={}", JSON.toJSONString(wxMessage), JSON.toJSONString(userWxInfo));
            // A null profile from the lookup, or a blank openId, means clearMpOpenId is not
            // called.
            if (null != userWxInfo && StringUtils.isNotBlank(openId)) {
                userService.clearMpOpenId(openId);
            }
        } catch (Exception e) {
            // Catching Exception means a failed lookup or clear never propagates to the caller.
            logger.error("UnsubscribeHandler.error", e);
        }
        return null;
    }
}
