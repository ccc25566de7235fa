/*
 * Wraps the remote customer and salesman APIs so business code gets plain values: most lookups
 * build a CustomerQueryInfoDTO, call the API, and unwrap ApiResponse content only when the
 * response is non-null and successful. Failure handling differs by method: some return null, some
 * an empty list, some throw, and some swallow the exception and log it. Lookups by customer code
 * are memoized in an in-memory map shared by all callers of this singleton bean.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.cus.api.CusCustomerApi;
import com.valsalin.cus.api.CusCustomerUserQuickShotApi;
import com.valsalin.cus.api.CusSalesmanApi;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.model.dto.customer.DynamicQueryDTO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.model.dto.enums.StatusEnums;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CustomerAdapter {

    private static final Logger log = LoggerFactory.getLogger(CustomerAdapter.class);

    @Autowired
    private CusCustomerApi cusCustomerApi;
    @Autowired
    private CusSalesmanApi cusSalesmanApi;
    @Autowired
    private CusCustomerUserQuickShotApi cusCustomerUserQuickShotApi;

    /**
     * Cache for getCustomerByCode keyed by code; entries are never evicted or refreshed, and
     * misses are not stored, so a code unknown upstream is queried again on every call.
     */
    private Map<String, CustomerVO> customerVOHashMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * A successful response must hold an enabled customer, else IllegalArgumentException is
     * thrown; a null or failed response yields null, and exceptions from the API call are not
     * caught.
     */
    public CustomerVO getCustomerById(Long customerId) {
        CustomerQueryInfoDTO dto = new CustomerQueryInfoDTO();
        dto.setCusCustomerId(customerId);
        ApiResponse<CustomerVO> response = cusCustomerApi.queryCustomerById(dto);
        if (log.isDebugEnabled()) {
            log.debug("CustomerAdapter.getCustomerById={}", JSON.toJSONString(response));
        }
        if (response != null && response.isSuccess()) {
            CustomerVO customerVO = response.getContent();
            if (customerVO != null && Objects.equals(StatusEnums.ENABLED.getCode(), customerVO.getEnableStatus())) {
                return customerVO;
            } else {
                throw new IllegalArgumentException("客户不存在或状态不正确");
            }
        }
        return null;
    }


    public List<CustomerVO> getCustomerByIds(List<Long> customerIds) {
        CustomerQueryInfoDTO dto = new CustomerQueryInfoDTO();
        dto.setCusCustomerIds(customerIds);
        try {
            // Any exception is caught and logged, giving an empty list; on success the content is
            // returned as is, so it may be null if the API sent none.
            ApiResponse<List<CustomerVO>> response = cusCustomerApi.queryCustomerByIds(dto);
            if (log.isDebugEnabled()) {
                log.debug("CustomerAdapter.getCustomerById={}", JSON.toJSONString(response));
            }
            if (response != null && response.isSuccess()) {
                List<CustomerVO> customerVOList = response.getContent();
                return customerVOList;
            }
        } catch (Exception e) {
            log.error("getCustomerByIds.error", e);
        }
        return new ArrayList<>();
    }

    public CustomerVO getCustomerByCode(String customerCode) {
        CustomerQueryInfoDTO customerQueryInfoDTO = new CustomerQueryInfoDTO();
        customerQueryInfoDTO.setCusCustomerCode(customerCode);
        // Check-then-fetch is not atomic, so two concurrent calls for the same uncached code can
        // both hit the API; the later put simply overwrites the earlier one.
        if (customerVOHashMap.get(customerCode) != null) {
            return customerVOHashMap.get(customerCode);
        }
        ApiResponse<List<CustomerVO>> apiResponse = cusCustomerApi.queryCustomerByOtherCondition(customerQueryInfoDTO);
        if (apiResponse != null && apiResponse.isSuccess() && CollUtil.isNotEmpty(apiResponse.getContent())) {
            // Only the first match is kept and cached; any further matches are dropped.
            CustomerVO customerVO = apiResponse.getContent().get(0);
            customerVOHashMap.put(customerCode, customerVO);
            return customerVO;
        }
        return null;
    }

    /**
     * 根据用户id查询客户
     * @param userId
     * @return
     */
    public CustomerVO getCustomerByUserId(Long userId) {
        CustomerQueryInfoDTO customerQueryInfoDTO = new CustomerQueryInfoDTO();
        customerQueryInfoDTO.setUserId(userId);
        ApiResponse<List<CustomerVO>> apiResponse = cusCustomerApi.queryCustomerByOtherCondition(customerQueryInfoDTO);
        if (apiResponse != null && apiResponse.isSuccess() && CollUtil.isNotEmpty(apiResponse.getContent())) {
            // The first customer found for the user is returned; unlike getCustomerById, no
            // enable-status check is applied.
            CustomerVO customerVO = apiResponse.getContent().get(0);
            return customerVO;
        }
        return null;
    }


    /**
     * 根据客户id查询客户详情
     *
     * @param customerId
     * @return
     */
    public CustomerVO getCustomerByCustomerId(Long customerId) {
        CustomerQueryInfoDTO customerQueryInfoDTO = new CustomerQueryInfoDTO();
        List<Long> customerIdList = new ArrayList<>();
        // The single id is sent as a one-element id list through queryCustomerByOtherCondition,
        // and the first result is taken without the enable-status check that getCustomerById
        // performs.
        customerIdList.add(customerId);
        customerQueryInfoDTO.setCusCustomerIds(customerIdList);
        ApiResponse<List<CustomerVO>> apiResponse = cusCustomerApi.queryCustomerByOtherCondition(customerQueryInfoDTO);
        if (apiResponse != null && apiResponse.isSuccess() && CollUtil.isNotEmpty(apiResponse.getContent())) {
            CustomerVO customerVO = apiResponse.getContent().get(0);
            return customerVO;
        }
        return null;
    }

    public List<JSONObject> dynamicQueryCustomerData(String tableName, Long customerId) {
        DynamicQueryDTO dynamicQueryDTO = new DynamicQueryDTO();
        dynamicQueryDTO.setCustomerId(customerId);
        dynamicQueryDTO.setTableName(tableName);
        ApiResponse<List<JSONObject>> apiResponse = cusCustomerApi.dynamicQuery(dynamicQueryDTO);
        // An unsuccessful response and an empty result both give a new empty list, so callers get
        // no null here; exceptions from the call still propagate.
        if (apiResponse != null && apiResponse.isSuccess() && CollUtil.isNotEmpty(apiResponse.getContent())) {
            return apiResponse.getContent();
        }
        return new ArrayList<>();
    }

    /**
     * 查询用户的客户及权限信息
     *
     * @param userId
     * @param salesmanIds
     * @return
     */
    public Map<String, String> queryCustomerWithPermission(Long userId, List<Long> salesmanIds) {
        ApiResponse<Map<String, String>> response = cusCustomerApi.queryCustomerWithPermission(userId, salesmanIds);
        // Returns null on a null or failed response, so callers must check before reading the map.
        if (response != null && response.isSuccess()) {
            return response.getContent();
        }
        return null;
    }


    public boolean updateCustomerPhone(Long userId, String phone) {
        try {
            cusCustomerApi.syncCustomerPhone(userId, phone);
        } catch (Exception e) {
            log.error("CustomerAdapter.updateCustomerPhone.ERROR.userId={}.phone={}", userId, phone, e);
        }

        // Always true: a failure in syncCustomerPhone is only logged, so the result cannot signal
        // it.
        return true;
    }


    public void genConfirmSnapshot(Long userId) {
        try {
            // Snapshot errors are logged and swallowed so the caller's flow continues.
            cusCustomerUserQuickShotApi.saveQuickShot(userId);
        } catch (Exception e) {
            log.error("CustomerAdapter.genConfirmSnapshot.ERROR.userId={}", userId, e);
        }
    }

    public String queryCustomerPhone(Long customerId) {
        ApiResponse<String> response = cusSalesmanApi.querySalesmanPhoneByCustomerId(customerId);
        // A blank phone counts as absent and yields null, the same as a failed response.
        if (response != null && response.isSuccess() && StringUtils.isNotBlank(response.getContent())) {
            return response.getContent();
        }
        return null;
    }

}
