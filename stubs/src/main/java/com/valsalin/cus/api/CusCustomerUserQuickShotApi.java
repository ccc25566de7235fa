/* Stand-in for the maker's cus (customer) service API (com.valsalin.cus): the customer-user snapshot API of the cus service (served in this program by the in-memory CusStandIn). */
package com.valsalin.cus.api;

import com.valsalin.framework.api.model.ApiResponse;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 客户用户确认快照接口
 */
@FeignClient(name = "valsalin-cus", contextId = "cusCustomerUserQuickShotApi", path = "api/cus/customer_user_quick_shot")
public interface CusCustomerUserQuickShotApi {

    /**
     * 保存用户所属客户的快照
     */
    @RequestMapping(path = "/v1/save", method = RequestMethod.POST)
    ApiResponse<Boolean> saveQuickShot(@RequestParam("userId") Long userId);
}
