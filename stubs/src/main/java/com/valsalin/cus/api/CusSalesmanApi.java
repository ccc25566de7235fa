/* Stand-in for the maker's cus (customer) service API (com.valsalin.cus): the customer-salesman API of the cus service (served in this program by the in-memory CusStandIn). */
package com.valsalin.cus.api;

import com.valsalin.framework.api.model.ApiResponse;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 客户业务员接口
 */
@FeignClient(name = "valsalin-cus", contextId = "cusSalesmanApi", path = "api/cus/salesman")
public interface CusSalesmanApi {

    /**
     * 查询客户的业务员手机号
     */
    @RequestMapping(path = "/v1/query_salesman_phone_by_customer_id", method = RequestMethod.POST)
    ApiResponse<String> querySalesmanPhoneByCustomerId(@RequestParam("customerId") Long customerId);
}
