/*
 * Declares a Feign client that asks valsalin-sc for pre-authorised URLs to stored files, either
 * for a plain list of file strings or for thumbnails described by an OssFileDTO. Both calls return
 * a list of OssUrlVO.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;
import com.valsalin.systemcenter.web.sc.model.dto.file.OssFileDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Both methods wrap their input in ApiRequest, but only the thumbnail call uses a DTO, while the
 * plain call sends a bare list of strings.
 */
@FeignClient(name = "valsalin-sc", path = "api/sc/file")
public interface OssFileApi {

    /**
     * 批量获取预授权URL
     *
     * @param ar
     * @return
     */
    @PostMapping("/v1/generate_preassigned_url")
    ApiResponse<List<OssUrlVO>> generatePreassignedUrl(@RequestBody ApiRequest<List<String>> ar);

    /**
     * 批量获取预授权缩略图URL
     *
     * @param ar
     * @return
     */
    @PostMapping("/v1/generate_preassigned_thumb_url")
    ApiResponse<List<OssUrlVO>> generatePreassignedThumbUrl(@RequestBody ApiRequest<OssFileDTO> ar);

}
