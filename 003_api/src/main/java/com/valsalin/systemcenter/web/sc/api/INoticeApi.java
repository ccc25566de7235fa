package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.notice.NoticeDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 第三方平台同步公告资讯
 */
@FeignClient(name = "valsalin-sc",path = "api/sc/notice")
public interface INoticeApi {

    /**
     * 新增/更新
     * @param apiRequest
     * @return
     */
    @RequestMapping(path = "/v1/save", method = RequestMethod.POST)
    ApiResponse<Void> saveNotice(@RequestBody ApiRequest<List<NoticeDTO>> apiRequest);
}
