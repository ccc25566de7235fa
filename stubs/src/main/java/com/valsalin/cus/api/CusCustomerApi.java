/* Stand-in for the maker's cus (customer) service API (com.valsalin.cus): the customer API of the cus service (served in this program by the in-memory CusStandIn). */
package com.valsalin.cus.api;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.model.dto.customer.DynamicQueryDTO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiResponse;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 客户接口
 */
@FeignClient(name = "valsalin-cus", contextId = "cusCustomerApi", path = "api/cus/customer")
public interface CusCustomerApi {

    /**
     * 按客户 id 查询
     */
    @RequestMapping(path = "/v1/query_customer_by_id", method = RequestMethod.POST)
    ApiResponse<CustomerVO> queryCustomerById(@RequestBody CustomerQueryInfoDTO dto);

    /**
     * 按客户 id 列表查询
     */
    @RequestMapping(path = "/v1/query_customer_by_ids", method = RequestMethod.POST)
    ApiResponse<List<CustomerVO>> queryCustomerByIds(@RequestBody CustomerQueryInfoDTO dto);

    /**
     * 按其他条件（id 列表、编码、用户 id）查询
     */
    @RequestMapping(path = "/v1/query_customer_by_other_condition", method = RequestMethod.POST)
    ApiResponse<List<CustomerVO>> queryCustomerByOtherCondition(@RequestBody CustomerQueryInfoDTO dto);

    /**
     * 查询客户侧某张表中属于该客户的数据
     */
    @RequestMapping(path = "/v1/dynamic_query", method = RequestMethod.POST)
    ApiResponse<List<JSONObject>> dynamicQuery(@RequestBody DynamicQueryDTO dto);

    /**
     * 查询用户可见的客户（客户 id -> 客户名称）
     */
    @RequestMapping(path = "/v1/query_customer_with_permission", method = RequestMethod.POST)
    ApiResponse<Map<String, String>> queryCustomerWithPermission(@RequestParam("userId") Long userId, @RequestBody List<Long> salesmanIds);

    /**
     * 同步用户手机号
     */
    @RequestMapping(path = "/v1/sync_customer_phone", method = RequestMethod.POST)
    ApiResponse<Boolean> syncCustomerPhone(@RequestParam("userId") Long userId, @RequestParam("phone") String phone);
}
