/*
 * Base class for the official-account message handlers; getClass() names each subclass's logger
 * after the concrete handler.
 */
package com.valsalin.systemcenter.service.mp.handler;

import me.chanjar.weixin.mp.api.WxMpMessageHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 公众号消息处理器基类，提供日志对象
 *
 */
public abstract class AbstractHandler implements WxMpMessageHandler {

  protected Logger logger = LoggerFactory.getLogger(getClass());

}
