/*
 * Manages role-level data permissions: which records of a configured source table a user role may
 * read, write or exclude, and the configuration that ties a permission code to that table and to
 * the remote application serving its rows. Reads start from the permission config looked up by
 * code; selectDataPermissionValue rewrites the caller's search conditions, fetches one page of
 * rows through a Feign client built per call, and merges each row with the role's stored
 * SysDataPermission entries. selectRoleDataPermissionGen drives that query with marker conditions
 * and keeps only readable or excluded rows. Writes go through saveDataPermissionValue, which
 * upserts rows, logs them, may regenerate business-group permissions and refreshes per-user
 * permissions in Redis. copyRoleToAssignDataPermission reuses it for each role bound to a source
 * value, and config saves and deletes change the database before the Redis copies.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.dao.repository.DynamicFormRedisRepository;
import com.valsalin.dynamicform.model.dto.DynamicGridFormLayout;
import com.valsalin.dynamicform.model.enums.OperateType;
import com.valsalin.dynamicform.service.DynamicFormManager;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.model.search.SearchType;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.systemcenter.service.sc.business.redis.DataPermissionConfigRedisRepository;
import com.valsalin.systemcenter.service.sc.business.redis.DataPermissionRedisRepository;
import com.valsalin.systemcenter.service.sc.enums.DeleteEnums;
import com.valsalin.systemcenter.service.sc.util.BeanHump;
import com.valsalin.systemcenter.web.sc.api.model.vo.datapermission.SelectDataPermissionValueRequest;
import com.valsalin.systemcenter.web.sc.dao.repository.SysDataPermissionConfigDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysDataPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserDataPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessDataPermission;
import com.valsalin.systemcenter.web.sc.entity.SysDataPermission;
import com.valsalin.systemcenter.web.sc.entity.SysDataPermissionConfig;
import com.valsalin.systemcenter.web.sc.entity.SysDataPermissionLog;
import com.valsalin.systemcenter.web.sc.entity.SysUserDataPermission;
import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionConfigDto;
import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionValue;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicDataPermissionGridLayout;
import com.valsalin.systemcenter.web.sc.model.dto.SelectDataPermissionValueResponse;
import com.valsalin.systemcenter.web.sc.model.dto.datapermission.DataPermissionDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.DataPermissionRespDTO;
import com.valsalin.systemcenter.web.sc.permssion.api.ISelectMindDataApi;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataRequest;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.openfeign.FeignClientBuilder;
import org.springframework.stereotype.Component;

/**
 * @Description 数据权限服务
 */
@Slf4j
@Component
public class DataPermissionService {

    /**
     * Collaborators are assigned once in the constructor and shared by every call; the class holds
     * no other mutable state of its own, so calls interact through the database and Redis.
     */
    private final SysDataPermissionConfigDbRepository permissionConfigDbRepo;
    private final DataPermissionConfigRedisRepository permissionConfigRedisRepo;
    private final SysDataPermissionDbRepository dataPermissionDbRepository;
    private final DynamicFormManager dynamicFormManager;
    private final IdSequenceGenerator idSequenceGenerator;
    private final BaseDaoInitialService baseDaoInitialService;
    private final UserDataPermissionService userDataPermissionService;
    private final SysUserDataPermissionDbRepository sysUserDataPermissionDbRepository;
    private final DataPermissionRedisRepository dataPermissionRedisRepository;
    private final DataPermissionConfigService dataPermissionConfigService;
    private final DynamicFormRedisRepository dynamicFormRedisRepository;
    /**
     * Field-injected rather than passed to the constructor, so it is null if the class is built by
     * hand; it is used only when saved values include the business auto-group entry.
     */
    @Autowired
    private SysBusinessDataPermissionService sysBusinessDataPermissionService;

    //业务自动分组使用,无实际数据值
    private static final Long BUSINESS_AUTO_GROUP_SOURCE_DATA_VALUE = -2L;

    /**
     * Spring supplies every collaborator through this constructor except the business permission
     * service above.
     */
    @Autowired
    public DataPermissionService(SysDataPermissionConfigDbRepository permissionConfigDbRepo
            , DataPermissionConfigRedisRepository permissionConfigRedisRepo
            , SysDataPermissionDbRepository dataPermissionDbRepository
            , DynamicFormManager dynamicFormManager
            , IdSequenceGenerator idSequenceGenerator
            , BaseDaoInitialService baseDaoInitialService
            , UserDataPermissionService userDataPermissionService
            , SysUserDataPermissionDbRepository sysUserDataPermissionDbRepository
            , DataPermissionRedisRepository dataPermissionRedisRepository
            , DataPermissionConfigService dataPermissionConfigService
            , DynamicFormRedisRepository dynamicFormRedisRepository) {
        this.permissionConfigDbRepo = permissionConfigDbRepo;
        this.permissionConfigRedisRepo = permissionConfigRedisRepo;
        this.dataPermissionDbRepository = dataPermissionDbRepository;
        this.dynamicFormManager = dynamicFormManager;
        this.idSequenceGenerator = idSequenceGenerator;
        this.baseDaoInitialService = baseDaoInitialService;
        this.userDataPermissionService = userDataPermissionService;
        this.sysUserDataPermissionDbRepository = sysUserDataPermissionDbRepository;
        this.dataPermissionRedisRepository = dataPermissionRedisRepository;
        this.dataPermissionConfigService = dataPermissionConfigService;
        this.dynamicFormRedisRepository = dynamicFormRedisRepository;
    }

    /**
     * @param permissionCode
     * @return
     * @description 数据权限表单布局信息
     */
    public DynamicDataPermissionGridLayout selectDataPermissionGridLayout(String permissionCode) {
        // The response bundles two lookups: the permission config for the code and the dynamic
        // grid layout of that config's permission table.
        DynamicDataPermissionGridLayout gridLayout = new DynamicDataPermissionGridLayout();

        //权限配置信息
        DataPermissionConfigDto permissionConfig = dataPermissionConfigService.selectDataPermissionConfigByPermissionCode(permissionCode);
        gridLayout.setDataPermissionConfig(permissionConfig);

        //表格布局信息
        String tableName = permissionConfig.getPermissionTableName();
        // The config is used without a null check, so the config lookup must return a config for
        // the given code.
        DynamicGridFormLayout gridFormLayout = dynamicFormManager.selectDynamicGridFormLayout(tableName);
        // Column names in the returned layout are rewritten in place through
        // BeanHump.underlineToCamel2 before the layout is attached, so callers see the converted
        // names rather than the stored ones.
        gridFormLayout.getGridShowColumnList().forEach(x -> {
            x.setGridColumnName(BeanHump.underlineToCamel2(x.getGridColumnName()));
        });

        gridLayout.setGridFormLayout(gridFormLayout);

        return gridLayout;
    }

    /**
     * @description 查询数据权限值
     * @param: permissionCode
     * @param: userRoleId
     * @param: searchRequest
     * @return: com.valsalin.systemcenter.web.sc.model.dto.SelectDataPermissionValueResponse
     */
    public SelectDataPermissionValueResponse selectDataPermissionValue(String permissionCode, Long userRoleId
                                                                , CommonSearchRequest searchRequest) {
        //权限配置信息
        DataPermissionConfigDto permissionConfig = dataPermissionConfigService.selectDataPermissionConfigByPermissionCode(permissionCode);

        //设置不按降序排序
        searchRequest.setIsOrderByDesc(false);
        // Null or empty condition lists are replaced by new empty lists so the stream and forEach
        // below need no null checks; the caller's request object is changed in place.
        if(CollUtil.isEmpty(searchRequest.getJoinCondition())){
            searchRequest.setJoinCondition(new ArrayList<>());
        }

        if(CollUtil.isEmpty(searchRequest.getSearchCondition())){
            searchRequest.setSearchCondition(new ArrayList<>());
        }

        //排除,注意: 需要在此处改变入参业务筛选条件
        List<String> excludeIdList = new ArrayList<>();
        // The exclude ids must exist before the loop below, because the isRead branch merges them
        // into the read ids; they are gathered when any condition column contains contain_exclude,
        // wherever it sits in the list. Only rows whose isReadExclude is true are kept, so a null
        // flag counts as not excluded.
        if(searchRequest.getSearchCondition().stream().filter(cnd -> StringUtils.contains(cnd.getColumnName(),"contain_exclude")).findFirst().isPresent()){
            //查询排除可读列表
            List<SysDataPermission> readExcludeList = dataPermissionDbRepository.selectReadExcludeSysDataPermissionList(permissionCode, userRoleId);
            //排除
            excludeIdList.addAll(readExcludeList.stream().filter(x-> x.getIsReadExclude() != null && x.getIsReadExclude())
                    .map(x -> String.valueOf(x.getSourceDataId())).collect(Collectors.toList()));
        }

        //业务容器对所有的数据筛选,只能设置查询条件,排序必须设置为空
        searchRequest.setOrderByColumnName("");
        // Filled by the isRead branch and read by the count_limit branch, so count_limit only sees
        // ids from an isRead condition that comes earlier in the list.
        List<String> readIdList = new ArrayList<>();
        searchRequest.getSearchCondition().stream().forEach(condition -> {
            //注意查询只读权限需要在此处改变入参业务筛选条件
            if(StringUtils.contains(condition.getColumnName(),"isRead") && StringUtils.equalsIgnoreCase(condition.getSearchValue(),"1")){
                //查询只读列表
                List<SysDataPermission> readList = dataPermissionDbRepository.selectReadSysDataPermissionList(permissionCode, userRoleId);
                // When the role has read rows, the isRead=1 marker becomes an id filter on the
                // remote table: read ids 3 and 5 with excluded id 9 turn it into column id, value
                // "3,5,9", type EQUALS. With no read rows the marker is sent on unchanged and the
                // exclude ids are not used.
                if(CollUtil.isNotEmpty(readList)){
                    readIdList.addAll(readList.stream().map(x -> String.valueOf(x.getSourceDataId())).collect(Collectors.toList()));
                    //添加排除
                    CollUtil.addAllIfNotContains(readIdList,excludeIdList);
                    condition.setColumnName("id");
                    condition.setSearchValue(String.join(",",readIdList));
                    condition.setSearchType(SearchType.EQUALS);
                }
            }

            //场景,排除部分id后只获取没排除和有权限的id
            if(StringUtils.contains(condition.getColumnName(),"count_limit")){
                // Page size is the number of ids in the filter plus two, so the whole filtered set
                // fits in one page; 4 read ids and 1 extra excluded id give 5 + 2 = 7. The
                // count_limit marker itself stays in the list.
                Long pageSize = Long.valueOf(readIdList.size()) + 2;
                searchRequest.setPageSize(pageSize);
            }
        });

        //创建请求参数
        SelectMindDataRequest selectMindDataRequest = new SelectMindDataRequest();
        // The rewritten request, including any marker conditions that were not replaced, is
        // forwarded with the config's data source table.
        selectMindDataRequest.setSearchRequest(searchRequest);
        selectMindDataRequest.setTableName(permissionConfig.getDataSourceTable());

        //调用接口获取数据
        ISelectMindDataApi selectMindDataApi = new FeignClientBuilder(ApplicationContextHelper.getApplicationContext())
                .forType(ISelectMindDataApi.class, permissionConfig.getSysApplicationName())
                .path(permissionConfig.getPermissionDataUrl())
                .build();
        // The client is pointed at the config's application name and data URL, so each permission
        // code can be served by a different remote application. A null, failed or content-less
        // response leaves the result with no records and no paging values.
        ApiResponse<SelectMindDataResponse> selectMindDataResponse =
                selectMindDataApi.selectMindData(selectMindDataRequest);

        //加上共性的权限
        List<SysDataPermission> totalDataPermissionList = new ArrayList<>();
        // The shared entries with source ids -1 and -2 are loaded only for the first page, so they
        // are prepended once rather than on every page.
        if(searchRequest.getPageIndex() == 1) {
            List<Long> totalIdList = new ArrayList<>();
            totalIdList.add(-1L);
            totalIdList.add(BUSINESS_AUTO_GROUP_SOURCE_DATA_VALUE);
            totalDataPermissionList = dataPermissionDbRepository.selectSysDataPermissionList(permissionCode, userRoleId, totalIdList);
        }

        SelectDataPermissionValueResponse selectValueResponse =
                new SelectDataPermissionValueResponse();
        List<DataPermissionValue> permissionValueList = new ArrayList<>();

        if (selectMindDataResponse != null && selectMindDataResponse.isSuccess()
                && selectMindDataResponse.getContent() != null) {
            //loop the value

            /** 获取当前页数据 */
            List<JSONObject> contentObjList =
                    selectMindDataResponse.getContent().getRecords();
            // Ids of the page's rows are gathered so the role's stored entries come from one query
            // instead of one per row.
            List<Long> contentIdList = new ArrayList<>();
            for (JSONObject content : contentObjList) {
                contentIdList.add(content.getLong("id"));
            }

            List<SysDataPermission> dataPermissionList = dataPermissionDbRepository.selectSysDataPermissionList(permissionCode, userRoleId, contentIdList);

            // Shared entries go to the front of both lists. The first one returned becomes a
            // synthetic row with its own code, id and value; a second one, if present, becomes a
            // row whose id is forced to -2 so it matches the auto-group entry in the lookup below.
            if(CollUtil.isNotEmpty(totalDataPermissionList)) {
                dataPermissionList.addAll(0,totalDataPermissionList);
                JSONObject totalObj = new JSONObject();
                totalObj.put("code",totalDataPermissionList.get(0).getSourceDataCode());
                totalObj.put("id",totalDataPermissionList.get(0).getSourceDataId());
                totalObj.put("value",totalDataPermissionList.get(0).getSourceDataValue());
                contentObjList.add(0,totalObj);

                //业务可以自动
                if(totalDataPermissionList.size() >= 2) {
                    JSONObject autoPermissionJSONObject = new JSONObject();
                    autoPermissionJSONObject.put("code",totalDataPermissionList.get(1).getSourceDataCode());
                    autoPermissionJSONObject.put("value",totalDataPermissionList.get(1).getSourceDataValue());
                    autoPermissionJSONObject.put("id",BUSINESS_AUTO_GROUP_SOURCE_DATA_VALUE);

                    contentObjList.add(1,autoPermissionJSONObject);
                }
            }

            // fastjson's getLong yields null for a missing id, so rows without an id are dropped
            // from the result.
            for (JSONObject content : contentObjList) {
                Long contentId = content.getLong("id");
                if (contentId == null) {
                    continue;
                }

                // Code and value come from the remote row, while the stored id and flags come from
                // the first matching SysDataPermission; shared entries sit at the front, so they
                // win over a later duplicate.
                DataPermissionValue permissionValue = new DataPermissionValue();
                permissionValue.setDataPermissionCode(permissionCode);
                permissionValue.setSourceDataId(contentId);
                permissionValue.setSourceDataCode(content.getString("code"));
                permissionValue.setSourceDataValue(content.getString("value"));

                // 从数据库查询的结果集，没有数据说明没有权限
                Optional<SysDataPermission> findDataPermissionValue =
                        dataPermissionList.stream().filter(x -> (contentId.equals(x.getSourceDataId()))).findFirst();

                // A row with no stored entry is returned with read and write false and no id,
                // which saveDataPermissionValue later treats as an insert unless it finds a
                // matching stored row.
                if(findDataPermissionValue.isPresent()){
                    SysDataPermission findDataPermission = findDataPermissionValue.get();
                    permissionValue.setId(findDataPermission.getId());
                    permissionValue.setSysUserRoleId(findDataPermission.getSysUserRoleId());
                    permissionValue.setSourceDataTable(findDataPermission.getSourceDataTable());
                    permissionValue.setIsWrite(findDataPermission.getIsWrite());
                    permissionValue.setIsRead(findDataPermission.getIsRead());
                    // Matched rows always carry a boolean exclude flag, with null reported as
                    // false; unmatched rows leave it unset.
                    if(findDataPermission.getIsReadExclude() != null){
                        findDataPermission.setIsRead(!findDataPermission.getIsReadExclude());
                        permissionValue.setIsReadExclude(findDataPermission.getIsReadExclude());
                    }else {
                        permissionValue.setIsReadExclude(false);
                    }
                } else {
                    permissionValue.setIsWrite(false);
                    permissionValue.setIsRead(false);
                }
                permissionValueList.add(permissionValue);
            }

            //数据处理
            selectValueResponse.setTotalPage(selectMindDataResponse.getContent().getTotalPage());
            selectValueResponse.setPageIndex(selectMindDataResponse.getContent().getPageIndex());
            selectValueResponse.setPageSize(selectMindDataResponse.getContent().getPageSize());
            selectValueResponse.setTotalNum(selectMindDataResponse.getContent().getTotalNum());
        }

        // Records are set even after a failed remote call, so callers get an empty list rather
        // than null.
        selectValueResponse.setRecords(permissionValueList);

        return selectValueResponse;

    }

    /**
     * @description 根据角色和权限类型查看生效的数据权限
     * @return: PageResponse
     */
    public PageResponse selectRoleDataPermissionGen(
            SelectDataPermissionValueRequest selectDataPermissionValueRequest){
        // Hutool's Assert throws IllegalArgumentException with the given message when the code or
        // the role is null.
        Assert.isTrue(!Objects.isNull(selectDataPermissionValueRequest.getPermissionCode()),"请选择权限类型");
        Assert.isTrue(!Objects.isNull(selectDataPermissionValueRequest.getUserRoleId()),"请选择角色");

        // 列表查询，默认显示所有已有权限数据（读权限）
        // 可以是角色直接配置的数据，也可以是业务容器自动配置的数据
        //1.查询查询关联的权限值
        CommonSearchRequest searchRequest = new CommonSearchRequest();
        // Only the first page is queried, which is also the page that receives the shared -1 and
        // -2 entries.
        searchRequest.setPageIndex((long) 1);
        // The caller's condition list is reused and appended to, so it must be non-null and
        // mutable, and the request object holds the three added markers afterwards.
        List<SearchCondition> searchConditionList = selectDataPermissionValueRequest.getSearchCondition();
        //查询有读权限的高亮
        SearchCondition readCondition = new SearchCondition();
        // isRead=1 is added before count_limit so that, when selectDataPermissionValue walks the
        // list, read ids are gathered before the page size is computed from them.
        readCondition.setColumnName("isRead");
        readCondition.setSearchValue("1");
        searchConditionList.add(readCondition);
        SearchCondition countLimitCondition = new SearchCondition();
        countLimitCondition.setColumnName("count_limit");
        searchConditionList.add(countLimitCondition);
        //添加为角色的排除权限
        searchRequest.setSearchCondition(searchConditionList);
        // Added after the list is attached, which still takes effect because the request holds the
        // same list object; exclude ids are found by a separate scan, so this marker's position
        // does not matter.
        SearchCondition excludeCondition = new SearchCondition();
        excludeCondition.setColumnName("contain_exclude");
        excludeCondition.setSearchValue("1");
        searchConditionList.add(excludeCondition);

        SelectDataPermissionValueResponse selectPermissionValueResponse = this.selectDataPermissionValue(selectDataPermissionValueRequest.getPermissionCode()
                ,selectDataPermissionValueRequest.getUserRoleId(),searchRequest);
        // Only rows that are readable or carry the exclude flag are kept.
        List<DataPermissionValue> permissionValueList = selectPermissionValueResponse.getRecords();

        //查询只读数据
        List<DataPermissionValue> filterList = permissionValueList.stream().filter(x -> Objects.equals(true,x.getIsRead()||Objects.equals(true,x.getIsReadExclude())))
                .collect(Collectors.toList());

        // 数据包装类
        List<DataPermissionRespDTO> dtoList = new ArrayList<>();
        // The config is looked up again only to obtain its description for each output row.
        DataPermissionConfigDto permissionConfig = dataPermissionConfigService.selectDataPermissionConfigByPermissionCode(selectDataPermissionValueRequest.getPermissionCode());

        filterList.stream().forEach(x->{
            DataPermissionRespDTO dto = new DataPermissionRespDTO();
            dto.setDataPermissionCode(x.getDataPermissionCode());
            dto.setSourceDataCode(x.getSourceDataCode());
            dto.setSourceDataValue(x.getSourceDataValue());
            // This second call replaces the code set two lines up, so each row's
            // dataPermissionCode field carries the config description.
            dto.setDataPermissionCode(permissionConfig.getPermissionDesc());
            // The label is built from both flags: read only gives 可读, exclude only gives " 排除数据权限"
            // with a leading space, and both give "可读 排除数据权限".
            String data = Objects.equals(true,x.getIsRead()) ? "可读":"";
            data = Objects.equals(true,x.getIsReadExclude()) ? data + " 排除数据权限" : data;
            dto.setData(data);
            dtoList.add(dto);
        });
        PageResponse response = new PageResponse();
        response.setRecords(dtoList);
        // Page size and total both equal the number of kept rows, while page index and total pages
        // come from the remote query.
        response.setPageSize(Long.parseLong(dtoList.size() + ""));
        response.setPageIndex(selectPermissionValueResponse.getPageIndex());
        response.setTotalPage(selectPermissionValueResponse.getTotalPage());
        response.setTotalNum(Long.parseLong(dtoList.size()+""));
        return response;
    }

    /**
     * 将一个角色的数据权限分配给另外一个业务
     * @param srcDataPermission
     * @return
     */
    public boolean copyRoleToAssignDataPermission(DataPermissionValue srcDataPermission, DataPermissionValue destDataPermission) {
        // The source must be non-null with a code and source id, and the destination needs a code
        // and source id.
        Assert.isTrue(srcDataPermission != null, "请选择原始数据权限");
        Assert.isTrue(srcDataPermission.getDataPermissionCode() != null, "原始数据权限code不能为空");
        Assert.isTrue(srcDataPermission.getSourceDataId() != null, "原始数据权限权限值不能为空");

        Assert.isTrue(destDataPermission.getDataPermissionCode() != null, "目标数据权限code不能为空");
        Assert.isTrue(destDataPermission.getSourceDataId() != null, "目标数据权限权限值不能为空");

        //1.从数据权限中找出绑定了此数据的所有角色信息
        List<DataPermissionDTO> dataPermissionDTOList = dataPermissionDbRepository.selectByDataPermissionCodeAndDataId(srcDataPermission.getDataPermissionCode()
                , srcDataPermission.getSourceDataId()
                );

        // Every role with a stored entry for the source code and value is collected; duplicates
        // are not removed, so a role listed twice is saved twice.
        List<Long> sourceRoleIdList = dataPermissionDTOList.stream().map(x -> x.getSysUserRoleId()).collect(Collectors.toList());

        //2.复制到目标权限值
        List<DataPermissionValue> dataPermissionValueList = new ArrayList<>();
        //2.1 复制到目标权限
        dataPermissionValueList.add(destDataPermission);

        //3.保存
        if(CollUtil.isNotEmpty(sourceRoleIdList)){
            // The same one-element list with the destination value is saved under each role with
            // the destination code, and each call runs the full save side effects: log row,
            // optional auto-group regeneration and Redis refresh.
            sourceRoleIdList.stream().forEach(roleId -> {
                //3.1 保存进入业务容器的多维数据表
                this.saveDataPermissionValue(destDataPermission.getDataPermissionCode(), roleId, dataPermissionValueList);
            });
        }

        //4.日志
        InnerLog.addLog(srcDataPermission.getSourceDataId(), "复制"+srcDataPermission.getDataPermissionCode()+"角色数据权限到"+destDataPermission.getDataPermissionCode()+"权限"
                , "sys_data_permission"
                , ""
                , "权限值:" + JSON.toJSONString(dataPermissionValueList) + "," + JSON.toJSON(sourceRoleIdList));

        // The log entry is written even when no role was found, and true is returned whenever the
        // assertions pass.
        return true;
    }

    /**
     * @description 保存数据权限值
     * @param: permissionCode
     * @param: userRoleId
     * @param: dataPermissionValueList
     */
    public boolean saveDataPermissionValue(String permissionCode, Long userRoleId,
                                           List<DataPermissionValue> dataPermissionValueList) {

        // The config supplies the source table written on each row and is passed on to business
        // auto-group generation.
        DataPermissionConfigDto permissionConfig = dataPermissionConfigService.selectDataPermissionConfigByPermissionCode(permissionCode);

        List<SysDataPermission> dataPermissionList = new ArrayList<>();
        // Values without a source id are skipped here and again in the loop below, so they are
        // neither looked up nor saved.
        List<Long> sourceDataIdList = new ArrayList<>();

        for (DataPermissionValue tempPermissionValue : dataPermissionValueList) {
            if(tempPermissionValue.getSourceDataId() == null) {
                continue;
            }

            //获取发生改变的id用于查询
            sourceDataIdList.add(tempPermissionValue.getSourceDataId());
        }

        //查询
        List<SysDataPermission> findDataPermissionList = dataPermissionDbRepository.selectSysDataPermissionList(permissionCode, userRoleId, sourceDataIdList);

        //赋值
        for (DataPermissionValue tempPermissionValue : dataPermissionValueList) {
            if(tempPermissionValue.getSourceDataId() == null) {
                continue;
            }

            // Insert or update is decided per value: a value carrying an id updates that id;
            // otherwise a stored row with the same source id, the same code ignoring case and the
            // same role is reused; failing both, a new id is generated and the row is inserted.
            boolean isInsert = true;
            SysDataPermission dataPermission = new SysDataPermission();
            // userRoleId is compared with equals, so it must be non-null whenever a value has no
            // id and stored rows were found.
            if (tempPermissionValue.getId() == null) {
                //判断数据库中是否存在
                Optional<SysDataPermission> findDataPermission =
                        findDataPermissionList.stream()
                                .filter(x -> tempPermissionValue.getSourceDataId().equals(x.getSourceDataId())
                                        && StringUtils.equalsIgnoreCase(permissionCode,x.getDataPermissionCode())
                                        && userRoleId.equals(x.getSysUserRoleId()))
                                .findFirst();

                if(findDataPermission.isPresent()){
                    isInsert = false;
                    dataPermission.setId(findDataPermission.get().getId());
                }else {
                    dataPermission.setId(idSequenceGenerator.generateId(SysDataPermission.class));
                }
            } else {
                isInsert = false;
                dataPermission.setId(tempPermissionValue.getId());
            }

            // Each row is rebuilt in full from the incoming value, so null flags in the value are
            // written as null, and the row is marked undeleted.
            dataPermission.setDataPermissionCode(permissionCode);
            dataPermission.setIsRead(tempPermissionValue.getIsRead());
            dataPermission.setIsWrite(tempPermissionValue.getIsWrite());
            dataPermission.setIsReadExclude(tempPermissionValue.getIsReadExclude());
            dataPermission.setIsDelete(DeleteEnums.UNDELETED.getCode());
            dataPermission.setSourceDataId(tempPermissionValue.getSourceDataId());
            dataPermission.setSourceDataTable(permissionConfig.getDataSourceTable());
            dataPermission.setSourceDataCode(tempPermissionValue.getSourceDataCode());
            dataPermission.setSourceDataValue(tempPermissionValue.getSourceDataValue());
            dataPermission.setSysUserRoleId(userRoleId);

            // Insert and update get different system fields from the base service, which is why
            // the insert flag is settled first.
            if(isInsert){
                baseDaoInitialService.initialInsertBaseDaoSystemValue(dataPermission);
            }else {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(dataPermission);
            }

            dataPermissionList.add(dataPermission);
        }

        // One log row per call records the JSON of all rows built above; it gets its own id and
        // goes to the repository together with the rows.
        SysDataPermissionLog permissionLog = new SysDataPermissionLog();
        permissionLog.setId(idSequenceGenerator.generateId(SysDataPermissionLog.class));
        permissionLog.setDataPermissionCode(permissionCode);
        permissionLog.setDataPermissionDesc("");
        permissionLog.setSysRoleInfoId(userRoleId);
        permissionLog.setDataPermissionLog(JSONObject.toJSONString(dataPermissionList));
        baseDaoInitialService.initialInsertBaseDaoSystemValue(permissionLog);

        //保存的时候平铺所有数据
        dataPermissionDbRepository.saveDataPermissionValue(dataPermissionList, permissionLog);

        //7.判断是否业务分组有变化
        Optional<DataPermissionValue> autoGroupSourceOptional = dataPermissionValueList.stream().filter(x -> Objects.equals(x.getSourceDataId(), BUSINESS_AUTO_GROUP_SOURCE_DATA_VALUE)).findFirst();
        // Runs only when the saved values include source id -2, using that value's read and
        // exclude flags; each user in the returned map gets business rows built from its value
        // list with permissionCode and saved under the config's permission code.
        if(autoGroupSourceOptional.isPresent()) {
            Map<Long, List<DataPermissionValue>> businessAutoPermission = sysBusinessDataPermissionService.autoGenBizDataPermission(userRoleId, null, permissionConfig, autoGroupSourceOptional.get().getIsRead(), autoGroupSourceOptional.get().getIsReadExclude());
            if (CollUtil.isNotEmpty(businessAutoPermission)) {
                //业务可以自动按实例生成
                businessAutoPermission.forEach((userId, dataList) -> {
                    //8.角色权限业务数据权限生成
                    List<SysBusinessDataPermission> roleBusinessAutoDataPermission = new ArrayList<>();
                    roleBusinessAutoDataPermission.addAll(sysBusinessDataPermissionService.genBusinessDataPermissionValue(permissionCode, userId, dataList));

                    //保存
                    sysBusinessDataPermissionService.saveBusinessDataPermission(userId, permissionConfig.getPermissionCode(), roleBusinessAutoDataPermission);
                });
            }
        }

        //8.当前用户数据权限
        List<SysUserDataPermission> userDataPermissionList = new ArrayList<>();

        //生成角色下的用户数据权限
        userDataPermissionList.addAll(userDataPermissionService.generateUserDataPermissionList(null, userRoleId, permissionCode));

        //保存用户数据权限到redis
        dataPermissionRedisRepository.saveUserDataPermission(permissionCode, userDataPermissionList);

        // User permissions for the whole role are regenerated and written to Redis on every save,
        // and this log records the incoming values rather than the built rows.
        InnerLog.addLog(userRoleId, "添加角色数据权限", "sys_data_permission", "", "权限值:" + JSON.toJSONString(dataPermissionValueList));

        // The result is always true; the method has no false path.
        return true;
    }

    /**
     * @description 保存数据权限配置信息
     * @param: tableName
     * @param: operateType
     * @param: dataId
     * @param: permissionConfigDto
     */
    public boolean saveDataPermissionConfig(String tableName, OperateType operateType, Long dataId, DataPermissionConfigDto permissionConfigDto) {
        //表格定义
        SysDataPermissionConfig sysDataPermissionConfig = new SysDataPermissionConfig();
        // Spring's BeanUtils copies properties by matching names, so a DTO property without a
        // counterpart on the entity is dropped.
        BeanUtils.copyProperties(permissionConfigDto,sysDataPermissionConfig);

        // INSERT takes a new id from the sequence generator keyed by tableName; any other operate
        // type updates the row with dataId, so dataId must be set for updates.
        if (OperateType.INSERT == operateType) {
            sysDataPermissionConfig.setId(idSequenceGenerator.generateId(tableName));
            permissionConfigDbRepo.save(sysDataPermissionConfig);
        } else {
            sysDataPermissionConfig.setId(dataId);
            permissionConfigDbRepo.updateById(sysDataPermissionConfig);
        }

        // The cached copy is built from the entity after its id is set, so the cache holds the id
        // that was written.
        DataPermissionConfigDto dataPermissionConfigDto = new DataPermissionConfigDto();
        BeanUtils.copyProperties(sysDataPermissionConfig,dataPermissionConfigDto);

        // Guarded so the entity is only formatted when debug logging is on.
        if(log.isDebugEnabled()){
            log.debug("DataPermissionService.selectDataPermissionConfig.ConvertDo.Value=[{}]",sysDataPermissionConfig);
        }

        //更新缓存
        this.permissionConfigRedisRepo.savePermissionCode(dataPermissionConfigDto);

        // The cache is written only after the database call returns, so an exception from the save
        // leaves the cache untouched.
        return true;
    }

    /**
     * @description 批量删除
     * @param: ids
     * @return: java.lang.Boolean
     */
    public Boolean deleteDataPermissionConfig(List<Long> ids) {
        // Each id is resolved to its permission code because the database config, the config cache
        // and the per-user permission cache are all cleared by code; ids without a row are
        // skipped, and an empty list does nothing and still returns true.
        ids.stream().forEach(id -> {
            SysDataPermissionConfig sysDataPermissionConfig = permissionConfigDbRepo.getById(id);
            if(sysDataPermissionConfig != null) {
                //删除数据库配置
                this.permissionConfigDbRepo.deleteByPermissionCode(sysDataPermissionConfig.getPermissionCode());
                //删除缓存
                this.permissionConfigRedisRepo.deleteByPermissionCode(sysDataPermissionConfig.getPermissionCode());
                //删除其他丢在缓存的已配置权限的用户和业务生成的权限
                this.dataPermissionRedisRepository.deleteUserDataPermissionByPermissionCode(sysDataPermissionConfig.getPermissionCode());
            }
        });
        return true;
    }
}
