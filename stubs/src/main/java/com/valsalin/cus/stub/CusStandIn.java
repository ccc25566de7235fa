/* Stand-in for the maker's cus (customer) service API (com.valsalin.cus): in-memory customer service. It keeps customers (saveCustomer), which customer a user
 * belongs to (bindUser), each customer's salesman and phone (saveSalesman), rows of customer-side tables (saveTableRow; a row
 * belongs to the customer in its "customerId" field), user phones (syncCustomerPhone) and snapshots (saveQuickShot), and answers
 * the cus APIs from them. The same can be put in over HTTP through CusStandInController (/stub/cus/...). */
package com.valsalin.cus.stub;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.cus.api.CusCustomerApi;
import com.valsalin.cus.api.CusCustomerUserQuickShotApi;
import com.valsalin.cus.api.CusSalesmanApi;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.model.dto.customer.DynamicQueryDTO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiResponse;
import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * cus 服务替身（内存）
 */
@Primary
@Service
public class CusStandIn implements CusCustomerApi, CusCustomerUserQuickShotApi, CusSalesmanApi {

    private final Map<Long, CustomerVO> customers = new ConcurrentSkipListMap<>();

    /**
     * 用户 id -> 客户 id
     */
    private final Map<Long, Long> customerUsers = new ConcurrentHashMap<>();

    /**
     * 客户 id -> 业务员
     */
    private final Map<Long, CustomerSalesman> customerSalesmen = new ConcurrentHashMap<>();

    /**
     * 表名 -> 行
     */
    private final Map<String, List<JSONObject>> tableRows = new ConcurrentHashMap<>();

    /**
     * 用户 id -> 手机号
     */
    private final Map<Long, String> userPhones = new ConcurrentHashMap<>();

    private final List<JSONObject> quickShots = new CopyOnWriteArrayList<>();

    /**
     * 保存客户（按 id 覆盖）
     */
    public void saveCustomer(CustomerVO customer) {
        Objects.requireNonNull(customer.getId(), "customer.id");
        customers.put(customer.getId(), copy(customer));
    }

    /**
     * 用户归属客户
     */
    public void bindUser(Long userId, Long customerId) {
        customerUsers.put(Objects.requireNonNull(userId, "userId"), Objects.requireNonNull(customerId, "customerId"));
    }

    /**
     * 客户的业务员及其手机号
     */
    public void saveSalesman(Long customerId, Long salesmanId, String phone) {
        CustomerSalesman salesman = new CustomerSalesman();
        salesman.setSalesmanId(salesmanId);
        salesman.setPhone(phone);
        customerSalesmen.put(Objects.requireNonNull(customerId, "customerId"), salesman);
    }

    /**
     * 客户侧表的一行（customerId 字段指明所属客户）
     */
    public void saveTableRow(String tableName, JSONObject row) {
        Objects.requireNonNull(row.getLong("customerId"), "row.customerId");
        tableRows.computeIfAbsent(tableName, k -> new CopyOnWriteArrayList<>()).add(new JSONObject(new LinkedHashMap<>(row)));
    }

    public List<CustomerVO> selectAllCustomer() {
        return customers.values().stream().map(this::copy).collect(Collectors.toList());
    }

    public List<JSONObject> selectQuickShot(Long userId) {
        return quickShots.stream().filter(x -> userId == null || userId.equals(x.getLong("userId"))).collect(Collectors.toList());
    }

    @Override
    public ApiResponse<CustomerVO> queryCustomerById(CustomerQueryInfoDTO dto) {
        if (dto == null || dto.getCusCustomerId() == null) {
            return ApiResponse.failed("客户id不能为空");
        }
        CustomerVO customer = customers.get(dto.getCusCustomerId());
        return ApiResponse.success(customer == null ? null : copy(customer));
    }

    @Override
    public ApiResponse<List<CustomerVO>> queryCustomerByIds(CustomerQueryInfoDTO dto) {
        if (dto == null || dto.getCusCustomerIds() == null) {
            return ApiResponse.success(new ArrayList<>());
        }
        return ApiResponse.success(dto.getCusCustomerIds().stream().distinct()
                .map(customers::get).filter(Objects::nonNull).map(this::copy)
                .collect(Collectors.toCollection(ArrayList::new)));
    }

    @Override
    public ApiResponse<List<CustomerVO>> queryCustomerByOtherCondition(CustomerQueryInfoDTO dto) {
        CustomerQueryInfoDTO query = dto == null ? new CustomerQueryInfoDTO() : dto;
        Long userCustomerId = query.getUserId() == null ? null : customerUsers.get(query.getUserId());
        if (query.getUserId() != null && userCustomerId == null) {
            return ApiResponse.success(new ArrayList<>());
        }
        return ApiResponse.success(customers.values().stream()
                .filter(x -> query.getCusCustomerId() == null || query.getCusCustomerId().equals(x.getId()))
                .filter(x -> query.getCusCustomerIds() == null || query.getCusCustomerIds().contains(x.getId()))
                .filter(x -> StringUtils.isBlank(query.getCusCustomerCode()) || query.getCusCustomerCode().equals(x.getCustomerCode()))
                .filter(x -> userCustomerId == null || userCustomerId.equals(x.getId()))
                .map(this::copy)
                .collect(Collectors.toCollection(ArrayList::new)));
    }

    @Override
    public ApiResponse<List<JSONObject>> dynamicQuery(DynamicQueryDTO dto) {
        if (dto == null || StringUtils.isBlank(dto.getTableName()) || dto.getCustomerId() == null) {
            return ApiResponse.failed("表名和客户id不能为空");
        }
        return ApiResponse.success(tableRows.getOrDefault(dto.getTableName(), new ArrayList<>()).stream()
                .filter(x -> dto.getCustomerId().equals(x.getLong("customerId")))
                .map(x -> new JSONObject(new LinkedHashMap<>(x)))
                .collect(Collectors.toCollection(ArrayList::new)));
    }

    @Override
    public ApiResponse<Map<String, String>> queryCustomerWithPermission(Long userId, List<Long> salesmanIds) {
        Map<String, String> result = new LinkedHashMap<>();
        Long userCustomerId = userId == null ? null : customerUsers.get(userId);
        customers.values().forEach(x -> {
            CustomerSalesman salesman = customerSalesmen.get(x.getId());
            boolean ownCustomer = x.getId().equals(userCustomerId);
            boolean salesmanCustomer = salesman != null && salesmanIds != null && salesmanIds.contains(salesman.getSalesmanId());
            if (ownCustomer || salesmanCustomer) {
                result.put(String.valueOf(x.getId()), x.getCustomerName());
            }
        });
        return ApiResponse.success(result);
    }

    @Override
    public ApiResponse<Boolean> syncCustomerPhone(Long userId, String phone) {
        if (userId == null) {
            return ApiResponse.failed("用户id不能为空");
        }
        userPhones.put(userId, StringUtils.defaultString(phone));
        return ApiResponse.success(true);
    }

    @Override
    public ApiResponse<Boolean> saveQuickShot(Long userId) {
        Long customerId = userId == null ? null : customerUsers.get(userId);
        CustomerVO customer = customerId == null ? null : customers.get(customerId);
        if (customer == null) {
            return ApiResponse.failed("用户未关联客户");
        }
        JSONObject shot = new JSONObject();
        shot.put("userId", userId);
        shot.put("phone", userPhones.get(userId));
        shot.put("customer", copy(customer));
        shot.put("createTime", new Date());
        quickShots.add(shot);
        return ApiResponse.success(true);
    }

    @Override
    public ApiResponse<String> querySalesmanPhoneByCustomerId(Long customerId) {
        CustomerSalesman salesman = customerId == null ? null : customerSalesmen.get(customerId);
        return ApiResponse.success(salesman == null ? null : salesman.getPhone());
    }

    private CustomerVO copy(CustomerVO source) {
        CustomerVO target = new CustomerVO();
        BeanUtils.copyProperties(source, target);
        if (source.getPurchaseModeList() != null) {
            target.setPurchaseModeList(new ArrayList<>(source.getPurchaseModeList()));
        }
        return target;
    }

    /**
     * 客户的业务员
     */
    @Data
    public static class CustomerSalesman {

        private Long salesmanId;

        private String phone;
    }
}
