/*
 * Takes a list of notices from the ApiRequest and passes its jsonData to NoticeService.saveNotice.
 * It replies with an empty success response once that call returns.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.service.sc.business.NoticeService;
import com.valsalin.systemcenter.web.sc.api.INoticeApi;
import com.valsalin.systemcenter.web.sc.model.dto.notice.NoticeDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 第三方平台同步公告资讯
 */
@RestController
@RequestMapping("/api/sc/notice")
public class NoticeController implements INoticeApi {

    @Autowired
    private NoticeService noticeService;

    @Override
    public ApiResponse<Void> saveNotice(ApiRequest<List<NoticeDTO>> apiRequest) {
        // The whole list is handed over in one call, and no per-item result comes back to the
        // caller.
        noticeService.saveNotice(apiRequest.getJsonData());
        return ApiResponse.success();
    }
}
