/* Stand-in for the maker's mdm (master data) service API (com.valsalin.mdm): HTTP endpoints to put employees and salesmen into the in-memory MdmStandIn and list them. */
package com.valsalin.mdm.stub;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.api.model.vo.user.UserVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/**
 * mdm 替身数据维护
 */
@RestController
@RequestMapping("/stub/mdm")
public class MdmStandInController {

    private final MdmStandIn mdmStandIn;

    public MdmStandInController(MdmStandIn mdmStandIn) {
        this.mdmStandIn = mdmStandIn;
    }

    @PostMapping("/user")
    public ApiResponse<Boolean> saveUser(@RequestBody UserVO user) {
        mdmStandIn.saveUser(user);
        return ApiResponse.success(true);
    }

    @GetMapping("/user")
    public ApiResponse<List<UserVO>> listUser() {
        return ApiResponse.success(mdmStandIn.selectAllUser());
    }

    @PostMapping("/salesman")
    public ApiResponse<Boolean> saveSalesman(@RequestBody SalesmanVO salesman) {
        mdmStandIn.saveSalesman(salesman);
        return ApiResponse.success(true);
    }

    @GetMapping("/salesman")
    public ApiResponse<List<SalesmanVO>> listSalesman() {
        return ApiResponse.success(mdmStandIn.selectAllSalesman());
    }
}
