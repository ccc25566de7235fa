/*
 * Spring-registered handler that returns null for any message, so no reply is sent and no state
 * changes.
 */
package com.valsalin.systemcenter.service.mp.handler;

import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.session.WxSessionManager;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.message.WxMpXmlMessage;
import me.chanjar.weixin.mp.bean.message.WxMpXmlOutMessage;

import org.springframework.stereotype.Component;

/**
 * <pre>
 * Description: 扫码事件处理器
 * </pre>
 *
 */
@Component
public class ScanHandler extends AbstractHandler {

  @Override
  public WxMpXmlOutMessage handle(WxMpXmlMessage wxMpXmlMessage,
                                  Map<String, Object> map,
                                  WxMpService wxMpService,
                                  WxSessionManager wxSessionManager) throws WxErrorException {
    // Nothing in the body can throw, so the declared WxErrorException never arises here; callers
    // still have to handle it because of the signature.
    return null;
  }

}
