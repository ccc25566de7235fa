/*
 * Spring-registered handler whose handle method ignores every argument and returns null, so a
 * message passed to it gets no reply and causes no side effects.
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
 * Description: 未知事件
 * </pre>
 *
 */
@Component
public class NullHandler extends AbstractHandler {

  @Override
  public WxMpXmlOutMessage handle(WxMpXmlMessage wxMessage, Map<String, Object> context,
      WxMpService wxMpService, WxSessionManager sessionManager) {
    return null;
  }

}
