package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.dict.BusinessDictValueDTO;
import com.valsalin.systemcenter.web.sc.model.dto.dict.DictValueDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 业务字典接口
 */
@FeignClient(name = "valsalin-sc",path = "api/sc/business_dict")
public interface IDictApi {

    /**
     * 批量更新字典值
     * @param apiRequest
     * @return
     */
    @PostMapping("/v1/batch_save_dict_value")
    ApiResponse<Void> batchSaveDictValue(@RequestBody ApiRequest<List<BusinessDictValueDTO>> apiRequest);


    /**
     * 查询字典值
     * @param dto
     * @return
     */
    @PostMapping("/v1/select_dict_value")
    ApiResponse<List<DictValueDTO>> selectDictValue(@RequestBody DictValueDTO dto);

}
