/* Stand-in for the maker's cus (customer) service API (com.valsalin.cus): HTTP endpoints to put records into the in-memory CusStandIn and list them. */
package com.valsalin.cus.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiResponse;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/**
 * cus 替身数据维护
 */
@RestController
@RequestMapping("/stub/cus")
public class CusStandInController {

    private final CusStandIn cusStandIn;

    public CusStandInController(CusStandIn cusStandIn) {
        this.cusStandIn = cusStandIn;
    }

    @PostMapping("/customer")
    public ApiResponse<Boolean> saveCustomer(@RequestBody CustomerVO customer) {
        cusStandIn.saveCustomer(customer);
        return ApiResponse.success(true);
    }

    @GetMapping("/customer")
    public ApiResponse<List<CustomerVO>> listCustomer() {
        return ApiResponse.success(cusStandIn.selectAllCustomer());
    }

    @PostMapping("/customer_user")
    public ApiResponse<Boolean> bindUser(@RequestParam("userId") Long userId, @RequestParam("customerId") Long customerId) {
        cusStandIn.bindUser(userId, customerId);
        return ApiResponse.success(true);
    }

    @PostMapping("/customer_salesman")
    public ApiResponse<Boolean> saveSalesman(@RequestParam("customerId") Long customerId,
                                             @RequestParam(value = "salesmanId", required = false) Long salesmanId,
                                             @RequestParam(value = "phone", required = false) String phone) {
        cusStandIn.saveSalesman(customerId, salesmanId, phone);
        return ApiResponse.success(true);
    }

    /**
     * 行 JSON，customerId 字段必填
     */
    @PostMapping("/table/{tableName}")
    public ApiResponse<Boolean> saveTableRow(@PathVariable("tableName") String tableName, @RequestBody String rowJson) {
        cusStandIn.saveTableRow(tableName, JSON.parseObject(rowJson));
        return ApiResponse.success(true);
    }

    @GetMapping("/quick_shot")
    public ApiResponse<List<JSONObject>> listQuickShot(@RequestParam(value = "userId", required = false) Long userId) {
        return ApiResponse.success(cusStandIn.selectQuickShot(userId));
    }
}
