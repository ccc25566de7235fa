/*
 * Declares a Spring Cloud OpenFeign client through which other services call the user endpoints of
 * the valsalin-sc service, with each method turned into an HTTP GET or POST on api/sc/user plus
 * the method's own mapping. Scalar arguments travel as query parameters under the names given in
 * @RequestParam, and DTO arguments travel as a JSON request body. Every reply comes wrapped in
 * ApiResponse, typed for most methods and raw for a few, so callers of the raw ones must cast the
 * payload themselves. The interface holds no state and needs no particular call order.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.MiniUserVO;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserPageVO;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;
import com.valsalin.systemcenter.web.sc.model.dto.EmployeeDepartmentDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.AlipayUserBindDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.MiniUserBindDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.MiniUserDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserActivateDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserCustomerReqDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStatusDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStoreDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserUpdateDTO;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Every path below is resolved against the valsalin-sc service plus api/sc/user. A change here or
 * in a mapping must match the server side exactly, or calls fail with 404.
 */
@FeignClient(name = "valsalin-sc", path = "api/sc/user")
public interface IUserApi {

    @GetMapping("/v1/select_user")
    ApiResponse<UserVO> selectUserById(@RequestParam("userId") Long userId);


    /**
     * Looks up a single UserVO by employee id sent as a query parameter.
     */
    @GetMapping("/v1/select_user_by_employee_id")
    ApiResponse<UserVO> selectUserByEmployeeId(@RequestParam("employeeId") Long employeeId);


    /**
     * Same shape as the employee lookup, keyed by customerId instead.
     */
    @GetMapping("/v1/select_user_by_customer")
    ApiResponse<UserVO> selectUserByCustomerId(@RequestParam("customerId") Long customerId);

    /**
     * Posts the whole UserDTO as JSON and receives a plain list of UserVO.
     */
    @PostMapping("/v1/select_exists_user_list")
    ApiResponse<List<UserVO>> selectExistsUserList(@RequestBody UserDTO userDTO);

    /**
     * ApiResponse<Void> carries only the outcome, with no payload to read.
     */
    @PostMapping("/v1/save_single_user")
    ApiResponse<Void> saveUserSingle(@Valid @RequestBody UserDTO userDTO);

    /**
     * Takes the same UserDTO body as selectExistsUserList, but the reply is wrapped in
     * PageResponse of UserPageVO rather than a plain list.
     */
    @PostMapping("/v1/select_condition_user")
    ApiResponse<PageResponse<UserPageVO>> selectConditionUser(@RequestBody UserDTO userDTO);


    /**
     * Declared with a raw ApiResponse, so any payload arrives untyped.
     */
    @PostMapping("/v1/batch_update_department_by_employee")
    ApiResponse batchUpdateDepartmentByEmployee(@RequestBody EmployeeDepartmentDTO employeeDepartmentDTO);


    /**
     * The Boolean payload is the only result signal beyond the response status.
     */
    @PostMapping("/v1/batch_activate_user")
    ApiResponse<Boolean> batchActivateUser(@RequestBody UserActivateDTO userActivateDTO);

    /**
     * Raw ApiResponse, like the department batch update that shares the by-employee style.
     */
    @PostMapping("/v1/batch_update_status_by_employee")
    ApiResponse batchUpdateUserStatusByEmployee(@RequestBody UserStatusDTO userStatusDTO);


    /**
     * The path text differs from the method name but must stay exactly as written to reach the
     * server endpoint. It reuses EmployeeDepartmentDTO from batchUpdateDepartmentByEmployee.
     */
    @PostMapping("/v1/select_by_employee_by_employee")
    ApiResponse<List<UserVO>> selectUserInfoByEmployeeIds(@RequestBody EmployeeDepartmentDTO employeeDepartmentDTO);

    /**
     * 同步小程序用户
     *
     * @param miniUserDTO
     * @return
     */
    @Deprecated
    @PostMapping("/v1/syn_mini_user")
    ApiResponse synMiniProgramUser(@RequestBody MiniUserDTO miniUserDTO);

    /**
     * 同步小程序用户
     *
     * @param miniUserDTOList
     * @return
     */
    @PostMapping("/v1/batch_syn_mini_user")
    ApiResponse batchSynMiniProgramUser(@RequestBody List<MiniUserDTO> miniUserDTOList);

    /**
     * 根据客户id获取小程序用户列表
     *
     * @param userCustomerReqDTO
     * @return
     */
    @PostMapping("/v1/select_mini_user_by_customer_id")
    ApiResponse<List<MiniUserVO>> selectMiniUserByCustomerId(@RequestBody UserCustomerReqDTO userCustomerReqDTO);

    /**
     * customerIds is sent as one String query value, not as a collection, alongside customerCode.
     */
    @GetMapping("/v1/append_user_info")
    ApiResponse<Void> appendUserInfo(@RequestParam("customerIds") String customerIds, @RequestParam("customerCode") String customerCode);

    /**
     * A GET keyed only by customerId, with an untyped reply.
     */
    @GetMapping("/v1/reset_password")
    ApiResponse resetPassword(@RequestParam("customerId") Long customerId);

    /**
     * A POST with neither body nor parameters, whose payload is a fastjson JSONObject that callers
     * read by key.
     */
    @PostMapping("/v1/select_sale_man_customer")
    ApiResponse<JSONObject> selectSaleManCustomer();


    /**
     * Takes the same UserStatusDTO body as batchUpdateUserStatusByEmployee but returns a Boolean.
     */
    @PostMapping("/v1/syn_account_customer_info")
    ApiResponse<Boolean> synAccountCustomerInfo(@RequestBody UserStatusDTO userStatusDTO);

    /**
     * Shares UserCustomerReqDTO with selectMiniUserByCustomerId.
     */
    @PostMapping("/v1/syn_customer_info_redis")
    ApiResponse<Boolean> synCustomerInfo2UserInfoRedis(@RequestBody UserCustomerReqDTO userCustomerReqDTO);

    /**
     * Takes UserUpdateDTO, the only method here that uses that type.
     */
    @PostMapping("/v1/syn_user_info_redis")
    ApiResponse<Boolean> synUserInfo2UserInfoRedis(@RequestBody UserUpdateDTO userUpdateDTO);

    /**
     * Posts a UserDTO and returns a Boolean, like the other syn_ endpoints.
     */
    @PostMapping("/v1/syn_account_user_info")
    ApiResponse<Boolean> synAccountUserInfo(@RequestBody UserDTO userDTO);

    /**
     * 用小程序的用户信息，反向推送微信开放平台openId
     *
     * @param userBindDTO
     * @return
     */
    @PostMapping("/v1/get_wx_open_id")
    ApiResponse<String> getWxOpenId(@RequestBody MiniUserBindDTO userBindDTO);

    /**
     * 用支付宝小程序的用户信息，查询支付宝用户id
     *
     * @param userBindDTO
     * @return
     */
    @PostMapping("/v1/get_alipay_user_id")
    ApiResponse<String> getAlipayUserId(@RequestBody AlipayUserBindDTO userBindDTO);

    /**
     * 绑定默认商城、门店
     *
     * @param request
     * @return
     */
    @PostMapping("/v1/bind_default_mall_user_store")
    ApiResponse<Boolean> bindDefaultMallUserStore(@RequestBody ApiRequest<UserStoreDTO> request);
}
