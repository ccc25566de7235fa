/*
 * Manages per-user data permissions, which are rows that give a user read, write or read-exclude
 * rights on the source data items of a permission code. The rows are stored in the database and
 * cached in Redis per code and user. The write paths (code-level save, delete, batch removal, OA
 * approval) change database rows and then refresh or evict that cache entry. Most read paths read
 * the cache and, on a miss, rebuild it through generateUserDataPermissionList. That method derives
 * a user's rows from role and user permissions, after first saving business-generated permissions
 * whenever a business-auto entry (source id -2) applies. Listing data comes from remote services
 * built per call with Feign from each code's config, and source id -1 marks the "全部" (all) grant.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.dao.repository.DynamicFormRedisRepository;
import com.valsalin.dynamicform.model.dto.DataPermissionConfig;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.datapermission.model.UserDataPermission;
import com.valsalin.framework.datapermission.redis.UserDataPermissionRedisRepository;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.model.search.SearchType;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.oa.model.dto.enums.OaResultEnum;
import com.valsalin.systemcenter.service.sc.business.redis.DataPermissionRedisKeyBuilder;
import com.valsalin.systemcenter.service.sc.business.redis.DataPermissionRedisRepository;
import com.valsalin.systemcenter.service.sc.enums.DeleteEnums;
import com.valsalin.systemcenter.web.sc.api.model.vo.datapermission.SelectDataPermissionValueRequest;
import com.valsalin.systemcenter.web.sc.api.model.vo.datapermission.UserDataPermissionVO;
import com.valsalin.systemcenter.web.sc.api.model.vo.function.permission.UserDataPermissionDTOParam;
import com.valsalin.systemcenter.web.sc.dao.repository.SysBusinessDataPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysDataPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysOaApplyDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserDataPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserRoleRelationDbRepository;
import com.valsalin.systemcenter.web.sc.entity.CommonDataPermission;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessDataPermission;
import com.valsalin.systemcenter.web.sc.entity.SysDataPermissionLog;
import com.valsalin.systemcenter.web.sc.entity.SysOaApply;
import com.valsalin.systemcenter.web.sc.entity.SysUser;
import com.valsalin.systemcenter.web.sc.entity.SysUserDataPermission;
import com.valsalin.systemcenter.web.sc.entity.SysUserRoleRelation;
import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionConfigDto;
import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionValue;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.DataPermissionDTO;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.UserDataPermissionDTO;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.UserReadDataPermissionDto;
import com.valsalin.systemcenter.web.sc.model.dto.permission.DataPermissionRespDTO;
import com.valsalin.systemcenter.web.sc.permssion.api.ISelectBizDataSourceIdApi;
import com.valsalin.systemcenter.web.sc.permssion.api.ISelectMindDataApi;
import com.valsalin.systemcenter.web.sc.permssion.model.BizDataDataSourceResponse;
import com.valsalin.systemcenter.web.sc.permssion.model.BizDataSourceRequest;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataRequest;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.openfeign.FeignClientBuilder;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * Spring singleton bean. The repositories and services listed in the constructor are injected
 * there; the business permission service, gateway auth, user, business permission, dynamic form
 * Redis, adapter and OA apply dependencies are injected into fields afterwards.
 */
@Component
public class UserDataPermissionService  {

    private static final Logger log = LoggerFactory.getLogger(UserDataPermissionService.class);
    /**
     * 用户数据权限仓储
     */
    private final SysUserDataPermissionDbRepository sysUserDataPermissionDbRepository;

    private final SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository;

    private final SysDataPermissionDbRepository sysDataPermissionDbRepository;


    /**
     * 基础服务
     */
    private final BaseDaoInitialService baseDaoInitialService;

    /**
     * id 生成器
     */
    private final IdSequenceGenerator idSequenceGenerator;

    /**
     * 用户权限redis缓存
     */
    private final UserDataPermissionRedisRepository userDataPermissionRedisRepository;

    /**
     * 数据权限redis缓存
     */
    private final DataPermissionRedisRepository dataPermissionRedisRepository;


    private final DataPermissionConfigService dataPermissionConfigService;




    /**
     * Labels that match the "全部" and "业务自动" pseudo rows prepended by selectSysUserDataPermission;
     * that method writes the same literals directly instead of reading these fields.
     */
    private final String TOTAL_PERMISSION_NAME = "全部";
    private final String BUSINESS_PERMISSION_AUTO = "业务自动";
    private final SysDataPermissionDbRepository dataPermissionDbRepository;

    @Autowired
    private SysBusinessDataPermissionService sysBusinessDataPermissionService;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    @Autowired
    private SysBusinessDataPermissionDbRepository sysBusinessDataPermissionDbRepository;

    @Autowired
    private SysUserDbRepository sysUserDbRepository;

    /**
     * Source data id of the "业务自动" (business auto) pseudo row. A stored row with this id for a
     * user or role switches on business-generated permissions in saveUserDataPermission(String,
     * Long, List), deleteUserDataPermission and generateUserDataPermissionList.
     */
    private static final Long BUSINESS_AUTO_GROUP_SOURCE_DATA_VALUE = -2L;

    @Autowired
    private DynamicFormRedisRepository dynamicFormRedisRepository;
    @Autowired
    private MgtAdapter mgtAdapter;
    @Autowired
    private SysOaApplyDbRepository sysOaApplyDbRepository;

    @Autowired
    public UserDataPermissionService(
            SysUserDataPermissionDbRepository sysUserDataPermissionDbRepository,
            SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository,
            SysDataPermissionDbRepository sysDataPermissionDbRepository,
            BaseDaoInitialService baseDaoInitialService,
            IdSequenceGenerator idSequenceGenerator,
            UserDataPermissionRedisRepository userDataPermissionRedisRepository,
            DataPermissionRedisRepository dataPermissionRedisRepository,
            DataPermissionConfigService dataPermissionConfigService,
            SysDataPermissionDbRepository dataPermissionDbRepository) {
        this.sysUserDataPermissionDbRepository = sysUserDataPermissionDbRepository;
        this.sysUserRoleRelationDbRepository = sysUserRoleRelationDbRepository;
        this.sysDataPermissionDbRepository = sysDataPermissionDbRepository;
        this.baseDaoInitialService = baseDaoInitialService;
        this.idSequenceGenerator = idSequenceGenerator;
        this.userDataPermissionRedisRepository = userDataPermissionRedisRepository;
        this.dataPermissionRedisRepository = dataPermissionRedisRepository;
        this.dataPermissionConfigService = dataPermissionConfigService;
        this.dataPermissionDbRepository = dataPermissionDbRepository;
    }



    /**
     * Builds one page of permission rows for a user and code. The user's stored permissions come
     * from Redis, or are regenerated and cached on a miss. The caller's search conditions are
     * rewritten from them, the page of source data is fetched from the code's remote data service,
     * and each remote record is merged with the matching stored permission.
     */
    public PageResponse<UserDataPermissionVO> selectSysUserDataPermission(UserDataPermissionDTO userDataPermissionDTO, CommonSearchRequest searchRequest) {
        List<SysUserDataPermission> userDataPermissionList = new ArrayList<>();
        //1.优先查redis缓存有没有数据
        //获取该模块的对应用户所有的数据权限
        userDataPermissionList=dataPermissionRedisRepository.selectUserDataPermission(userDataPermissionDTO.getDataPermissionCode(),userDataPermissionDTO.getSysUserId());
        // An empty cache is treated as a miss. The list is regenerated for this single code and
        // written back, so the next call for the same user and code reads the cache instead.
        if (CollUtil.isEmpty(userDataPermissionList)){
            //生成数据权限
            userDataPermissionList.addAll(this.generateUserDataPermissionList(userDataPermissionDTO.getSysUserId(),null,userDataPermissionDTO.getDataPermissionCode()));
            dataPermissionRedisRepository.saveUserDataPermission(userDataPermissionDTO.getDataPermissionCode(), userDataPermissionList);
        }
        // Ascending order is forced, and the order column is blanked further down, so the remote
        // service receives no explicit sort column.
        searchRequest.setIsOrderByDesc(false);
        if (CollUtil.isEmpty(searchRequest.getJoinCondition())) {
            searchRequest.setJoinCondition(new ArrayList<>());
        }
        if (CollUtil.isEmpty(searchRequest.getSearchCondition())) {
            searchRequest.setSearchCondition(new ArrayList<>());
        }


        // Ids of the source items the user can read, as strings, ready to be comma-joined into a
        // search value; null isRead counts as not readable.
        List<String> readIdList = new ArrayList<>();
        if (CollUtil.isNotEmpty(userDataPermissionList)) {
            readIdList.addAll(userDataPermissionList.stream().filter(x -> {
                return x.getIsRead() != null && x.getIsRead();
            }).map(x -> String.valueOf(x.getSourceDataId())).collect(Collectors.toList()));
        }

        // A "contain_exclude" condition widens the id set to also cover items marked read-exclude.
        // selectUserDataPermissionGen adds this marker so that excluded items appear alongside
        // readable ones.
        if (searchRequest.getSearchCondition().stream().filter(cnd -> StringUtils.contains(cnd.getColumnName(), "contain_exclude")).findFirst().isPresent()) {
            List<String> excludeIdList = new ArrayList<>();
            excludeIdList.addAll(userDataPermissionList.stream().filter(x -> {
                return x.getIsReadExclude() != null && x.getIsReadExclude();
            }).map(x -> String.valueOf(x.getSourceDataId())).collect(Collectors.toList()));

            // Only ids not already present are appended. For example, read ids [3, 5] and exclude
            // ids [5, 8] give [3, 5, 8].
            CollUtil.addAllIfNotContains(readIdList,excludeIdList);

        }
        // The marker conditions are changed in place on the caller's request before it is sent to
        // the remote service.
        searchRequest.getSearchCondition().stream().forEach(condition -> {
            // An "isRead" condition with value "1" becomes an id EQUALS match against the
            // comma-joined id list, e.g. "3,5,8". With no readable ids the condition is left as it
            // came in.
            if (StringUtils.contains(condition.getColumnName(), "isRead") && StringUtils.equalsIgnoreCase(condition.getSearchValue(), "1") && CollUtil.isNotEmpty(readIdList)) {
                //有数据
                condition.setColumnName("id");
                condition.setSearchValue(String.join(",", readIdList));
                condition.setSearchType(SearchType.EQUALS);
            }

            // A "count_limit" condition sizes the page from the id list: 3 ids give a page size of
            // 5. This runs once per matching condition.
            if (StringUtils.contains(condition.getColumnName(), "count_limit")) {
                Long pageSize = Long.valueOf(readIdList.size()) + 2;
                searchRequest.setPageSize(pageSize);
            }
        });


        searchRequest.setOrderByColumnName("");

        //注入mind方法用于查询列表
        DataPermissionConfigDto permissionConfig = dataPermissionConfigService.selectDataPermissionConfigByPermissionCode(userDataPermissionDTO.getDataPermissionCode());
        SelectMindDataRequest selectMindDataRequest = new SelectMindDataRequest();
        selectMindDataRequest.setSearchRequest(searchRequest);
        selectMindDataRequest.setTableName(permissionConfig.getDataSourceTable());
        // A Feign client is built on every call, targeting the service named in the config at the
        // configured path, so each permission code can point at a different service.
        FeignClientBuilder feignClientBuilder = new FeignClientBuilder(ApplicationContextHelper.getApplicationContext());
        ISelectMindDataApi iSelectMindDataApi = feignClientBuilder.forType(ISelectMindDataApi.class, permissionConfig.getSysApplicationName()).path(permissionConfig.getPermissionDataUrl()).build();
        ApiResponse<SelectMindDataResponse> selectMindDataResponse = iSelectMindDataApi.selectMindData(selectMindDataRequest);

        PageResponse<UserDataPermissionVO> selectValueResponse = new PageResponse<>();
        List<UserDataPermissionVO> resultPermissionValueList = new ArrayList<>();
        selectValueResponse.setRecords(resultPermissionValueList);
        // When the remote call fails or returns no content, the response holds an empty record
        // list and its paging fields stay unset.
        if (selectMindDataResponse != null && selectMindDataResponse.isSuccess() && selectMindDataResponse.getContent() != null) {
            List<JSONObject> contentObjList = selectMindDataResponse.getContent().getRecords();

            // Only the first page gets pseudo rows: "全部" with id -1 at position 0, and, when the
            // config enables business auto, "业务自动" with id -2 at position 1. They are inserted
            // into the remote record list itself.
            if (searchRequest.getPageIndex()==1){
                JSONObject totalPermissionJSONObject = new JSONObject();
                totalPermissionJSONObject.put("code","全部");
                totalPermissionJSONObject.put("value","全部");
                totalPermissionJSONObject.put("id",-1);

                contentObjList.add(0,totalPermissionJSONObject);

                if (Objects.equals(Boolean.TRUE,permissionConfig.getIsBusinessAuto())){
                    JSONObject autoPermissionJSONObject = new JSONObject();
                    autoPermissionJSONObject.put("code","业务自动");
                    autoPermissionJSONObject.put("value","业务自动");
                    autoPermissionJSONObject.put("id",BUSINESS_AUTO_GROUP_SOURCE_DATA_VALUE);
                    contentObjList.add(1,autoPermissionJSONObject);
                }

            }



            // Every record, pseudo rows included, becomes a view object keyed by its "id". Stored
            // permissions with source id -1 or -2 therefore light up the pseudo rows in the same
            // way as real items.
            for (JSONObject content : contentObjList) {
                Long contentId = content.getLong("id");
                UserDataPermissionVO userDataPermission = new UserDataPermissionVO();
                userDataPermission.setDataPermissionCode(userDataPermissionDTO.getDataPermissionCode());
                userDataPermission.setSourceDataId(contentId);
                userDataPermission.setSourceDataCode(content.getString("code"));
                userDataPermission.setSourceDataValue(content.getString("value"));
                // Linear search of the user's permissions for this record's id; the first match
                // wins if duplicates exist.
                Optional<SysUserDataPermission> findDataPermissionValue = userDataPermissionList.stream().filter(x -> contentId.equals(x.getSourceDataId())).findFirst();
                if (findDataPermissionValue.isPresent()) {

                    SysUserDataPermission findDataPermission = findDataPermissionValue.get();

                    userDataPermission.setId(findDataPermission.getId());
                    userDataPermission.setIsWrite(findDataPermission.getIsWrite());

                    userDataPermission.setIsRead(findDataPermission.getIsRead());
                    // userRead is true when readSuperior is non-null and non-zero. An explicit
                    // read grant saved by saveUserDataPermission(String, Long, List) stores 0 and
                    // so shows false here, while an explicit revoke stores -999 and shows true.
                    userDataPermission.setUserRead(findDataPermission.getReadSuperior() != null ? findDataPermission.getReadSuperior() != 0 : false);
                    userDataPermission.setUserReadExclude(findDataPermission.getReadExcludeSuperior() != null ? findDataPermission.getReadExcludeSuperior() != 0 : false);

                    // A null read-exclude flag is reported as false.
                    if (findDataPermission.getIsReadExclude()!=null&&findDataPermission.getIsReadExclude()){
                        userDataPermission.setIsReadExclude(true);
                    }else {
                        userDataPermission.setIsReadExclude(false);
                    }

                } else {
                    // Items with no stored permission are shown with every flag false and no id,
                    // so a later save of this row takes the insert path.
                    userDataPermission.setIsWrite(false);
                    userDataPermission.setIsRead(false);
                    userDataPermission.setUserRead(false);
                    userDataPermission.setIsReadExclude(false);
                    userDataPermission.setUserReadExclude(false);
                }
                resultPermissionValueList.add(userDataPermission);

            }
            // Paging figures come from the remote response. The record list on page 1 can be one
            // or two entries longer than the remote page because of the pseudo rows.
            selectValueResponse.setTotalPage(selectMindDataResponse.getContent().getTotalPage());
            selectValueResponse.setPageIndex(selectMindDataResponse.getContent().getPageIndex());
            selectValueResponse.setPageSize(selectMindDataResponse.getContent().getPageSize());
            selectValueResponse.setTotalNum(selectMindDataResponse.getContent().getTotalNum());
        }
        return selectValueResponse;

    }

    /**
     * Rebuilds the Redis cache for every permission code a user reaches through the given roles or
     * through user-level rows. With isLoginInit, codes that already have a cache key are skipped.
     * All remaining codes are regenerated in a single generateUserDataPermissionList call.
     */
    public void saveUserDataPermission(Long sysUserId, List<Long> sysUserRoleIdList, boolean isLoginInit) {
        log.info("saveUserDataPermission.start.userId={}", sysUserId);
        // An empty role list gets -1 added, so the role query runs with a placeholder id. The
        // caller's list is modified.
        if (CollUtil.isEmpty(sysUserRoleIdList)) {
            sysUserRoleIdList.add(-1L);
        }
        List<DataPermissionDTO> dataPermissionDTOList = sysDataPermissionDbRepository.slectByUserRoleId(sysUserRoleIdList);
        //添加用户独立的权限
        List<DataPermissionDTO> userDataPermissionList = sysUserDataPermissionDbRepository.selectUserDatePermissionCode(sysUserId);
        if (CollUtil.isNotEmpty(userDataPermissionList)) {
            userDataPermissionList.stream().forEach(x -> {
                DataPermissionConfig dataPermissionConfig = dynamicFormRedisRepository.selectDataPermissionConfigByCode(x.getDataPermissionCode());
                if (dataPermissionConfig != null) {
                    dataPermissionDTOList.add(x);
                }
            });
        }
        List<String> permissionCodeList = new ArrayList<>();
        List<SysUserDataPermission> saveUserDataPermissionList = new ArrayList<>();
        for (final DataPermissionDTO userDataPermissionDTO : dataPermissionDTOList) {
            //如果是登录初始化，不需要重新查询权限
            if (isLoginInit) {
                String redisKey = DataPermissionRedisKeyBuilder.buildUsrDataPermissionRedisKey(userDataPermissionDTO.getDataPermissionCode(), sysUserId.toString());
                Boolean hasRedisKey = RedisHelper.getRedisTemplate().hasKey(redisKey);
                if (hasRedisKey != null && hasRedisKey) {
                    continue;
                }
            }
            permissionCodeList.add(userDataPermissionDTO.getDataPermissionCode());
        }
        // The codes are joined with commas, e.g. ["A", "B"] becomes "A,B". This is the multi-code
        // form that generateUserDataPermissionList splits.
        String dataPermissionCodes = permissionCodeList.stream().collect(Collectors.joining(",","",""));
        saveUserDataPermissionList = generateUserDataPermissionList(sysUserId, null, dataPermissionCodes);
        // The combined rows for all codes are written to Redis in one repository call.
        dataPermissionRedisRepository.saveUserDataPermissionTotal(saveUserDataPermissionList);
        log.info("saveUserDataPermission.end.userId={}", sysUserId);
    }


    /**
     * Deletes the user's stored rows for the given source ids under one code, then evicts that
     * user's cached entry for the code. If the config for the code cannot be found, nothing is
     * deleted.
     */
    public void deleteUserDataPermission(String permissionCode,Long sysUserId, List<DataPermissionValue> userDataPermissionValueList){
        DataPermissionConfigDto permissionConfig = dataPermissionConfigService.selectDataPermissionConfigByPermissionCode(permissionCode);
        if (permissionConfig==null){
            return;
        }

        UserDataPermissionDTO userDataPermissionDTO = new UserDataPermissionDTO();
        userDataPermissionDTO.setSysUserId(sysUserId);
        userDataPermissionDTO.setDataPermissionCode(permissionCode);
        // Every value's source id is collected, including null ones, and passed as the delete
        // filter.
        List<Long> sourceDataIdList = userDataPermissionValueList.stream().map(x->x.getSourceDataId()).collect(Collectors.toList());
        userDataPermissionDTO.setSourceDataIdList(sourceDataIdList);
        sysUserDataPermissionDbRepository.deleteByCondition(userDataPermissionDTO);

        // Removing the business-auto entry (-2) also removes the rows that business generation
        // would produce, for each user the generator returns.
        if (CollUtil.contains(sourceDataIdList,BUSINESS_AUTO_GROUP_SOURCE_DATA_VALUE)){

            // The generator is called with both flags false, and only the source ids of its output
            // are used, to build per-user delete filters.
            Map<Long, List<DataPermissionValue>> businessAutoPermission = sysBusinessDataPermissionService.autoGenBizDataPermission(null, sysUserId, permissionConfig, false, false);
            if (CollUtil.isNotEmpty(businessAutoPermission)){

                List<SysBusinessDataPermission> roleBusinessAutoDataPermission = new ArrayList<>();
                businessAutoPermission.forEach((userId,dataList)->{
                    if (CollUtil.isNotEmpty(dataList)){
                        List<Long> toDeleteBusinessSourceDataIdList = new ArrayList<>();
                        toDeleteBusinessSourceDataIdList.addAll(dataList.stream().map(x->x.getSourceDataId()).collect(Collectors.toList()));

                        UserDataPermissionDTO deleteDTO = new UserDataPermissionDTO();
                        deleteDTO.setSysUserId(userId);
                        deleteDTO.setDataPermissionCode(permissionConfig.getPermissionCode());
                        deleteDTO.setSourceDataIdList(toDeleteBusinessSourceDataIdList);
                        sysUserDataPermissionDbRepository.deleteByCondition(deleteDTO);
                    }

                });
            }
        }

        // Eviction runs after all deletes. Readers that rebuild on an empty cache, such as
        // selectSysUserDataPermission, then regenerate from the reduced rows.
        dataPermissionRedisRepository.deleteUserDataPermission(permissionCode,sysUserId);




    }
    /**
     * Runs on the "commonPoolTaskExecutor" pool, so the caller returns before any user is saved,
     * and failures surface only in that pool.
     */
    @Async("commonPoolTaskExecutor")
    public void batchSaveUserDataPermission(String permissionCode,List<Long> userIdList, List<DataPermissionValue> userDataPermissionValueList){
        if (log.isDebugEnabled()){
            log.debug("UserDataPermissionService.batchSaveUserDataPermission.permissionCode={},userIdList={},userDataPermissionValueList={}",permissionCode,JSON.toJSONString(userIdList),JSON.toJSONString(userDataPermissionValueList));
        }
        userIdList.stream().forEach(userId->{
            // Each user gets a fresh copy of the value list because saveUserDataPermission appends
            // business-auto entries to the list it receives. A shared list would grow with every
            // user in the loop.
            saveUserDataPermission(permissionCode,userId,new ArrayList<>(userDataPermissionValueList));
        });

    }

    /**
     * Inserts or updates a user's rows for one code from the given values. It writes a change log
     * in the same repository call, rebuilds the user's cache for that code, and adds an inner log
     * entry. Business-auto entries, when requested, are expanded into extra values first.
     */
    public void saveUserDataPermission(String permissionCode,Long sysUserId, List<DataPermissionValue> userDataPermissionValueList) {
        if (log.isDebugEnabled()){
            log.debug("UserDataPermissionService.saveUserDataPermission.permissionCode={},sysUserId={}",permissionCode,sysUserId);
        }
        List<SysUserDataPermission> userDataPermissionList = new ArrayList<>();
        // The list must not be empty. Business-auto generation receives the auto-group entry's
        // own read and read-exclude flags.
        Boolean isRead = userDataPermissionValueList.get(0).getIsRead();
        Boolean isReadExclude = userDataPermissionValueList.get(0).getIsReadExclude();
        // The config is needed only when an auto-group entry is present, where it is passed to the
        // business generator.
        DataPermissionConfigDto permissionConfig = dataPermissionConfigService.selectDataPermissionConfigByPermissionCode(permissionCode);
        // Only the first value with source id -2 is considered; its read and read-exclude flags
        // drive the generation.
        Optional<DataPermissionValue> autoGroupSourceOptional = userDataPermissionValueList.stream().filter(x -> Objects.equals(x.getSourceDataId(), BUSINESS_AUTO_GROUP_SOURCE_DATA_VALUE)).findFirst();
        if (autoGroupSourceOptional.isPresent()){
            Map<Long, List<DataPermissionValue>> businessAutoPermission = sysBusinessDataPermissionService.autoGenBizDataPermission(null, sysUserId, permissionConfig, autoGroupSourceOptional.get().getIsRead(), autoGroupSourceOptional.get().getIsReadExclude());
            if (CollUtil.isNotEmpty(businessAutoPermission)){
                // Generated values for every key of the map are appended to the caller's list, and
                // all of them are saved under sysUserId.
                businessAutoPermission.forEach((uid, permissionList)->{
                    userDataPermissionValueList.addAll(permissionList);
                });
            }
        }
        //update or save user data permission
        List<Long> sourceDataIdList = userDataPermissionValueList.stream().filter(dataPermissionValue ->
                dataPermissionValue.getSourceDataId() != null).collect(Collectors.toList()).stream().map(DataPermissionValue::getSourceDataId).collect(Collectors.toList());
        // One query loads the existing rows for all non-null source ids, so the loop below can
        // tell inserts from updates without a query per value.
        UserDataPermissionDTO selectCndPermissionDTO = new UserDataPermissionDTO();
        selectCndPermissionDTO.setDataPermissionCode(permissionCode);
        selectCndPermissionDTO.setSysUserId(sysUserId);
        selectCndPermissionDTO.setSourceDataIdList(sourceDataIdList);
        List<SysUserDataPermission> findDataPermissionList = sysUserDataPermissionDbRepository.selectByCondition(selectCndPermissionDTO);
        // Each value yields one entity. Fields that the value leaves null are taken from the
        // matched database row, or default to false when no row matched.
        for (DataPermissionValue paramPermissionValue : userDataPermissionValueList) {
            // Values without a source id cannot be keyed and are skipped here; they are also left
            // out of the lookup query.
            if (paramPermissionValue.getSourceDataId() == null) {
                continue;
            }
            boolean isInsert = true;
            SysUserDataPermission userDataPermission = new SysUserDataPermission();

            SysUserDataPermission dbDataPermission = null;
            // Without a caller-supplied id, a row is an update only if a stored row matches on
            // source id, code (case-insensitive) and user; otherwise it gets a newly generated id.
            if (paramPermissionValue.getId() == null) {
                //筛选需要新增的用户权限并初始化id和其他值
                //如果是新增,查询数据库中没有该记录
                Optional<SysUserDataPermission> findDataPermission = findDataPermissionList.stream().filter(x -> paramPermissionValue.getSourceDataId().equals(x.getSourceDataId())
                        && StringUtils.equalsIgnoreCase(permissionCode, x.getDataPermissionCode())
                        && sysUserId.equals(x.getSysUserId())).findFirst();
                //根据条件判断是新建记录或者是更新记录
                if (findDataPermission.isPresent()) {
                    isInsert = false;
                    userDataPermission.setId(findDataPermission.get().getId());
                    dbDataPermission = findDataPermission.get();
                } else {
                    userDataPermission.setId(this.idSequenceGenerator.generateId(SysUserDataPermission.class));
                }
            } else {
                // With a caller-supplied id the row is always an update, but no stored row is
                // loaded. Null read or write flags therefore fall back to false rather than to the
                // stored values.
                isInsert = false;
                userDataPermission.setId(paramPermissionValue.getId());
            }

            userDataPermission.setDataPermissionCode(permissionCode);
            //可读权限
            if (paramPermissionValue.getIsRead() != null) {
                // An explicit read flag also sets readSuperior: 0 for a grant and -999 for a
                // revoke. selectSysUserDataPermission reads this field back as userRead.
                userDataPermission.setIsRead(paramPermissionValue.getIsRead());

                if (paramPermissionValue.getIsRead()){
                    userDataPermission.setReadSuperior(0);
                }else {
                    userDataPermission.setReadSuperior(-999);
                }
            } else if (dbDataPermission != null) {
                // With no read flag given, an update keeps the stored flag; the readSuperior field
                // is left unset in this case.
                userDataPermission.setIsRead(dbDataPermission.getIsRead());

            } else {
                userDataPermission.setIsRead(false);
            }

            // When the read-exclude flag is null, isReadExclude and readExcludeSuperior are left
            // unset on the new entity rather than copied from the stored row.
            if (paramPermissionValue.getIsReadExclude() != null){

                if (paramPermissionValue.getIsReadExclude()){
                    // Read-exclude takes precedence: it forces read off even if the same value
                    // asked for read. For example, read=true with exclude=true saves read=false
                    // and exclude=true.
                    userDataPermission.setIsRead(false);
                    userDataPermission.setIsReadExclude(true);
                    userDataPermission.setReadExcludeSuperior(0);
                }else {
                    userDataPermission.setIsReadExclude(false);
                    userDataPermission.setReadExcludeSuperior(-999);
                }
            }


            //可写权限
            if (paramPermissionValue.getIsWrite() != null) {
                // Write follows the same rule as read: an explicit value wins, then the stored
                // value, then false.
                userDataPermission.setIsWrite(paramPermissionValue.getIsWrite());
            } else if (dbDataPermission != null) {
                userDataPermission.setIsWrite(dbDataPermission.getIsWrite());
            } else {
                userDataPermission.setIsWrite(false);
            }
            //非删除状态
            userDataPermission.setIsDelete(DeleteEnums.UNDELETED.getCode());

            // Source code and value are always overwritten from the input, so a null in the input
            // replaces the stored text.
            userDataPermission.setSourceDataId(paramPermissionValue.getSourceDataId());
            userDataPermission.setSourceDataCode(paramPermissionValue.getSourceDataCode());
            userDataPermission.setSourceDataValue(paramPermissionValue.getSourceDataValue());
            userDataPermission.setSysUserId(sysUserId);
            //新建和更新时插入其他默认值
            if (isInsert) {
                // Insert and update get different base system fields filled in before the entity
                // is saved.
                baseDaoInitialService.initialInsertBaseDaoSystemValue(userDataPermission);
            } else {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(userDataPermission);
            }
            userDataPermissionList.add(userDataPermission);
        }


        // One change log row is written per call, whatever the number of values, and the same
        // repository call saves it together with the permission rows.
        SysDataPermissionLog permissionLog = new SysDataPermissionLog();
        permissionLog.setId(this.idSequenceGenerator.generateId(SysDataPermissionLog.class));
        permissionLog.setDataPermissionCode(permissionCode);
        permissionLog.setDataPermissionDesc("");
        permissionLog.setSysUserId(sysUserId);
        // The logged JSON is the full value list, including any business-auto values appended
        // above.
        permissionLog.setDataPermissionLog(JSONObject.toJSONString(userDataPermissionValueList));
        baseDaoInitialService.initialInsertBaseDaoSystemValue(permissionLog);

        sysUserDataPermissionDbRepository.saveSysUserDataPermission(userDataPermissionList, permissionLog);

        //更新缓存
        List<SysUserDataPermission> generatedUserDataPermissionList = new ArrayList<>();
        // The cache is rebuilt after the save through generateUserDataPermissionList, which can
        // itself save business permissions again before it returns this user's rows for the code.
        generatedUserDataPermissionList.addAll(this.generateUserDataPermissionList(sysUserId,null,permissionCode));
        dataPermissionRedisRepository.saveUserDataPermission(permissionCode,generatedUserDataPermissionList);

        InnerLog.addLog(sysUserId, "添加用户数据权限", "sys_user_data_permission", "", "权限值:" + JSON.toJSONString(userDataPermissionValueList));
    }

    /**
     * 业务自动生成子分组数据权限
     * @param userIdList
     * @param dataPermissionConfigDto
     * @param isRead
     * @return
     */
    public List<SysUserDataPermission> autoGenBizSubGroup(List<Long> userIdList, DataPermissionConfigDto dataPermissionConfigDto,  Boolean isRead){
        // The rows built here are returned only; nothing is saved. If the remote call fails or
        // returns no content, the list is empty.
        List<SysUserDataPermission> userDataPermissionValueList = new ArrayList<>();

        // The request is sent without any fields set.
        BizDataSourceRequest bizDataSourceRequest = new BizDataSourceRequest();

        // The client targets the application name and data URL from the given config, the same way
        // selectSysUserDataPermission builds its client.
        FeignClientBuilder feignClientBuilder = new FeignClientBuilder(ApplicationContextHelper.getApplicationContext());
        ISelectBizDataSourceIdApi iSelectBizDataSourceIdApi = feignClientBuilder.forType(ISelectBizDataSourceIdApi.class, dataPermissionConfigDto.getSysApplicationName()).path(dataPermissionConfigDto.getPermissionDataUrl()).build();

        ApiResponse<BizDataDataSourceResponse> response = iSelectBizDataSourceIdApi.selectBizDataSourceId(bizDataSourceRequest);
        BizDataDataSourceResponse bizDataDataSourceResponse = null;
        if (response!=null && response.isSuccess()){
            bizDataDataSourceResponse = response.getContent();
        }
        //userId 组装数据
        Map<Long, List<DataPermissionValue>> businessAutoPermission = new HashMap<>();
        // The response maps user ids to source items. Each item becomes one row for that user
        // under the config's permission code.
        if (bizDataDataSourceResponse!=null && CollUtil.isNotEmpty(bizDataDataSourceResponse.getUserDataSourceMap())){

            bizDataDataSourceResponse.getUserDataSourceMap().forEach((uid,dataSourceList)->{
                if (CollUtil.isNotEmpty(dataSourceList)){
                    dataSourceList.stream().forEach(sourceData->{
                        SysUserDataPermission businessDataPermissionValue = new SysUserDataPermission();
                        businessDataPermissionValue.setSysUserId(uid);
                        businessDataPermissionValue.setDataPermissionCode(dataPermissionConfigDto.getPermissionCode());
                        businessDataPermissionValue.setSourceDataId(sourceData.getId());
                        businessDataPermissionValue.setSourceDataCode(sourceData.getCode());
                        businessDataPermissionValue.setSourceDataValue(sourceData.getValue());
                        // Only the read flag is set from the argument; write and read-exclude stay
                        // unset on the returned rows.
                        businessDataPermissionValue.setIsRead(isRead);
                        userDataPermissionValueList.add(businessDataPermissionValue);
                    });
                }
            });

        }

        return userDataPermissionValueList;
    }


    /**
     * 重新生成该角色下所有用户的数据权限并写入缓存
     * @param sysUserRoleId
     */
    public void saveUserDataPermission(Long sysUserRoleId,String dataPermissionCode) {
        // Regenerates the rows of every user in the role for one code and writes the combined list
        // to the cache.
        List<SysUserDataPermission> saveUserDataPermissionList = new ArrayList<>();
        saveUserDataPermissionList.addAll(this.generateUserDataPermissionList(null,sysUserRoleId,dataPermissionCode));
        dataPermissionRedisRepository.saveUserDataPermission(dataPermissionCode,saveUserDataPermissionList);
    }

    /**
     *
     * @param sysUserInfoId
     * @param sysUserRoleId
     * @param dataPermissionCode 用户数据权限代码【支持多选，使用英文","连接】
     * @return
     */
    public List<SysUserDataPermission> generateUserDataPermissionList(Long sysUserInfoId, Long sysUserRoleId,String dataPermissionCode){
        //获取用户默认数据权限
        List<Long> sysRoleIdList = new ArrayList<>();
        // The two id arguments select the mode. A user id builds that user's rows, and a role id
        // recurses once for each user in the role. When both are null, neither branch runs, and
        // the final query receives a null user and an empty role list.
        List<SysUserDataPermission> saveUserDataPermissionList = new ArrayList<>();
        if (sysUserInfoId!=null){
            // The user's role ids feed both the auto-permission lookup and the final permission
            // query.
            List<SysUserRoleRelation> userRoleRelationList = sysUserRoleRelationDbRepository.selectUserRoleRelation(sysUserInfoId,null);
            if (CollUtil.isNotEmpty(userRoleRelationList)){
                sysRoleIdList.addAll(userRoleRelationList.stream().map(SysUserRoleRelation::getSysRoleInfoId).collect(Collectors.toList()));
            }

            List<String> permissionCodeList = new ArrayList<>();
            // The code argument may hold several codes: "A,B" splits into two codes, while "A"
            // stays a single code.
            if (StringUtils.contains(dataPermissionCode,",")){
                permissionCodeList = Arrays.asList(dataPermissionCode.split(","));
            }else {
                permissionCodeList.add(dataPermissionCode);
            }

            // A user without roles is queried with the placeholder role id -1.
            if (CollUtil.isEmpty(sysRoleIdList)){
                sysRoleIdList.add(-1L);
            }

            // The business-permission step runs per code. A code is skipped when it has no config,
            // or when neither the user's roles nor the user hold a -2 permission for it.
            permissionCodeList.stream().forEach(permissionCode->{
                DataPermissionConfigDto permissionConfig = dataPermissionConfigService.selectDataPermissionConfigByPermissionCode(permissionCode);
                // A return inside the forEach lambda skips only the current code.
                if (permissionConfig == null) {
                    return;
                }
                DataPermissionDTO autoDataPermission = sysDataPermissionDbRepository.selectAutoPermission(permissionCode,sysRoleIdList,sysUserInfoId,BUSINESS_AUTO_GROUP_SOURCE_DATA_VALUE);
                if (autoDataPermission==null){
                    return;
                }

                //生成业务数据权限
                Boolean isRead = autoDataPermission.getIsRead();
                Boolean isReadExclude = autoDataPermission.getIsReadExclude();
                // The read and read-exclude flags of the auto permission row decide the flags of
                // the generated business permissions.
                Map<Long, List<DataPermissionValue>> businessAutoPermission = sysBusinessDataPermissionService.autoGenBizDataPermission(null, sysUserInfoId, permissionConfig, isRead,isReadExclude);
                //直接保存业务权限
                if (CollUtil.isNotEmpty(businessAutoPermission)){

                    // Generated permissions are saved per returned user through the business
                    // permission service. This happens before the final query below runs.
                    businessAutoPermission.forEach((userId,dataList)->{
                        List<SysBusinessDataPermission> roleBusinessAutoDataPermission = new ArrayList<>();
                        roleBusinessAutoDataPermission.addAll(sysBusinessDataPermissionService.genBusinessDataPermissionValue(permissionCode,userId,dataList));
                        sysBusinessDataPermissionService.saveBusinessDataPermission(userId,permissionConfig.getPermissionCode(),roleBusinessAutoDataPermission);

                    });

                }
            });



        }else if (sysUserRoleId!=null){
            // Role mode gathers the role's users and rebuilds each one separately. Each user's own
            // roles are used, not only this role.
            List<SysUserRoleRelation> userRoleRelationList = sysUserRoleRelationDbRepository.selectUserRoleRelation(null,sysUserRoleId);
            List<Long> sysUserIdList = userRoleRelationList.stream().map(SysUserRoleRelation::getSysUserInfoId).collect(Collectors.toList());
            // Each recursive call runs user mode, so business permissions are also saved for each
            // user of the role.
            for (Long sysUserId : sysUserIdList) {
                saveUserDataPermissionList.addAll(this.generateUserDataPermissionList(sysUserId,null,dataPermissionCode));
            }
            return saveUserDataPermissionList;
        }

        // The full, unsplit code string is passed on together with the user and role ids, and each
        // returned row becomes a user permission entity.
        List<DataPermissionDTO> dataPermissionDTOList = sysDataPermissionDbRepository.selectByDataPermissionCode(dataPermissionCode,sysUserInfoId,sysRoleIdList);
        for (DataPermissionDTO dataPermissionDTO : dataPermissionDTOList) {
            SysUserDataPermission sysUserDataPermission = getSysUserDataPermission(sysUserInfoId, dataPermissionDTO);
            saveUserDataPermissionList.add(sysUserDataPermission);
        }




        return saveUserDataPermissionList;
    }



    /**
     * 获取用户权限
     * @param userId
     * @param dataPermissionDTO
     * @return
     */
    private SysUserDataPermission getSysUserDataPermission(Long userId, DataPermissionDTO dataPermissionDTO){
        // Copies the permission fields onto a new entity for the given user. The id and the audit
        // fields stay unset, because these entities feed the cache rather than insert statements.
        SysUserDataPermission sysUserDataPermission = new SysUserDataPermission();
        sysUserDataPermission.setDataPermissionCode(dataPermissionDTO.getDataPermissionCode());
        sysUserDataPermission.setSysUserId(userId);
        sysUserDataPermission.setSourceDataId(dataPermissionDTO.getSourceDataId());
        sysUserDataPermission.setSourceDataValue(dataPermissionDTO.getSourceDataValue());
        sysUserDataPermission.setSourceDataCode(dataPermissionDTO.getSourceDataCode());
        sysUserDataPermission.setIsWrite(dataPermissionDTO.getIsWrite());
        sysUserDataPermission.setIsRead(dataPermissionDTO.getIsRead());
        sysUserDataPermission.setReadSuperior(dataPermissionDTO.getReadSuperior());
        sysUserDataPermission.setIsReadExclude(dataPermissionDTO.getIsReadExclude());
        sysUserDataPermission.setReadExcludeSuperior(dataPermissionDTO.getReadExcludeSuperior());
        return sysUserDataPermission;
    }

    /**
     * Groups source ids by permission code into separate read and write maps, e.g. two readable
     * rows under code "A" give A -> [id1, id2]. A null flag counts as false.
     */
    private UserDataPermission fillUserDataPermission(List<SysUserDataPermission> userDataPermissionList){
        UserDataPermission userDataPermission = new UserDataPermission();
        userDataPermissionList.forEach(vo -> {
            if (Boolean.TRUE.equals(vo.getIsRead())) {
                userDataPermission.getReadDataPermissionMap()
                        .computeIfAbsent(vo.getDataPermissionCode(), v -> new ArrayList<>())
                        .add(vo.getSourceDataId());
            }

            if (Boolean.TRUE.equals(vo.getIsWrite())) {
                userDataPermission.getWriteDataPermissionMap()
                        .computeIfAbsent(vo.getDataPermissionCode(), v -> new ArrayList<>())
                        .add(vo.getSourceDataId());
            }
        });


        return userDataPermission;
    }


    /**
     * Lists, for each configured permission code, the source ids the user can read together with
     * the columns they apply to. Codes where the user holds the "全部" (-1) read grant are left out.
     * Only the cache is read, and a miss is not regenerated here.
     */
    public List<UserReadDataPermissionDto> selectUserReadDataPermissionConfig(long userId) {
        List<DataPermissionConfigDto> configList = dataPermissionConfigService.selectDataPermissionConfigList();
        List<UserReadDataPermissionDto> dataPermissionDtos = configList.stream().map(sysDataPermissionConfig -> {

            List<SysUserDataPermission> list = dataPermissionRedisRepository.selectUserDataPermission(sysDataPermissionConfig.getPermissionCode(),userId).stream().filter(CommonDataPermission::getIsRead).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(list)) {
                // The -1 grant is detected by comparing the id's string form with "-1".
                long num = list.stream().filter(item -> StringUtils.equals(String.valueOf(item.getSourceDataId()), "-1")).count();
                if (num >= 1) {
                    // A null marks the code for removal after mapping.
                    return null;
                }
            }
            UserReadDataPermissionDto userReadDataPermissionDto = new UserReadDataPermissionDto();
            userReadDataPermissionDto.setDataPermissionCode(sysDataPermissionConfig.getPermissionCode());
            userReadDataPermissionDto.setColumnNames(sysDataPermissionConfig.getPermissionColumnName());
            // Readable ids are comma-joined, e.g. 3 and 8 give "3,8".
            userReadDataPermissionDto.setSourceDataIds(list.stream().map(config -> String.valueOf(config.getSourceDataId())).collect(Collectors.joining(",")));
            return userReadDataPermissionDto;
        }).collect(Collectors.toList());
        // removeAll with a singleton null set drops every null placeholder; this needs a mutable
        // list.
        dataPermissionDtos.removeAll(Collections.singleton(null));
        return dataPermissionDtos;
    }


    /**
     * Like selectUserReadDataPermissionConfig, but a "全部" grant combined with read-exclude rows is
     * no longer dropped. Instead it is returned as a list of excluded ids, so callers can tell
     * "everything except these" from "only these". The cache is read twice per code.
     */
    public List<UserReadDataPermissionDto> selectUserReadDataPermissionConfigV2(long userId) {
        List<DataPermissionConfigDto> configList = dataPermissionConfigService.selectDataPermissionConfigList();
        List<UserReadDataPermissionDto> dataPermissionDtos = configList.stream().map(sysDataPermissionConfig -> {

            List<SysUserDataPermission> list = dataPermissionRedisRepository.selectUserDataPermission(sysDataPermissionConfig.getPermissionCode(),userId).stream().filter(CommonDataPermission::getIsRead).collect(Collectors.toList());

            List<SysUserDataPermission> excludeList  = dataPermissionRedisRepository.selectUserDataPermission(sysDataPermissionConfig.getPermissionCode(),userId).stream().filter(x->x.getIsReadExclude()!=null&&x.getIsReadExclude()).collect(Collectors.toList());

            // isTotalPermission is set only when the user holds the -1 read grant.
            boolean isTotalPermission = false;
            if (CollectionUtils.isNotEmpty(list)) {
                long totalNum = list.stream().filter(item -> StringUtils.equals(String.valueOf(item.getSourceDataId()), "-1")).count();

                // For example, read ids {-1} with no exclusions drop the code, while read ids {-1}
                // with exclusions {7, 9} continue.
                if (totalNum >= 1) {
                   isTotalPermission = true;
                    //全部，且没有排除，才不返回
                   if (CollUtil.isEmpty(excludeList)){
                       return null;
                   }
                }
            }
            UserReadDataPermissionDto userReadDataPermissionDto = new UserReadDataPermissionDto();
            userReadDataPermissionDto.setDataPermissionCode(sysDataPermissionConfig.getPermissionCode());
            userReadDataPermissionDto.setColumnNames(sysDataPermissionConfig.getPermissionColumnName());

            // In that case excludeSourceDataIds is "7,9" and sourceDataIds stays unset. Otherwise
            // the readable ids are returned, e.g. {3, 8} gives "3,8".
            if (isTotalPermission && CollUtil.isNotEmpty(excludeList)){
                userReadDataPermissionDto.setExcludeSourceDataIds(excludeList.stream().map(config -> String.valueOf(config.getSourceDataId())).collect(Collectors.joining(",")));
            }else {
                userReadDataPermissionDto.setSourceDataIds(list.stream().map(config -> String.valueOf(config.getSourceDataId())).collect(Collectors.joining(",")));
            }
            return userReadDataPermissionDto;
        }).collect(Collectors.toList());
        dataPermissionDtos.removeAll(Collections.singleton(null));
        return dataPermissionDtos;
    }

    /**
     * Evicts cached rows for every configured code and every given user: 3 codes and 2 users make
     * 6 deletions. Database rows are not touched here.
     */
    public void removeUserDataPermission(List<Long> userIdList) {
        //清除用户权限缓存
        List<DataPermissionConfigDto> dataPermissionConfigList = dataPermissionConfigService.selectDataPermissionConfigList();

        List<String> permissionCodeList = dataPermissionConfigList.stream().map(DataPermissionConfigDto::getPermissionCode).collect(Collectors.toList());
        permissionCodeList.forEach(permissionCode->{
            userIdList.forEach(userId->{
                dataPermissionRedisRepository.deleteUserDataPermission(permissionCode,userId);
            });
        });

    }

    /**
     * Deletes all user-level and business data permission rows for the given users, then evicts
     * their cache entries. The audit entry is written first and is attributed to the logged-in
     * user.
     */
    public void batchRemoveUserDataPermission(List<Long> userIdList) {
        // A current login user is required, because its id and name go into the inner log.
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        InnerLog.addLog(loginUserInfo.getUserId(), "批量删除账号级别功能权限", "user_right_delete", loginUserInfo.getUserName(),
                "用户:" + JSON.toJSONString(userIdList));

        sysUserDataPermissionDbRepository.removeUserDataPermission(userIdList);
        sysBusinessDataPermissionDbRepository.removeBusinessDataPermission(userIdList);

        // The cache is evicted after both table deletes, so later rebuilds do not pick up the
        // removed rows.
        removeUserDataPermission(userIdList);



    }

    /**
     * Builds copies of the source user's stored rows for each target user, e.g. 3 rows and 2
     * targets give 6 new entities. Nothing is saved here; the caller persists the returned list.
     */
    public List<SysUserDataPermission> copyUserDataPermission(Long fromUserId, List<Long> destUserIdList) {
        List<SysUserDataPermission> srcUserDataPermissionList = sysUserDataPermissionDbRepository.selectUserDataPermission(fromUserId);
        List<SysUserDataPermission> newUserDataPermissionList = new ArrayList<>();
        // An empty source or target list returns an empty list.
        if (CollUtil.isEmpty(srcUserDataPermissionList) || CollUtil.isEmpty(destUserIdList)) {
            return newUserDataPermissionList;
        }

        destUserIdList.stream().forEach(destUserId -> {
            srcUserDataPermissionList.stream().forEach(srcUserDataPermission -> {
                //每个目标用户使用独立的副本
                SysUserDataPermission sysUserDataPermission = new SysUserDataPermission();
                BeanUtils.copyProperties(srcUserDataPermission, sysUserDataPermission);
                // Each copy gets a new id, and its audit fields are cleared before the insert
                // defaults are filled in again.
                sysUserDataPermission.setId(this.idSequenceGenerator.generateId(SysUserDataPermission.class));
                sysUserDataPermission.setCreateTime(null);
                sysUserDataPermission.setCreateUserId(null);

                sysUserDataPermission.setUpdateTime(null);
                sysUserDataPermission.setUpdateUserId(null);

                sysUserDataPermission.setSysUserId(destUserId);

                baseDaoInitialService.initialInsertBaseDaoSystemValue(sysUserDataPermission);

                newUserDataPermissionList.add(sysUserDataPermission);
            });
        });

        return newUserDataPermissionList;
    }

    /**
     * Handles an OA callback for a permission application found by process id. On approval, the
     * JSON content is applied as a permission save for the applicant. For any result code, that
     * code is then stored on the application.
     */
    public void approvedUserDataPermissionApply(String oaProcessId, String code){
        log.info("DataPermissionService.approvedUserDataPermissionApply.processId={},code={}",oaProcessId,code);
        SysOaApply sysOaApply = sysOaApplyDbRepository.selectByProcessId(oaProcessId);
        // A missing application, blank content or an empty parsed list returns early without
        // recording the result.
        if (sysOaApply==null){
            log.error("DataPermissionService.approvedUserDataPermissionApply.error.applyIsNull.processId={}",oaProcessId);
            return;
        }

        String content = sysOaApply.getApplyContent();
        if (StringUtils.isBlank(content)){
            log.error("DataPermissionService.approvedUserDataPermissionApply.error.applyIsNull.processId={}",oaProcessId);
            return;
        }

        // The stored content is a JSON array of permission values, the same shape that
        // saveUserDataPermission accepts.
        List<DataPermissionValue> permissionRequestDTOList = JSON.parseArray(content, DataPermissionValue.class);
        if (CollUtil.isEmpty(permissionRequestDTOList)){
            log.error("DataPermissionService.approvedUserDataPermissionApply.error.applyContentIsNull.processId={}",oaProcessId);
            return;
        }

        // Only the agree result applies the permissions; other codes just record the result.
        if (OaResultEnum.FLOW_RESULT_AGREE.getCode().equals(code)){
            // All entries are saved under the first entry's permission code, and that save may
            // append business-auto entries to this list.
            String permissionCode =  permissionRequestDTOList.get(0).getDataPermissionCode();
            saveUserDataPermission(permissionCode,sysOaApply.getUserId(),permissionRequestDTOList);
        }

        sysOaApply.setResult(code);
        sysOaApplyDbRepository.updateById(sysOaApply);
        log.info("DataPermissionService.approvedUserDataPermissionApply.done.processId={},applyId={},userId={},processId={}",oaProcessId,sysOaApply.getId(),sysOaApply.getUserId(),sysOaApply.getProcessId());
    }


    /**
     * Returns a single-page list of the items a user can read or has excluded under one code,
     * labelled with the user's names and the permission description. The marker conditions
     * understood by selectSysUserDataPermission are added, and its first page is filtered.
     */
    public PageResponse selectUserDataPermissionGen(SelectDataPermissionValueRequest request) {

        // Hutool's Assert throws when the code or user id is missing, or when the user does not
        // exist.
        Assert.isTrue(!Objects.isNull(request.getPermissionCode()),"请选择权限类型");
        Assert.isTrue(!Objects.isNull(request.getSysUserId()),"请选择账号");
        SysUser userVO = sysUserDbRepository.selectByUserId(request.getSysUserId());
        Assert.isTrue(!Objects.isNull(userVO),"账号不存在");

        List<DataPermissionRespDTO> respDTOList = new ArrayList<>();

        UserDataPermissionDTO userDataPermissionDTO = new UserDataPermissionDTO();
        userDataPermissionDTO.setSysUserId(request.getSysUserId());
        userDataPermissionDTO.setDataPermissionCode(request.getPermissionCode());


        CommonSearchRequest searchRequest = new CommonSearchRequest();
        searchRequest.setPageIndex(1l);

        // The caller's condition list is extended in place, so the caller sees the three extra
        // conditions afterwards.
        List<SearchCondition> searchConditionList = request.getSearchCondition();
        SearchCondition readCondition = new SearchCondition();
        readCondition.setColumnName("isRead");
        readCondition.setSearchValue("1");
        // "isRead"=1 is turned into an id filter on readable ids, "contain_exclude" adds excluded
        // ids to that filter, and "count_limit" sizes the page as id count + 2.
        searchConditionList.add(readCondition);

        SearchCondition excludeCondition = new SearchCondition();
        excludeCondition.setColumnName("contain_exclude");
        excludeCondition.setSearchValue("1");
        searchConditionList.add(excludeCondition);

        SearchCondition countLimitCondition = new SearchCondition();
        countLimitCondition.setColumnName("count_limit");
        searchConditionList.add(countLimitCondition);
        searchRequest.setSearchCondition(searchConditionList);

        // Page 1 is requested, so the "全部" and, if configured, "业务自动" pseudo rows are included and
        // can appear in the result.
        PageResponse<UserDataPermissionVO> pageResponse = this.selectSysUserDataPermission(userDataPermissionDTO, searchRequest);

        List<UserDataPermissionVO> userDataPermissionVOList = pageResponse.getRecords();
        if (CollUtil.isNotEmpty(userDataPermissionVOList)){
            DataPermissionConfigDto permissionConfig = dataPermissionConfigService.selectDataPermissionConfigByPermissionCode(userDataPermissionDTO.getDataPermissionCode());
            userDataPermissionVOList.stream().forEach(userDataPermissionVO -> {

                // Rows are kept only when read or read-exclude is true.
                if (Objects.equals(Boolean.TRUE,userDataPermissionVO.getIsRead())||Objects.equals(Boolean.TRUE,userDataPermissionVO.getIsReadExclude())){

                    DataPermissionRespDTO respDTO = new DataPermissionRespDTO();
                    BeanUtils.copyProperties(userDataPermissionVO,respDTO);
                    respDTO.setName(userVO.getName());
                    respDTO.setUserName(userVO.getUserName());
                    respDTO.setDataPermissionCode(permissionConfig.getPermissionDesc());
                    // The label is "可读", " 排除数据权限", or both: a row that is readable and excluded
                    // gets "可读 排除数据权限".
                    String data = Objects.equals(Boolean.TRUE,userDataPermissionVO.getIsRead())?"可读":"";
                    data = Objects.equals(Boolean.TRUE,userDataPermissionVO.getIsReadExclude())?data+" 排除数据权限":data;
                    respDTO.setData(data);
                    respDTOList.add(respDTO);
                }

            });
        }
        // The response always claims one page, with page size and total both equal to the number
        // of kept rows.
        PageResponse<DataPermissionRespDTO> response = new PageResponse<>();
        response.setRecords(respDTOList);
        response.setPageIndex(1l);
        response.setPageSize((long)respDTOList.size());
        response.setTotalNum((long)respDTOList.size());
        response.setTotalPage(1);

        return response;
    }



    /**
     * 逐条判断用户对数据是否有读权限：有“全部”(-1)读权限时，未被排除的数据都有权限；否则该数据可读才有权限。
     * 用户的数据权限取缓存，缓存没有时先生成并写入缓存
     */
    public List<UserDataPermissionDTOParam.DataPermission> selectUserDataPermission(UserDataPermissionDTOParam param) {
        // Hutool's Assert rejects a missing user id; the data permission list must also be
        // present.
        Assert.isTrue(!Objects.isNull(param.getUserId()), "请选择账号");
        Map<String, List<SysUserDataPermission>> codePermissionMap = new HashMap<>();
        param.getDataPermissionList().forEach(dataPermission -> {
            // computeIfAbsent loads each code's permissions once per call and reuses them for
            // every item of the same code.
            List<SysUserDataPermission> userDataPermissionList = codePermissionMap.computeIfAbsent(dataPermission.getDataPermissionCode(), permissionCode -> {
                List<SysUserDataPermission> permissionList = dataPermissionRedisRepository.selectUserDataPermission(permissionCode, param.getUserId());
                // On a cache miss, the rows are regenerated for this code and written back.
                if (CollUtil.isEmpty(permissionList)) {
                    permissionList.addAll(this.generateUserDataPermissionList(param.getUserId(), null, permissionCode));
                    dataPermissionRedisRepository.saveUserDataPermission(permissionCode, permissionList);
                }
                return permissionList;
            });
            // For example, with read {-1} and exclude {5}, item 5 gives false and item 6 gives
            // true. Without -1 and with read {5}, item 5 gives true and item 6 gives false.
            boolean isTotalRead = userDataPermissionList.stream().anyMatch(x -> Boolean.TRUE.equals(x.getIsRead()) && Objects.equals(x.getSourceDataId(), -1L));
            boolean isRead = userDataPermissionList.stream().anyMatch(x -> Boolean.TRUE.equals(x.getIsRead()) && Objects.equals(x.getSourceDataId(), dataPermission.getDataId()));
            boolean isReadExclude = userDataPermissionList.stream().anyMatch(x -> Boolean.TRUE.equals(x.getIsReadExclude()) && Objects.equals(x.getSourceDataId(), dataPermission.getDataId()));
            dataPermission.setHasPermission(isTotalRead ? !isReadExclude : isRead);
        });
        // The input items are returned, now carrying the hasPermission flag.
        return param.getDataPermissionList();
    }

}
