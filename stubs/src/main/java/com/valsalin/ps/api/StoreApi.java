/* Stand-in for the maker's ps (store) service API (com.valsalin.ps): the store API of the ps service (served in this program by the in-memory PsStandIn). */
package com.valsalin.ps.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.StoreVO;
import com.valsalin.ps.model.dto.store.StoreDTO;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

import java.util.List;

/**
 * 店铺接口
 */
@FeignClient(name = "valsalin-ps", path = "api/ps/store")
public interface StoreApi {

    /**
     * 按 id 查询店铺
     */
    @RequestMapping(path = "/v1/query_store_detail", method = RequestMethod.POST)
    ApiResponse<StoreVO> queryStoreDetail(@RequestBody ApiRequest<StoreDTO> request);

    /**
     * 按条件查询店铺
     */
    @RequestMapping(path = "/v1/query_store_list", method = RequestMethod.POST)
    ApiResponse<List<StoreVO>> queryStoreList(@RequestBody ApiRequest<StoreDTO> request);
}
