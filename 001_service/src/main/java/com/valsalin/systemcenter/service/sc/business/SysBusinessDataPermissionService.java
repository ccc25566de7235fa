/*
 * Builds and stores per-user business data permissions. autoGenBizDataPermission resolves users,
 * either from a role or a single user, to employee ids. It asks a remote service, reached through
 * a Feign client, for each employee's allowed data sources and turns them into DataPermissionValue
 * lists keyed by user id. genBusinessDataPermissionValue converts such values into
 * SysBusinessDataPermission entities, reusing stored row ids where a match exists.
 * saveBusinessDataPermission then replaces a user's stored rows for one permission code with that
 * list.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.systemcenter.service.sc.config.SCConfig;
import com.valsalin.systemcenter.service.sc.enums.DeleteEnums;
import com.valsalin.systemcenter.web.sc.dao.repository.SysBusinessDataPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserRoleRelationDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessDataPermission;
import com.valsalin.systemcenter.web.sc.entity.SysUser;
import com.valsalin.systemcenter.web.sc.entity.SysUserRoleRelation;
import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionConfigDto;
import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionValue;
import com.valsalin.systemcenter.web.sc.permssion.api.ISelectBizDataSourceIdApi;
import com.valsalin.systemcenter.web.sc.permssion.model.BizDataDataSourceResponse;
import com.valsalin.systemcenter.web.sc.permssion.model.BizDataSourceRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.openfeign.FeignClientBuilder;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * @desc 业务数据权限保存
 */
@Component
public class SysBusinessDataPermissionService {

    private static final Logger log = LoggerFactory.getLogger(SysBusinessDataPermissionService.class);

    @Autowired
    private SysBusinessDataPermissionDbRepository sysBusinessDataPermissionDbRepository;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private SysUserDbRepository sysUserDbRepository;

    private static final Long BUSINESS_AUTO_GROUP_SOURCE_DATA_VALUE = -2L;

    @Autowired
    private SCConfig scConfig;


    /**
     * 自动生成业务数据权限
     *
     * @param userRoleId
     * @param sysUserId
     * @param dataPermissionConfigDto
     * @param isRead         是否查看权限
     * @param isReadExclude  是否除外
     * @return
     */
    public Map<Long, List<DataPermissionValue>> autoGenBizDataPermission(Long userRoleId, Long sysUserId, DataPermissionConfigDto dataPermissionConfigDto, Boolean isRead, Boolean isReadExclude) {
        // When the config is not flagged business-auto, nothing is generated and an empty map is
        // returned.
        if (!dataPermissionConfigDto.getIsBusinessAuto()) {
            return new HashMap<>();
        }
        Map<Long, List<DataPermissionValue>> userDataPermissionValueMap = new HashMap();
        Map<Long, Long> employeeUserMap = new HashMap<>();
        List<Long> userIdList = new ArrayList<>();
        // A role id takes priority: all users linked to that role are collected and sysUserId is
        // ignored. The single user is used only when no role is given.
        if (userRoleId != null) {
            List<Long> roleList = new ArrayList<>();
            roleList.add(userRoleId);
            List<SysUserRoleRelation> roleUserRelationList = sysUserRoleRelationDbRepository.selectByRoleIdList(roleList);
            userIdList.addAll(roleUserRelationList.stream().map(relation -> relation.getSysUserInfoId()).collect(Collectors.toList()));
        } else {
            userIdList.add(sysUserId);
        }

        //人员业务信息map<员工业务id, userid业务id>
        Map<Long, Long> tempUserEmployeeMap = new HashMap<>();
        // Users without an employee id are dropped. If two users share an employee id, the merge
        // keeps the later user, so only one user per employee receives permissions.
        tempUserEmployeeMap = sysUserDbRepository.selectByUserIdList(userIdList).stream().filter(x -> !Objects.isNull(x.getEmployeeId())).collect(Collectors.toMap(SysUser::getEmployeeId, SysUser::getId, (value1, value2) -> value2));
        if (CollUtil.isNotEmpty(tempUserEmployeeMap)) {
            employeeUserMap.putAll(tempUserEmployeeMap);
        }
        // With no employee-linked users there is nobody to query, so an empty map is returned
        // before any remote call.
        if (CollUtil.isEmpty(employeeUserMap)) {
            return new HashMap<>();
        }
        //查询员工可拥有的业务数据来源
        SCConfig.BusinessPermissionConfig businessPermissionConfig = null;
        if (CollUtil.isNotEmpty(scConfig.getBusinessPermissionConfigs())) {
            // The first configured entry whose code equals the permission code, ignoring case,
            // decides where the remote call goes. For example, code "CUSTOMER" matches a config
            // entry "customer".
            Optional<SCConfig.BusinessPermissionConfig> businessPermissionConfigOptional = scConfig.getBusinessPermissionConfigs().stream().filter(x -> StringUtils.equalsIgnoreCase(x.getCode(),dataPermissionConfigDto.getPermissionCode())).findFirst();
            if (businessPermissionConfigOptional.isPresent()) {
                businessPermissionConfig = businessPermissionConfigOptional.get();
            }
        }

        // Without a matching config entry, the application name and URL stored on the permission
        // config DTO are used instead.
        String appName = businessPermissionConfig != null ? businessPermissionConfig.getAppName():dataPermissionConfigDto.getSysApplicationName();
        String  url =  businessPermissionConfig != null ? businessPermissionConfig.getUrl():dataPermissionConfigDto.getPermissionDataUrl();

        BizDataSourceRequest bizDataSourceRequest = new BizDataSourceRequest();
        // The request list is filled with employee ids, the keys of employeeUserMap, not system
        // user ids.
        bizDataSourceRequest.setUserIdList(employeeUserMap.keySet().stream().collect(Collectors.toList()));
        // A Feign client is built on each call for the resolved service name and path, so the
        // target can differ per permission code.
        ApiResponse<BizDataDataSourceResponse> response = new FeignClientBuilder(ApplicationContextHelper.getApplicationContext()).forType(ISelectBizDataSourceIdApi.class, appName).path(url).build().selectBizDataSourceId(bizDataSourceRequest);
        BizDataDataSourceResponse bizDataDataSourceResponse = null;
        // A null or unsuccessful response leaves bizDataDataSourceResponse null. The method then
        // returns an empty map rather than failing.
        if (response != null && response.isSuccess()) {
            bizDataDataSourceResponse = response.getContent();
        }
        if (bizDataDataSourceResponse != null && CollUtil.isNotEmpty(bizDataDataSourceResponse.getUserDataSourceMap())) {
            // Each employee id in the reply is translated back to its user id through
            // employeeUserMap. Employees with an empty source list get no entry.
            bizDataDataSourceResponse.getUserDataSourceMap().forEach((employeeId, dataSourceList) -> {
                if (CollUtil.isNotEmpty(dataSourceList)) {
                    List<DataPermissionValue> userDataPermissionValueList = new ArrayList<>();
                    dataSourceList.stream().forEach(sourceData -> {
                        DataPermissionValue businessDataPermissionValue = new DataPermissionValue();
                        businessDataPermissionValue.setDataPermissionCode(dataPermissionConfigDto.getPermissionCode());
                        businessDataPermissionValue.setSourceDataId(sourceData.getId());
                        businessDataPermissionValue.setSourceDataCode(sourceData.getCode());
                        businessDataPermissionValue.setSourceDataValue(sourceData.getValue());
                        // The read and exclude flags from the caller apply to every generated
                        // value, while write permission is always set to false here.
                        businessDataPermissionValue.setIsRead(isRead);
                        businessDataPermissionValue.setIsReadExclude(isReadExclude);
                        businessDataPermissionValue.setIsWrite(false);
                        userDataPermissionValueList.add(businessDataPermissionValue);
                    });
                    userDataPermissionValueMap.put(employeeUserMap.get(employeeId), userDataPermissionValueList);
                }

            });
        }
        if (log.isDebugEnabled()) {
            log.debug("autoGenBizDataPermission.permissionCode={},appName={},url={},userRoleId={},userId={},dataMap={}", dataPermissionConfigDto.getPermissionCode(), appName, url, userRoleId, sysUserId, JSON.toJSONString(userDataPermissionValueMap));
        }
        return userDataPermissionValueMap;
    }

    /**
     * 生成业务数据权限
     *
     * @param permissionCode
     * @param userId
     * @param dataPermissionValueList
     * @return
     */
    public List<SysBusinessDataPermission> genBusinessDataPermissionValue(String permissionCode, Long userId, List<DataPermissionValue> dataPermissionValueList) {
        List<SysBusinessDataPermission> dataPermissionList = new ArrayList<>();
        //取数据值库已存在的
        List<Long> sourceDataIdList = dataPermissionValueList.stream().filter(x -> !Objects.isNull(x.getSourceDataId())).map(DataPermissionValue::getSourceDataId).collect(Collectors.toList());
        List<SysBusinessDataPermission> findDataPermissionList = sysBusinessDataPermissionDbRepository.selectSysBusinessDataPermissionList(permissionCode, userId, sourceDataIdList);
        for (DataPermissionValue tempPermissionValue : dataPermissionValueList) {
            // Values without a source data id produce no entity.
            if (tempPermissionValue.getSourceDataId() == null) {
                continue;
            }
            boolean isInsert = true;
            SysBusinessDataPermission sysBusinessDataPermission = new SysBusinessDataPermission();
            //新增的
            if (tempPermissionValue.getId() == null) {
                Optional<SysBusinessDataPermission> findDataPermission = findDataPermissionList.stream().filter(x -> tempPermissionValue.getSourceDataId().equals(x.getSourceDataId()) && StringUtils.equalsIgnoreCase(permissionCode, x.getDataPermissionCode()) && userId.equals(x.getSysUserId())).findFirst();
                if (findDataPermission.isPresent()) {
                    isInsert = false;
                    sysBusinessDataPermission.setId( findDataPermission.get().getId());
                } else {
                    sysBusinessDataPermission.setId(idSequenceGenerator.generateId(SysBusinessDataPermission.class));
                }
            } else {
                // A value that already carries an id is always treated as an update of that id,
                // without checking the stored rows.
                isInsert = false;
                sysBusinessDataPermission.setId(tempPermissionValue.getId());
            }
            // Every entity is assigned the method's permissionCode and userId and marked
            // undeleted, whatever those fields hold on the input value.
            sysBusinessDataPermission.setDataPermissionCode(permissionCode);
            sysBusinessDataPermission.setIsRead(tempPermissionValue.getIsRead());
            sysBusinessDataPermission.setIsWrite(tempPermissionValue.getIsWrite());
            sysBusinessDataPermission.setIsReadExclude(tempPermissionValue.getIsReadExclude());
            sysBusinessDataPermission.setIsDelete(DeleteEnums.UNDELETED.getCode());
            sysBusinessDataPermission.setSourceDataId(tempPermissionValue.getSourceDataId());
            sysBusinessDataPermission.setSourceDataCode(tempPermissionValue.getSourceDataCode());
            sysBusinessDataPermission.setSourceDataValue(tempPermissionValue.getSourceDataValue());
            sysBusinessDataPermission.setSysUserId(userId);
            // Insert or update audit fields are filled by the base DAO service, according to
            // isInsert.
            if (isInsert) {
                baseDaoInitialService.initialInsertBaseDaoSystemValue(sysBusinessDataPermission);
            } else {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(sysBusinessDataPermission);
            }

            dataPermissionList.add(sysBusinessDataPermission);
        }
        return dataPermissionList;
    }

    /**
     * 保存用户权限值
     *
     * @param sysUserId
     * @param permissionCode
     * @param dataPermissionList
     * @return
     */
    @Transactional
    public boolean saveBusinessDataPermission(Long sysUserId, String permissionCode, List<SysBusinessDataPermission> dataPermissionList) {
        //先把历史数据删除
        List<SysBusinessDataPermission> dbExistsUserBusinessPermission = sysBusinessDataPermissionDbRepository.selectUserBusinessDataPermission(sysUserId, permissionCode);
        // All rows of this user and permission code are removed by id before the batch save, so
        // rows absent from dataPermissionList do not remain. An empty list therefore leaves the
        // user with no rows for this code.
        if (CollUtil.isNotEmpty(dbExistsUserBusinessPermission)) {
            List<Long> ids = dbExistsUserBusinessPermission.stream().map(x-> x.getId()).collect(Collectors.toList());
            sysBusinessDataPermissionDbRepository.getBaseMapper().deleteBatchIds(ids);
        }
        // The delete and the save share one @Transactional boundary, so a runtime exception during
        // the save also rolls back the deletion.
        return sysBusinessDataPermissionDbRepository.saveOrUpdateBatch(dataPermissionList);
    }
}
