/*
 * File endpoints under /api/sc/file that ask FileBiz for presigned OSS URLs. Each item FileBiz
 * returns is converted to an OssUrlVO with BeanConvertUtil.convertList.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.util.BeanConvertUtil;
import com.valsalin.systemcenter.service.sc.business.FileBiz;
import com.valsalin.systemcenter.web.sc.api.OssFileApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;
import com.valsalin.systemcenter.web.sc.model.dto.file.OssFileDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * oss 文件预授权地址
 */
@RestController
@RequestMapping("/api/sc/file")
public class OssFileController implements OssFileApi {

    @Autowired
    private FileBiz fileBiz;

    @Override
    public ApiResponse<List<OssUrlVO>> generatePreassignedUrl(ApiRequest<List<String>> ar) {
        // The whole ApiRequest, not just its jsonData list of strings, is passed to FileBiz.
        return ApiResponse.success(BeanConvertUtil.convertList(fileBiz.generatePreassignedUrl(ar), OssUrlVO.class));
    }

    @Override
    public ApiResponse<List<OssUrlVO>> generatePreassignedThumbUrl(ApiRequest<OssFileDTO> ar) {
        // Thumbnail URLs come from generatePreassignedProcessUrl, which takes the OssFileDTO
        // request and yields a list that is converted the same way.
        return ApiResponse.success(BeanConvertUtil.convertList(fileBiz.generatePreassignedProcessUrl(ar), OssUrlVO.class));
    }
}
