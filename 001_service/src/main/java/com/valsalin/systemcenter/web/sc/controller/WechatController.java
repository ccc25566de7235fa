/*
 * Exposes the mini-program and official-account operations of WechatBiz. Each endpoint unwraps the
 * payload of its ApiRequest with getJsonData, hands it to the matching WechatBiz method and
 * returns the result in a success ApiResponse. Two endpoints build links into the mini program, a
 * scheme URL and a short link. The other two send subscribe or template messages and report the
 * outcome as a MessageBatchResultVO.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.service.sc.business.WechatBiz;
import com.valsalin.systemcenter.web.sc.api.IWechatApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.wechat.MessageBatchResultVO;
import com.valsalin.systemcenter.web.sc.model.dto.wechat.WechatMiniSubscribeMessageDTO;
import com.valsalin.systemcenter.web.sc.model.dto.wechat.WechatMpTemplateMessageDTO;
import com.valsalin.systemcenter.web.sc.model.dto.wechat.WechatSchemeUrlDTO;
import com.valsalin.systemcenter.web.sc.model.dto.wechat.WechatShortLinkDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 微信小程序及公众号接口
 */
@RestController
@RequestMapping("/api/sc/wechat")
public class WechatController implements IWechatApi {

    @Autowired
    private WechatBiz wechatBiz;

    @Override
    public ApiResponse<String> getMiniSchemeUrl(ApiRequest<WechatSchemeUrlDTO> ar) {
        return ApiResponse.success(wechatBiz.getMiniSchemeUrl(ar.getJsonData()));
    }

    @Override
    public ApiResponse<String> getMiniShortLink(ApiRequest<WechatShortLinkDTO> ar) {
        return ApiResponse.success(wechatBiz.getMiniShortLink(ar.getJsonData()));
    }

    /**
     * The whole DTO goes to WechatBiz in one call, and the outcome for all its messages comes back
     * as one MessageBatchResultVO.
     */
    @Override
    public ApiResponse<MessageBatchResultVO> batchSendMiniSubscribeMessage(ApiRequest<WechatMiniSubscribeMessageDTO> ar) {
        return ApiResponse.success(wechatBiz.sendMiniSubscribeMessage(ar.getJsonData()));
    }

    @Override
    public ApiResponse<MessageBatchResultVO> batchSendMpTemplateMessage(ApiRequest<WechatMpTemplateMessageDTO> ar) {
        return ApiResponse.success(wechatBiz.sendMpTemplateMessage(ar.getJsonData()));
    }
}
