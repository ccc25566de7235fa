/* Stand-in for the maker's ps (store) service API (com.valsalin.ps): in-memory store service. Stores are put in with save(StoreVO)
 * (or POST /stub/ps/store) and found by id, ids, storeType and status. */
package com.valsalin.ps.stub;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.StoreApi;
import com.valsalin.ps.api.model.vo.StoreVO;
import com.valsalin.ps.model.dto.store.StoreDTO;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.stream.Collectors;

/**
 * ps 服务替身（内存）
 */
@Primary
@Service
public class PsStandIn implements StoreApi {

    /**
     * Stores are answered from this in-process map, not sent over HTTP to the valsalin-ps service
     * that StoreApi names. The entries last only while the application runs.
     */
    private final Map<Long, StoreVO> stores = new ConcurrentSkipListMap<>();

    /**
     * 保存店铺（按 id 覆盖）
     */
    public void save(StoreVO store) {
        Objects.requireNonNull(store.getId(), "store.id");
        stores.put(store.getId(), copy(store));
    }

    public List<StoreVO> selectAll() {
        return stores.values().stream().map(this::copy).collect(Collectors.toList());
    }

    @Override
    public ApiResponse<StoreVO> queryStoreDetail(ApiRequest<StoreDTO> request) {
        StoreDTO dto = request.getJsonData();
        if (dto == null || dto.getId() == null) {
            return ApiResponse.failed("店铺id不能为空");
        }
        StoreVO store = stores.get(dto.getId());
        return ApiResponse.success(store == null ? null : copy(store));
    }

    @Override
    public ApiResponse<List<StoreVO>> queryStoreList(ApiRequest<StoreDTO> request) {
        StoreDTO dto = request.getJsonData() == null ? new StoreDTO() : request.getJsonData();
        List<StoreVO> result = stores.values().stream()
                .filter(x -> dto.getId() == null || dto.getId().equals(x.getId()))
                .filter(x -> dto.getIds() == null || dto.getIds().contains(x.getId()))
                .filter(x -> StringUtils.isBlank(dto.getStoreType()) || StringUtils.equals(dto.getStoreType(), x.getStoreType()))
                .filter(x -> StringUtils.isBlank(dto.getStatus()) || StringUtils.equalsIgnoreCase(dto.getStatus(), x.getStatus()))
                .map(this::copy)
                .collect(Collectors.toCollection(ArrayList::new));
        return ApiResponse.success(result);
    }

    private StoreVO copy(StoreVO source) {
        StoreVO target = new StoreVO();
        BeanUtils.copyProperties(source, target);
        return target;
    }
}
