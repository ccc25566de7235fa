/*
 * Declares a Feign client through which callers ask valsalin-sc to produce WeChat mini-program
 * links and to send batch messages. Each method posts its DTO wrapped in ApiRequest and carries
 * Spring's @Validated on that argument. The link calls return a String, and the batch sends return
 * a MessageBatchResultVO. No state is kept, and the calls are independent of one another.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.wechat.MessageBatchResultVO;
import com.valsalin.systemcenter.web.sc.model.dto.wechat.WechatMiniSubscribeMessageDTO;
import com.valsalin.systemcenter.web.sc.model.dto.wechat.WechatMpTemplateMessageDTO;
import com.valsalin.systemcenter.web.sc.model.dto.wechat.WechatSchemeUrlDTO;
import com.valsalin.systemcenter.web.sc.model.dto.wechat.WechatShortLinkDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The two batch-send paths end in the same subscribe_message segment and are told apart only by
 * their mini or mp segment, so both segments must match the server.
 */
@FeignClient(name = "valsalin-sc", path = "api/sc/wechat")
public interface IWechatApi {

    /**
     * 小程序生成跳转小程序页面链接
     *
     * @param ar
     * @return
     */
    @PostMapping("/v1/mini/scheme_url")
    ApiResponse<String> getMiniSchemeUrl(@RequestBody @Validated ApiRequest<WechatSchemeUrlDTO> ar);

    /**
     * 小程序生成短链接
     *
     * @param ar
     * @return
     */
    @PostMapping("/v1/mini/short_link")
    ApiResponse<String> getMiniShortLink(@RequestBody @Validated ApiRequest<WechatShortLinkDTO> ar);

    /**
     * 小程序批量发送一次性订阅消息
     *
     * @param ar
     * @return
     */
    @PostMapping("/v1/mini/send/batch/subscribe_message")
    ApiResponse<MessageBatchResultVO> batchSendMiniSubscribeMessage(@RequestBody @Validated ApiRequest<WechatMiniSubscribeMessageDTO> ar);

    /**
     * 公众号批量发送模板消息
     *
     * @param ar
     * @return
     */
    @PostMapping("/v1/mp/send/batch/subscribe_message")
    ApiResponse<MessageBatchResultVO> batchSendMpTemplateMessage(@RequestBody @Validated ApiRequest<WechatMpTemplateMessageDTO> ar);

}
