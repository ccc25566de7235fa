/* Stand-in for the maker's mdm (master data) service API (com.valsalin.mdm): the salesman API of the mdm service (served in this program by the in-memory MdmStandIn). */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanQueryDTO;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

import java.util.List;

/**
 * 业务员接口
 */
@FeignClient(name = "valsalin-mdm", contextId = "mdmSalesmanApi", path = "api/mdm")
public interface SalesmanApi {

    /**
     * 按钉钉部门编码查询业务员 id
     */
    @RequestMapping(path = "/salesman/v1/query_salesman_by_dingding_code", method = RequestMethod.POST)
    ApiResponse<List<Long>> querySalesmanByDingDingCode(@RequestBody ApiRequest<SalesmanQueryDTO> request);

    /**
     * 按业务员 id 查询业务员
     */
    @RequestMapping(path = "/salesman/v1/query_by_salesman_code", method = RequestMethod.POST)
    ApiResponse<List<SalesmanVO>> queryBySalesmanCode(@RequestBody ApiRequest<SalesmanDTO> request);
}
