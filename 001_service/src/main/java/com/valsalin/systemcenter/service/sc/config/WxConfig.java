/*
 * Binds yifei.yuncai.wechat.miniapp.* and yifei.yuncai.wechat.mp.* into two App holders and turns
 * them into the WeChat mini-program and official-account service beans. Both services keep access
 * tokens and similar cached values in Redis through WxRedisRepository under the same key prefix,
 * so that repository bean must exist before either service is built. The message router wraps the
 * official-account service and sends incoming event pushes to the handler beans by event type. A
 * catch-all rule at the end takes any other message.
 */
package com.valsalin.systemcenter.service.sc.config;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.binarywang.wx.miniapp.api.impl.WxMaServiceImpl;
import cn.binarywang.wx.miniapp.config.impl.WxMaRedisBetterConfigImpl;

import com.valsalin.systemcenter.service.mp.handler.KfSessionHandler;
import com.valsalin.systemcenter.service.mp.handler.NullHandler;
import com.valsalin.systemcenter.service.mp.handler.ScanHandler;
import com.valsalin.systemcenter.service.mp.handler.StoreCheckNotifyHandler;
import com.valsalin.systemcenter.service.mp.handler.SubscribeHandler;
import com.valsalin.systemcenter.service.mp.handler.UnsubscribeHandler;
import com.valsalin.systemcenter.service.sc.business.redis.WxRedisRepository;

import lombok.Data;

import me.chanjar.weixin.common.api.WxConsts;
import me.chanjar.weixin.mp.api.WxMpMessageRouter;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.impl.WxMpServiceImpl;
import me.chanjar.weixin.mp.config.WxMpHostConfig;
import me.chanjar.weixin.mp.config.impl.WxMpRedisConfigImpl;
import me.chanjar.weixin.mp.constant.WxMpEventConstants;

import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 微信小程序、公众号服务
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "yifei.yuncai.wechat")
public class WxConfig {

    /**
     * access_token 等在 Redis 中的 key 前缀
     */
    private static final String REDIS_KEY_PREFIX = "yifei:wechat";

    /**
     * 小程序
     */
    private App miniapp = new App();

    /**
     * 公众号
     */
    private App mp = new App();

    @Bean
    public WxMaService wxMaService(WxRedisRepository wxRedisRepository) {
        // Values come from the bound miniapp holder; a property that is not set is passed on as
        // null rather than failing at startup.
        WxMaRedisBetterConfigImpl config = new WxMaRedisBetterConfigImpl(wxRedisRepository, REDIS_KEY_PREFIX);
        config.setAppid(miniapp.getAppId());
        config.setSecret(miniapp.getSecret());
        config.setToken(miniapp.getToken());
        config.setAesKey(miniapp.getAesKey());
        // Tells the library that messages pushed for this mini-program arrive as JSON rather than
        // XML.
        config.setMsgDataFormat("JSON");
        // A blank apiHostUrl keeps the library's default host; only a non-blank value replaces it.
        if (StringUtils.isNotBlank(miniapp.getApiHostUrl())) {
            config.setApiHostUrl(miniapp.getApiHostUrl());
        }
        WxMaService service = new WxMaServiceImpl();
        service.setWxMaConfig(config);
        return service;
    }

    @Bean
    public WxMpService wxMpService(WxRedisRepository wxRedisRepository) {
        WxMpRedisConfigImpl config = new WxMpRedisConfigImpl(wxRedisRepository, REDIS_KEY_PREFIX);
        config.setAppId(mp.getAppId());
        config.setSecret(mp.getSecret());
        config.setToken(mp.getToken());
        config.setAesKey(mp.getAesKey());
        if (StringUtils.isNotBlank(mp.getApiHostUrl())) {
            // The single configured host is passed to all three host slots of WxMpHostConfig, so
            // every official-account endpoint uses the same base URL.
            config.setHostConfig(new WxMpHostConfig(mp.getApiHostUrl(), mp.getApiHostUrl(), mp.getApiHostUrl()));
        }
        WxMpService service = new WxMpServiceImpl();
        service.setWxMpConfigStorage(config);
        return service;
    }

    /**
     * 公众号事件路由
     */
    @Bean
    public WxMpMessageRouter wxMpMessageRouter(WxMpService wxMpService, SubscribeHandler subscribeHandler,
                                               UnsubscribeHandler unsubscribeHandler, ScanHandler scanHandler,
                                               KfSessionHandler kfSessionHandler, StoreCheckNotifyHandler storeCheckNotifyHandler,
                                               NullHandler nullHandler) {
        // Rules are checked in the order they are added, and matching stops at the first rule that
        // fits. The unconditional nullHandler rule must therefore stay last, or it would take
        // every event. async(false) runs each handler on the request thread, so its result can be
        // returned as the reply.
        WxMpMessageRouter router = new WxMpMessageRouter(wxMpService);
        router.rule().async(false).msgType(WxConsts.XmlMsgType.EVENT).event(WxConsts.EventType.SUBSCRIBE).handler(subscribeHandler).end();
        router.rule().async(false).msgType(WxConsts.XmlMsgType.EVENT).event(WxConsts.EventType.UNSUBSCRIBE).handler(unsubscribeHandler).end();
        router.rule().async(false).msgType(WxConsts.XmlMsgType.EVENT).event(WxConsts.EventType.SCAN).handler(scanHandler).end();
        // The create, close and switch customer-service session events all go to the same
        // kfSessionHandler, which must tell them apart itself.
        router.rule().async(false).msgType(WxConsts.XmlMsgType.EVENT).event(WxMpEventConstants.CustomerService.KF_CREATE_SESSION).handler(kfSessionHandler).end();
        router.rule().async(false).msgType(WxConsts.XmlMsgType.EVENT).event(WxMpEventConstants.CustomerService.KF_CLOSE_SESSION).handler(kfSessionHandler).end();
        router.rule().async(false).msgType(WxConsts.XmlMsgType.EVENT).event(WxMpEventConstants.CustomerService.KF_SWITCH_SESSION).handler(kfSessionHandler).end();
        router.rule().async(false).msgType(WxConsts.XmlMsgType.EVENT).event(WxMpEventConstants.POI_CHECK_NOTIFY).handler(storeCheckNotifyHandler).end();
        router.rule().async(false).handler(nullHandler).end();
        return router;
    }

    /**
     * Holds the settings for one WeChat app; Lombok generates the getters and setters that
     * property binding and the bean methods above rely on.
     */
    @Data
    public static class App {
        private String appId;
        private String secret;
        private String token;
        private String aesKey;
        /**
         * 接口地址，替换 https://api.weixin.qq.com
         */
        private String apiHostUrl;
    }
}
