/*
 * User endpoints under /api/sc/user, all backed by a single UserService. Most methods pass the
 * request object, or one list or field taken from it, straight to the service and wrap the return
 * value with ApiResponse.success. Void service calls get an empty success reply. The paged query
 * reshapes data by copying page records into UserPageVO and rebuilding the PageResponse. The
 * WeChat bind request carries @Valid so it is validated before the service sees it.
 */
package com.valsalin.systemcenter.web.sc.controller;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.systemcenter.service.sc.business.UserService;
import com.valsalin.systemcenter.web.sc.api.IUserApi;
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
import com.valsalin.systemcenter.web.sc.model.dto.user.UserPageDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStatusDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStoreDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserUpdateDTO;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户接口
 */
@RestController
@RequestMapping("/api/sc/user")
public class UserController implements IUserApi {

    @Autowired
    private UserService userService;

    @Override
    public ApiResponse<UserVO> selectUserById(Long userId) {
        return ApiResponse.success(userService.selectByUserId(userId));
    }

    @Override
    public ApiResponse<UserVO> selectUserByEmployeeId(Long employeeId) {
        return ApiResponse.success(userService.selectByEmployeeId(employeeId));
    }

    @Override
    public ApiResponse<UserVO> selectUserByCustomerId(Long customerId) {
        return ApiResponse.success(userService.selectByCustomerId(customerId));
    }

    @Override
    public ApiResponse<List<UserVO>> selectExistsUserList(UserDTO userDTO) {
        return ApiResponse.success(userService.selectExistsUserList(userDTO));
    }

    @Override
    public ApiResponse<Void> saveUserSingle(UserDTO userDTO) {
        // The service returns nothing, so a success reply means only that it did not throw.
        userService.saveUserSingle(userDTO);
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<PageResponse<UserPageVO>> selectConditionUser(UserDTO userDTO) {
        // The service's page holds UserPageDTO records, which are re-typed below for the response.
        PageResponse<UserPageDTO> page = userService.selectConditionUser(userDTO);
        // BeanUtil.copyToList copies each record into a UserPageVO. Total count, total pages, page
        // size and page index are passed in that constructor order, so the paging numbers stay
        // those of the service's page.
        return ApiResponse.success(new PageResponse<>(BeanUtil.copyToList(page.getRecords(), UserPageVO.class),
                page.getTotalNum(), page.getTotalPage(), page.getPageSize(), page.getPageIndex()));
    }

    @Override
    public ApiResponse batchUpdateDepartmentByEmployee(EmployeeDepartmentDTO employeeDepartmentDTO) {
        // Raw ApiResponse with no data; the success reply only signals that the batch update
        // returned.
        userService.batchUpdateDepartmentByEmployee(employeeDepartmentDTO);
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<Boolean> batchActivateUser(UserActivateDTO userActivateDTO) {
        // The service's Boolean is returned inside success even when it is false.
        return ApiResponse.success(userService.batchActivateUser(userActivateDTO));
    }

    @Override
    public ApiResponse batchUpdateUserStatusByEmployee(UserStatusDTO userStatusDTO) {
        userService.batchUpdateUserStatusByEmployee(userStatusDTO);
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<List<UserVO>> selectUserInfoByEmployeeIds(EmployeeDepartmentDTO employeeDepartmentDTO) {
        // Only the DTO's employee id list is used.
        return ApiResponse.success(userService.selectByEmployeeIdList(employeeDepartmentDTO.getEmployeeIdList()));
    }

    @Override
    public ApiResponse synMiniProgramUser(MiniUserDTO miniUserDTO) {
        // Void service call; the reply carries no data.
        userService.synMiniProgramUser(miniUserDTO);
        return ApiResponse.success();
    }

    @Override
    public ApiResponse batchSynMiniProgramUser(List<MiniUserDTO> miniUserDTOList) {
        // The whole list goes to the service in one batch call.
        userService.batchSynMiniProgramUser(miniUserDTOList);
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<List<MiniUserVO>> selectMiniUserByCustomerId(UserCustomerReqDTO userCustomerReqDTO) {
        // Only the customer id list is read from the request.
        return ApiResponse.success(userService.selectMiniUserByCustomerId(userCustomerReqDTO.getCustomerIdList()));
    }

    @Override
    public ApiResponse<Void> appendUserInfo(String customerIds, String customerCode) {
        // Both strings are passed as received; customerIds is not split here.
        userService.appendUserInfo(customerIds, customerCode);
        return ApiResponse.success();
    }

    @Override
    public ApiResponse resetPassword(Long customerId) {
        // The reset is keyed by customer id, not user id, and nothing is returned to the caller.
        userService.resetPassword(customerId);
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<JSONObject> selectSaleManCustomer() {
        // Takes no request parameters, and the JSONObject from the service is returned as-is.
        return ApiResponse.success(userService.selectSaleManCustomer());
    }

    @Override
    public ApiResponse<Boolean> synAccountCustomerInfo(UserStatusDTO userStatusDTO) {
        // The service's Boolean is returned inside success, even when it is false.
        return ApiResponse.success(userService.synAccountCustomerInfo(userStatusDTO));
    }

    @Override
    public ApiResponse<Boolean> synCustomerInfo2UserInfoRedis(UserCustomerReqDTO userCustomerReqDTO) {
        // Only the customer id list is forwarded, and the Boolean result is wrapped as success.
        return ApiResponse.success(userService.synCustomerInfo2UserInfoRedis(userCustomerReqDTO.getCustomerIdList()));
    }

    @Override
    public ApiResponse<Boolean> synUserInfo2UserInfoRedis(UserUpdateDTO userUpdateDTO) {
        // The whole update DTO is forwarded, and the Boolean result is wrapped the same way.
        return ApiResponse.success(userService.synUserInfo2UserInfoRedis(userUpdateDTO));
    }

    @Override
    public ApiResponse<Boolean> synAccountUserInfo(UserDTO userDTO) {
        // The whole UserDTO is forwarded, and the Boolean result is wrapped the same way.
        return ApiResponse.success(userService.synAccountUserInfo(userDTO));
    }

    /**
     * 两个 code 必填（MiniUserBindDTO 上的校验）
     */
    @Override
    public ApiResponse<String> getWxOpenId(@Valid MiniUserBindDTO userBindDTO) {
        // @Valid runs bean validation on the DTO while the argument is resolved, so a violation
        // stops the request before the service is called.
        return ApiResponse.success(userService.getWxOpenId(userBindDTO));
    }

    @Override
    public ApiResponse<String> getAlipayUserId(AlipayUserBindDTO userBindDTO) {
        // The returned String comes straight from the service.
        return ApiResponse.success(userService.getAlipayUserId(userBindDTO));
    }

    @Override
    public ApiResponse<Boolean> bindDefaultMallUserStore(ApiRequest<UserStoreDTO> request) {
        // The UserStoreDTO is unwrapped from jsonData before the default mall store is bound.
        return ApiResponse.success(userService.bindDefaultMallUserStore(request.getJsonData()));
    }
}
