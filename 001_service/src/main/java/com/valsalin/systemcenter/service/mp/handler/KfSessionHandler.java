/*
 * Spring-registered official-account message handler that ignores its message, context and
 * services and returns null, so it produces no reply and changes nothing when invoked.
 */
package com.valsalin.systemcenter.service.mp.handler;

import java.util.Map;

import me.chanjar.weixin.common.session.WxSessionManager;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.message.WxMpXmlMessage;
import me.chanjar.weixin.mp.bean.message.WxMpXmlOutMessage;

import org.springframework.stereotype.Component;

/**
 * <pre>
 * Description: 多客服会话管理
 * </pre>
 *
 */
@Component
public class KfSessionHandler extends AbstractHandler {

  @Override
  public WxMpXmlOutMessage handle(WxMpXmlMessage wxMessage, Map<String, Object> context,
      WxMpService wxMpService, WxSessionManager sessionManager) {
    return null;
  }

}
