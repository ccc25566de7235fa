/* Stand-in for the maker's mdm (master data) service API (com.valsalin.mdm): the user (employee) API of the mdm service (served in this program by the in-memory MdmStandIn). */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.user.UserVO;
import com.valsalin.mdm.model.dto.user.UserDTO;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;

/**
 * 员工接口
 */
@FeignClient(name = "valsalin-mdm", contextId = "mdmUserApi", path = "api/mdm")
public interface UserApi {

    /**
     * 按 id 查询员工
     */
    @RequestMapping(path = "/user/query_detail", method = RequestMethod.POST)
    ApiResponse<UserVO> queryDetail(@RequestBody ApiRequest<UserDTO> request);

    /**
     * 按 id 列表查询员工
     */
    @RequestMapping(path = "/user/query_detail_list", method = RequestMethod.POST)
    ApiResponse<List<UserVO>> queryDetailList(@RequestBody ApiRequest<UserDTO> request);

    /**
     * 按钉钉用户 id 查询员工
     */
    @RequestMapping(path = "/user/get_detail_by_dd_user_id", method = RequestMethod.POST)
    ApiResponse<UserVO> getDetailByDdUserId(@RequestParam("ddUserId") String ddUserId);
}
