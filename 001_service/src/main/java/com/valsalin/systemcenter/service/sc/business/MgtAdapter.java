/*
 * Wraps calls to the user and salesman APIs behind small lookup methods. Each method builds an
 * ApiRequest around a query DTO, makes one remote call and reduces the ApiResponse to its content.
 * Failure handling differs by method: the single-user lookups and the user-list lookup return null
 * on a null or unsuccessful response, while both salesman lookups return a new empty list.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.SalesmanApi;
import com.valsalin.mdm.api.UserApi;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.api.model.vo.user.UserVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanQueryDTO;
import com.valsalin.mdm.model.dto.user.UserDTO;
import com.valsalin.systemcenter.service.config.AppConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * 此类主要用于调用外部的网络接口
 *
 */
@Component
public class MgtAdapter {

    private static final Logger log = LoggerFactory.getLogger(MgtAdapter.class);

    /**
     * The config, the RestTemplate and the path fields below are not read by any method here.
     * Every lookup goes through the two API beans instead.
     */
    @Autowired
    private AppConfig appConfig;

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private UserApi userApi;

    @Autowired
    private SalesmanApi salesmanApi;


    // 调用接口地址
    private String queryEmployeeUrl = "/user/query_detail";

    private String queryEmployeeListUrl = "/user/query_detail_list";

    private String querySalesManIdUrl = "/salesman/v1/query_salesman_by_dingding_code";


    /**
     * 查询账号员工信息
     *
     * @param userId
     * @return
     */
    public UserVO queryEmployeeInfo(Long userId) {
        // The debug guard skips the JSON serialisation when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("调用mdm服务，查询账号员工信息参数,{}", JSON.toJSONString(userId));
        }
        ApiRequest<UserDTO> apiRequest = new ApiRequest<>();
        UserDTO userDTO = new UserDTO();
        userDTO.setId(userId);
        apiRequest.setJsonData(userDTO);
        ApiResponse<UserVO> userVOApiResponse = userApi.queryDetail(apiRequest);
        // Both a missing response and isSuccess false give null, so callers cannot tell a failed
        // call from a user who was not found.
        if (userVOApiResponse != null && userVOApiResponse.isSuccess()) {
            return userVOApiResponse.getContent();
        }
        return null;
    }

    /**
     * Sends every id in one request through setIds. Unlike the salesman lookups, failure returns
     * null rather than an empty list.
     */
    public List<UserVO> queryEmployeeInfo(List<Long> userIdList) {
        if (log.isDebugEnabled()) {
            log.debug("调用mdm服务，查询多个账号员工信息参数,{}}", JSON.toJSONString(userIdList));
        }
        ApiRequest<UserDTO> apiRequest = new ApiRequest<>();
        UserDTO userDTO = new UserDTO();
        userDTO.setIds(userIdList);
        apiRequest.setJsonData(userDTO);
        ApiResponse<List<UserVO>> userVOApiResponse = userApi.queryDetailList(apiRequest);
        if (userVOApiResponse != null && userVOApiResponse.isSuccess()) {
            log.debug("调用mdm服务，查询多个账号员工信息结果,{}", userVOApiResponse.getContent());
            return userVOApiResponse.getContent();
        }
        return null;
    }

    public List<Long> querySalesMan(String oaDingDingCode) {
        if (log.isDebugEnabled()) {
            log.debug("调用mdm查询钉钉部门对应的业务员id{}", oaDingDingCode);
        }
        ApiRequest<SalesmanQueryDTO> apiRequest = new ApiRequest<>();
        SalesmanQueryDTO dto = new SalesmanQueryDTO();
        dto.setOaDingdingCode(oaDingDingCode);
        apiRequest.setJsonData(dto);
        ApiResponse<List<Long>> response = salesmanApi.querySalesmanByDingDingCode(apiRequest);
        // An empty or null content list is treated like a failure, so callers always get a list
        // they can iterate, never null.
        if (response != null && response.isSuccess() && CollUtil.isNotEmpty(response.getContent())) {
            return response.getContent();
        }
        return new ArrayList<>();
    }

    /**
     * 批量根据业务人员查询人员id
     *
     * @param saleManIdList
     * @return
     */
    public List<Long> queryEmployeeInfoBySaleMan(List<Long> saleManIdList) {
        if (log.isDebugEnabled()) {
            log.debug("通过业务员id查询员工信息{}", JSONObject.toJSONString(saleManIdList));
        }
        //根据业务员id查询业务员信息
        SalesmanDTO dto = new SalesmanDTO();
        dto.setIds(saleManIdList);
        // This flag value is sent as it stands on every batch query.
        dto.setIsRepeat(1);
        ApiRequest<SalesmanDTO> request = new ApiRequest<>();
        request.setJsonData(dto);
        ApiResponse<List<SalesmanVO>> apiResponse = salesmanApi.queryBySalesmanCode(request);
        if (apiResponse != null && apiResponse.isSuccess() && CollUtil.isNotEmpty(apiResponse.getContent())) {
            // The result follows the order of the returned salesmen, one user id each. It need not
            // line up with the order of the ids sent in.
            List<Long> userIdList = apiResponse.getContent().stream().map(x -> x.getUserId()).collect(Collectors.toList());
            return userIdList;
        }
        return new ArrayList<>();
    }

    public UserVO getMdmUserByDdUserId(String ddUserId) {
        if (log.isDebugEnabled()) {
            log.debug("调用mdm服务，查询账号员工信息参数,{}", JSON.toJSONString(ddUserId));
        }
        // The DingDing user id is passed straight to the API without an ApiRequest wrapper. A
        // failed response gives null, as in the other single-user lookup.
        ApiResponse<UserVO> userVOApiResponse = userApi.getDetailByDdUserId(ddUserId);
        if (userVOApiResponse != null && userVOApiResponse.isSuccess()) {
            return userVOApiResponse.getContent();
        }
        return null;
    }

    public static void main(String[] args) {
        List<Integer> a = new ArrayList<>();
        a.add(12);
        a.add(38);
        System.out.println(a.toString().replace("]", "").replace("[", ""));
    }

}
