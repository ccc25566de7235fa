/*
 * Wraps the store service's StoreApi: each method puts its filter (one id, an id list, or a store
 * type with enabled status) into a StoreDTO inside an ApiRequest, calls queryStoreDetail or
 * queryStoreList, and unwraps the content of a successful response. A null, failed or empty
 * response becomes null for single-store lookups and an empty list for list lookups.
 * getCustomerByStore differs in that it throws when the store it finds is not enabled.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.StoreApi;
import com.valsalin.ps.api.model.vo.StoreVO;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.store.StoreDTO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description PS相关转换类
 */
@Component
public class PsAdapter {
    private static final Logger log = LoggerFactory.getLogger(PsAdapter.class);

    @Autowired
    private final StoreApi storeApi;

    public PsAdapter(StoreApi storeApi) {
        this.storeApi = storeApi;
    }


    /**
     * The result is an enabled store, null when the call fails or returns no content, or an
     * IllegalArgumentException when a store comes back but its status differs.
     */
    public StoreVO getCustomerByStore(Long storeId) {
        ApiRequest<StoreDTO> request = new ApiRequest<>();
        StoreDTO storeDTO = new StoreDTO();
        storeDTO.setId(storeId);
        request.setJsonData(storeDTO);

        ApiResponse<StoreVO> response = storeApi.queryStoreDetail(request);
        if (log.isDebugEnabled()) {
            log.debug("PsAdapter.getCustomerByStore.response={}", JSON.toJSONString(response));
        }

        if (response != null
                && response.isSuccess()
                && response.getContent() != null) {
            StoreVO storeVO = response.getContent();
            // The status is compared as text, ignoring case, against the ENABLED code converted
            // with toString.
            if (storeVO != null && StringUtils.equalsIgnoreCase(StatusEnums.ENABLED.getCode().toString(), storeVO.getStatus())) {
                return storeVO;
            } else {
                throw new IllegalArgumentException("当前没有已授权的店铺，请联系管理员");
            }
        }

        return null;
    }


    /**
     * 根据店铺类型获取所有开启状态的店铺
     * @param storeTypeEnum 店铺类型
     * @return 店铺列表
     */
    public List<StoreVO> getStoreList(StoreTypeEnum storeTypeEnum){
        // storeTypeEnum must be non-null, since its code is read directly; only stores whose
        // status equals the ENABLED code are requested.
        ApiRequest<StoreDTO> storeDTOApiRequest = new ApiRequest<>();
        StoreDTO storeDTO = new StoreDTO();
        storeDTO.setStoreType(storeTypeEnum.getCode());
        storeDTO.setStatus(String.valueOf(StatusEnums.ENABLED.getCode()));
        storeDTOApiRequest.setJsonData(storeDTO);

        ApiResponse<List<StoreVO>> response = storeApi.queryStoreList(storeDTOApiRequest);

        if (response != null
                && response.isSuccess()
                && CollUtil.isNotEmpty(response.getContent())) {
            return response.getContent();
        }
        // A new list is returned on every failure, so callers cannot tell a failed call from no
        // matching stores.
        return CollUtil.newArrayList();
    }

    /**
     * 根据店铺ID列表获取店铺
     * @param storeIdList 店铺ID列表
     * @return 店铺列表
     */
    public List<StoreVO> getStoreList(List<Long>storeIdList){
        // A null or empty id list returns at once without calling the service.
        if(CollUtil.isEmpty(storeIdList)){
            return CollUtil.newArrayList();
        }
        ApiRequest<StoreDTO> storeDTOApiRequest = new ApiRequest<>();
        StoreDTO storeDTO = new StoreDTO();
        storeDTO.setIds(storeIdList);
        storeDTOApiRequest.setJsonData(storeDTO);
        if (log.isDebugEnabled()) {
            log.debug("PsAdapter.getStoreList.param={}", JSON.toJSONString(storeDTOApiRequest));
        }

        ApiResponse<List<StoreVO>> response = storeApi.queryStoreList(storeDTOApiRequest);

        if (response != null
                && response.isSuccess()
                && CollUtil.isNotEmpty(response.getContent())) {
            return response.getContent();
        }
        // The response is logged only on the fallback path, when no stores came back.
        if (log.isDebugEnabled()) {
            log.debug("PsAdapter.getStoreList.result={}", JSON.toJSONString(response));
        }
        return CollUtil.newArrayList();
    }

    /**
     * 根据id获取店铺信息
     * @param storeId 店铺ID
     * @return 店铺详情信息
     */
    public StoreVO getStoreById(Long storeId){
        // Builds the same request as getCustomerByStore but does not check the status, so disabled
        // stores are returned too.
        ApiRequest<StoreDTO> storeDTOApiRequest = new ApiRequest<>();
        StoreDTO storeDTO = new StoreDTO();
        storeDTO.setId(storeId);
        storeDTOApiRequest.setJsonData(storeDTO);
        ApiResponse<StoreVO> response = storeApi.queryStoreDetail(storeDTOApiRequest);

        if (response != null
                && response.isSuccess()
                && response.getContent() != null) {
            return response.getContent();
        }
        return null;
    }
}
