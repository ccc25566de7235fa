/* Stand-in for the maker's mdm (master data) service API (com.valsalin.mdm): in-memory master data service. It keeps employees (saveUser) and salesmen (saveSalesman)
 * and answers the mdm APIs from them: employees by id, ids or DingTalk user id; salesmen by DingTalk department code or ids.
 * The same can be put in over HTTP through MdmStandInController (/stub/mdm/...). */
package com.valsalin.mdm.stub;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.SalesmanApi;
import com.valsalin.mdm.api.UserApi;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.api.model.vo.user.UserVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanQueryDTO;
import com.valsalin.mdm.model.dto.user.UserDTO;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.stream.Collectors;

/**
 * mdm 服务替身（内存）
 */
@Primary
@Service
public class MdmStandIn implements UserApi, SalesmanApi {

    /**
     * Employees are answered from this in-process map, not sent over HTTP to the valsalin-mdm
     * service that the Feign interfaces name. The entries last only while the application runs.
     */
    private final Map<Long, UserVO> users = new ConcurrentSkipListMap<>();

    private final Map<Long, SalesmanVO> salesmen = new ConcurrentSkipListMap<>();

    /**
     * 保存员工（按 id 覆盖）
     */
    public void saveUser(UserVO user) {
        Objects.requireNonNull(user.getId(), "user.id");
        users.put(user.getId(), copy(user, new UserVO()));
    }

    /**
     * 保存业务员（按 id 覆盖）
     */
    public void saveSalesman(SalesmanVO salesman) {
        Objects.requireNonNull(salesman.getId(), "salesman.id");
        salesmen.put(salesman.getId(), copy(salesman, new SalesmanVO()));
    }

    public List<UserVO> selectAllUser() {
        return users.values().stream().map(x -> copy(x, new UserVO())).collect(Collectors.toList());
    }

    public List<SalesmanVO> selectAllSalesman() {
        return salesmen.values().stream().map(x -> copy(x, new SalesmanVO())).collect(Collectors.toList());
    }

    @Override
    public ApiResponse<UserVO> queryDetail(ApiRequest<UserDTO> request) {
        UserDTO dto = request.getJsonData();
        if (dto == null || dto.getId() == null) {
            return ApiResponse.failed("员工id不能为空");
        }
        UserVO user = users.get(dto.getId());
        return ApiResponse.success(user == null ? null : copy(user, new UserVO()));
    }

    @Override
    public ApiResponse<List<UserVO>> queryDetailList(ApiRequest<UserDTO> request) {
        UserDTO dto = request.getJsonData();
        if (dto == null || dto.getIds() == null) {
            return ApiResponse.success(new ArrayList<>());
        }
        return ApiResponse.success(dto.getIds().stream().distinct()
                .map(users::get).filter(Objects::nonNull).map(x -> copy(x, new UserVO()))
                .collect(Collectors.toCollection(ArrayList::new)));
    }

    @Override
    public ApiResponse<UserVO> getDetailByDdUserId(String ddUserId) {
        if (StringUtils.isBlank(ddUserId)) {
            return ApiResponse.failed("钉钉用户id不能为空");
        }
        return ApiResponse.success(users.values().stream()
                .filter(x -> ddUserId.equals(x.getDdUserId()))
                .findFirst().map(x -> copy(x, new UserVO())).orElse(null));
    }

    @Override
    public ApiResponse<List<Long>> querySalesmanByDingDingCode(ApiRequest<SalesmanQueryDTO> request) {
        SalesmanQueryDTO dto = request.getJsonData();
        if (dto == null || StringUtils.isBlank(dto.getOaDingdingCode())) {
            return ApiResponse.success(new ArrayList<>());
        }
        return ApiResponse.success(salesmen.values().stream()
                .filter(x -> dto.getOaDingdingCode().equals(x.getOaDingdingCode()))
                .map(SalesmanVO::getId)
                .collect(Collectors.toCollection(ArrayList::new)));
    }

    @Override
    public ApiResponse<List<SalesmanVO>> queryBySalesmanCode(ApiRequest<SalesmanDTO> request) {
        SalesmanDTO dto = request.getJsonData();
        if (dto == null || dto.getIds() == null) {
            return ApiResponse.success(new ArrayList<>());
        }
        boolean repeat = Integer.valueOf(1).equals(dto.getIsRepeat());
        Set<Long> userIds = new HashSet<>();
        return ApiResponse.success(dto.getIds().stream().distinct()
                .map(salesmen::get).filter(Objects::nonNull)
                .filter(x -> repeat || userIds.add(x.getUserId()))
                .map(x -> copy(x, new SalesmanVO()))
                .collect(Collectors.toCollection(ArrayList::new)));
    }

    private static <T> T copy(Object source, T target) {
        BeanUtils.copyProperties(source, target);
        return target;
    }
}
