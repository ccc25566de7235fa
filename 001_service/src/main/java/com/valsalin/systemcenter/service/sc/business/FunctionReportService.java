/*
 * Builds and pages through flat report tables that show, for each user, which function
 * permissions, data permissions and sensitive columns apply. Seeding methods first fill meta
 * tables: function rows from a meta source with role ids and names attached, and data-permission
 * rows fetched page by page from each configured remote application. Snapshot methods then clear
 * the matching report table and rebuild it from those meta rows and the per-user permissions held
 * in Redis. Users qualify only if they have an employee record and a role. The three select
 * methods read the snapshots back with MyBatis-Plus paging.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Validator;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.dao.repository.DynamicFormRedisRepository;
import com.valsalin.dynamicform.model.dto.DataPermissionConfig;
import com.valsalin.dynamicform.model.dto.TableFunctionType;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.mdm.api.model.vo.user.UserVO;
import com.valsalin.systemcenter.service.sc.business.redis.DataPermissionRedisRepository;
import com.valsalin.systemcenter.service.sc.business.redis.FunctionPermissionRedisKeyBuilder;
import com.valsalin.systemcenter.service.sc.business.redis.FunctionPermissionRedisRepository;
import com.valsalin.systemcenter.service.sc.config.SCConfig;
import com.valsalin.systemcenter.web.sc.dao.repository.SysDataPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysFunctionPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysMetaDataPermissionRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysMetaFunctionRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysRoleInfoDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserDataPermissionReportRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserFunctionPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserPermissionReportRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserRoleRelationDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserSensitiveReportRepository;
import com.valsalin.systemcenter.web.sc.entity.SysFunctionPermission;
import com.valsalin.systemcenter.web.sc.entity.SysMetaDataPermission;
import com.valsalin.systemcenter.web.sc.entity.SysMetaFunction;
import com.valsalin.systemcenter.web.sc.entity.SysUser;
import com.valsalin.systemcenter.web.sc.entity.SysUserDataPermission;
import com.valsalin.systemcenter.web.sc.entity.SysUserDataPermissionReport;
import com.valsalin.systemcenter.web.sc.entity.SysUserFunctionPermission;
import com.valsalin.systemcenter.web.sc.entity.SysUserPermissionReport;
import com.valsalin.systemcenter.web.sc.entity.SysUserRoleRelation;
import com.valsalin.systemcenter.web.sc.entity.SysUserSensitiveReport;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionReportDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.SysUserDataPermissionReportDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.SysUserPermissionReportDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.SysUserSensitiveReportDTO;
import com.valsalin.systemcenter.web.sc.model.dto.sensitive.SysSensitiveConfigDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.RoleIdInfoDto;
import com.valsalin.systemcenter.web.sc.permssion.api.ISelectMindDataApi;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataRequest;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.openfeign.FeignClientBuilder;
import org.springframework.stereotype.Component;

@Component
public class FunctionReportService {

    @Autowired
    private SysMetaFunctionRepository sysMetaFunctionRepository;
    @Autowired
    private SysFunctionPermissionDbRepository sysFunctionPermissionDbRepository;
    @Autowired
    private SysUserFunctionPermissionDbRepository sysUserFunctionPermissionDbRepository;
    @Autowired
    private SysRoleInfoDbRepository sysRoleInfoDbRepository;
    @Autowired
    private SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository;
    @Autowired
    private SysUserDbRepository sysUserDbRepository;
    @Autowired
    private UserFunctionPermissionService userFunctionPermissionService;
    @Autowired
    private FunctionPermissionRedisRepository functionPermissionRedisRepository;

    /**
     * Report rows written by the function-permission snapshot; it is also read to skip users who
     * already have rows.
     */
    @Autowired
    private SysUserPermissionReportRepository sysUserPermissionReportRepository;
    /**
     * Gives ids to meta rows only; report rows take ids from counters that start at 1 on each run.
     */
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;
    /**
     * Supplies each user's employee record, which holds the department ids and names copied into
     * every report row.
     */
    @Autowired
    private MgtAdapter mgtAdapter;
    @Autowired
    private DynamicFormRedisRepository dynamicFormRedisRepository;
    @Autowired
    private DataPermissionService dataPermissionService;
    @Autowired
    private SysMetaDataPermissionRepository sysMetaDataPermissionRepository;
    @Autowired
    private SysDataPermissionDbRepository sysDataPermissionDbRepository;
    @Autowired
    private UserDataPermissionService userDataPermissionService;
    @Autowired
    private DataPermissionRedisRepository dataPermissionRedisRepository;
    @Autowired
    private SysUserDataPermissionReportRepository sysUserDataPermissionReportRepository;
    /**
     * Supplies the batch size that splits large lists into several saveBatch calls.
     */
    @Autowired
    private SCConfig scConfig;
    @Autowired
    private SensitiveColumnService sensitiveColumnService;
    @Autowired
    private SysUserSensitiveReportRepository sysUserSensitiveReportRepository;

    /**
     * Seeds the meta function table from the meta source, giving each row a new sequence id before
     * one batch insert; running it twice inserts a second copy of every row.
     */
    public void initMetaFunction() {
        List<SysMetaFunction> result = sysMetaFunctionRepository.selectSysMetaFunctionFromMeta();
        result.forEach(x -> {
            Long id = this.idSequenceGenerator.generateId(SysMetaFunction.class);
            x.setId(id);
        });
        sysMetaFunctionRepository.saveBatch(result);
    }

    /**
     * 功能权限中添加角色名称和角色id
     */
    public void addRolePermission() {
        // Caches role id to role name across all meta functions, so each role is looked up in the
        // database at most once per run.
        Map<Long, String> roleMap = new HashMap<>();
        List<SysMetaFunction> metaFunctionList = sysMetaFunctionRepository.selectMetaFunctionList();
        metaFunctionList.stream().forEach(sysMetaFunction -> {
            List<Long> roleList = new ArrayList<>();
            // An action name with Chinese characters marks a page-button function, whose roles are
            // found by menu and action id; any other name is treated as a basic function code and
            // matched by menu and action name.
            if (Validator.hasChinese(sysMetaFunction.getActionName())) {
                //如果有中文，只要查询action的权限
                List<SysFunctionPermission> actionPermissionList = sysFunctionPermissionDbRepository
                        .selectActionPermission(sysMetaFunction.getMenuId(), sysMetaFunction.getActionId());
                roleList.addAll(actionPermissionList.stream().map(x -> x.getSysUserRoleId())
                        .collect(Collectors.toList()));
            } else {
                //如果是未知数或者英文，只要查询普通权限的角色
                List<SysFunctionPermission> normalPermissionList = sysFunctionPermissionDbRepository
                        .selectNormalPermission(sysMetaFunction.getMenuId(), sysMetaFunction.getActionName());
                roleList.addAll(normalPermissionList.stream().map(x -> x.getSysUserRoleId())
                        .collect(Collectors.toList()));
            }
            List<String> roleIdList = new ArrayList<>();
            List<String> roleNameList = new ArrayList<>();
            // Role ids with no role record are dropped, so the id and name lists stay the same
            // length and aligned by position.
            for (Long roleId : roleList) {
                if (roleMap.containsKey(roleId)) {
                    roleIdList.add("" + roleId);
                    roleNameList.add(roleMap.get(roleId));
                    continue;
                }
                RoleIdInfoDto roleInfo = sysRoleInfoDbRepository.getByRoleId(roleId);
                if (roleInfo != null) {
                    roleMap.put(Long.valueOf(roleInfo.getRoleId()), roleInfo.getRoleName());
                    roleNameList.add(roleInfo.getRoleName());
                    roleIdList.add(roleInfo.getRoleId());
                }
            }
            // Stores both lists as comma-joined text, e.g. roles 3 and 7 give roleId "3,7" and
            // roleName "name3,name7"; no roles gives two empty strings.
            String roleIds = String.join(",", roleIdList);
            String roleNames = String.join(",", roleNameList);
            sysMetaFunction.setRoleId(roleIds);
            sysMetaFunction.setRoleName(roleNames);
            sysMetaFunctionRepository.updateById(sysMetaFunction);
        });
    }

    /**
     * 生成用户功能权限快照
     */
    public void addUserFunctionPermission() {
        // Reads the meta functions before clearing so the snapshot is built from the current
        // function list.
        List<SysMetaFunction> metaFunctionList = sysMetaFunctionRepository.selectMetaFunctionList();

        // 清除老数据
        sysUserPermissionReportRepository.clearUserFunctionReport(null);

        // The clear above must come first: addUserPermissionReport skips every user who still has
        // a report row, so without it no user would be rebuilt.
        addUserPermissionReport(metaFunctionList);

    }

    /**
     * 查询有关联员工和角色的用户信息，按需初始化用户的数据权限
     */
    private Map<Long, JSONObject> getBaUser(String initPermission) {

        //查询所有用户
        List<SysUser> userList = sysUserDbRepository.selectByUserIdList(null);
        Map<Long, JSONObject> userInfoMap = new HashMap<>();

        //查询该用户对应的角色和部门信息
        userList.stream().forEach(user -> {
            // Returning from the lambda only skips this user; the loop over the other users goes
            // on.
            if (user.getEmployeeId() == null) {
                return ;
            }
            UserVO employeeUser = mgtAdapter.queryEmployeeInfo(user.getEmployeeId());
            if (employeeUser == null) {
                return ;
            }
            RoleIdInfoDto roleInfo = sysRoleInfoDbRepository.getRoleInfoByUserId(user.getId());
            if (roleInfo == null || StringUtils.isBlank(roleInfo.getRoleId())) {
                return ;
            }
            String departmentIds = employeeUser.getMdmDepartmentId();
            String departmentNames = employeeUser.getMdmDepartmentName();
            String roleIds = roleInfo.getRoleId();
            String roleNames = roleInfo.getRoleName();

            JSONObject infoObj = new JSONObject();
            infoObj.put("departmentIds", departmentIds);
            infoObj.put("departmentNames", departmentNames);
            infoObj.put("roleIds", roleIds);
            // The comma-joined role ids become numbers, e.g. "3,7" gives [3, 7]; a part that is
            // not a number throws NumberFormatException and stops the whole loop.
            List<Long> roleIdList = Arrays.asList(roleIds.split(",")).stream().map(x -> Long.valueOf(x)).collect(
                    Collectors.toList());
            infoObj.put("roleIdList", roleIdList);
            infoObj.put("roleNames", roleNames);
            infoObj.put("userId", user.getId());
            infoObj.put("name", user.getName());
            userInfoMap.put(user.getId(), infoObj);

            // 生成用户数据权限
            if (StringUtils.equals(initPermission, "datapermission")) {
                userDataPermissionService.saveUserDataPermission(user.getId(), roleIdList, true);
            } else if (StringUtils.equals(initPermission, "sensitivepermission")) {
            }

        });
        return userInfoMap;
    }

    /**
     * 生成用户数据权限快照
     */
    public void addUserDataPermissionReport() {
        // 清除老数据
        sysUserDataPermissionReportRepository.clearUserDataPermissionReport(null);

        //查询所有的数据权限配置
        List<DataPermissionConfig> dataPermissionConfigList = dynamicFormRedisRepository
                .selectDataPermissionConfigList();

        //查询需要保存的用户信息
        Map<Long, JSONObject> userInfoMap = this.getBaUser("datapermission");

        // Report ids count up from 1 on every run; the table is cleared first, so numbering
        // restarts each time.
        AtomicLong reportId = new AtomicLong();
        dataPermissionConfigList.stream().forEach(dataPermissionConfig -> {

            // 查询该数据权限配置对应的所有元数据
            List<SysMetaDataPermission> singleMetaDataPermissionList = sysMetaDataPermissionRepository
                    .selectByPermissionCode(dataPermissionConfig.getPermissionCode());

            userInfoMap.forEach((userId, value) -> {

                List<SysUserDataPermissionReport> singleUserDataPermissionReportList = new ArrayList<>();

                // 从redis中获取该用户在此数据权限配置下的权限
                List<SysUserDataPermission> userDataPermissionList = dataPermissionRedisRepository
                        .selectUserDataPermission(dataPermissionConfig.getPermissionCode(), userId);

                singleMetaDataPermissionList.stream().forEach(metaDataPermission -> {
                    SysUserDataPermissionReport userDataPermissionReport = new SysUserDataPermissionReport();
                    Long id = reportId.addAndGet(1);
                    userDataPermissionReport.setId(id);

                    userDataPermissionReport.setDataPermissionCode(metaDataPermission.getDataPermissionCode());
                    userDataPermissionReport.setDataPermissionName(metaDataPermission.getDataPermissionName());
                    userDataPermissionReport.setSourceDataCode(metaDataPermission.getSourceDataCode());
                    userDataPermissionReport.setSourceDataValue(metaDataPermission.getSourceDataValue());
                    userDataPermissionReport.setSourceDataId(metaDataPermission.getSourceDataId());

                    userDataPermissionReport.setUserDepartmentId(value.getString("departmentIds"));
                    userDataPermissionReport.setUserDepartmentName(value.getString("departmentNames"));
                    userDataPermissionReport.setUserName(value.getString("name"));
                    userDataPermissionReport.setUserRoleId(value.getString("roleIds"));
                    userDataPermissionReport.setUserRoleName(value.getString("roleNames"));
                    userDataPermissionReport.setSysUserId(userId);

                    // 在该用户的权限中查找这条数据的读权限，找到则可读
                    SysUserDataPermission readPermission = userDataPermissionList.stream()
                            .filter(x -> (x.getIsRead()
                                    && Objects.equals(x.getSourceDataId(), metaDataPermission.getSourceDataId())))
                            .findFirst().orElse(null);

                    userDataPermissionReport.setIsRead(readPermission != null);

                    singleUserDataPermissionReportList.add(userDataPermissionReport);
                });

                int pageSize = scConfig.getBatchSaveSize();
                int dataCount = singleUserDataPermissionReportList.size();
                // Ceiling division, e.g. 2500 rows with batch size 1000 give 3 batches over
                // [0,1000), [1000,2000) and [2000,3000); CollUtil.sub trims the last range to the
                // list size. An empty list gives 0 batches and saves nothing.
                int dataTotalPage = dataCount % pageSize == 0 ? dataCount / pageSize : dataCount / pageSize + 1;
                for (int pageIndex = 1; pageIndex <= dataTotalPage; pageIndex++) {
                    int start = (pageIndex - 1) * pageSize;
                    int end = (pageIndex) * pageSize;
                    List<SysUserDataPermissionReport> subList = CollUtil.sub(singleUserDataPermissionReportList, start, end);
                    //分批插入快照表
                    sysUserDataPermissionReportRepository.saveBatch(subList);
                }

            });
        });
    }

    /**
     * 添加功能权限报表，生成所有用户的功能权限快照
     */
    private void addUserPermissionReport(List<SysMetaFunction> metaFunctionList) {
        //正常功能权限
        List<SysMetaFunction> basicMetaFunctionList = metaFunctionList.stream().filter(x -> x.getActionId() == null)
                .collect(Collectors.toList());
        basicMetaFunctionList.stream().forEach(sysMetaFunction -> {
        });
        //页面按钮权限
        List<SysMetaFunction> actionMetaFunctionList = metaFunctionList.stream().filter(x -> x.getActionId() != null)
                .collect(Collectors.toList());
        // 所有用户
        List<SysUser> userList = sysUserDbRepository.selectByUserIdList(null);

        // Both maps are lookup caches shared by all users: actionMap is keyed "menuId_actionId",
        // basicFunctionMap "menuId_actionName".
        Map<String, SysMetaFunction> actionMap = new HashMap<>();
        Map<String, SysMetaFunction> basicFunctionMap = new HashMap<>();
        // Row ids count up from 1 for each run, across all users.
        AtomicLong functionReportId = new AtomicLong();
        userList.stream().forEach(user -> {
            SysUserPermissionReport sysUserPermissionReport = sysUserPermissionReportRepository
                    .selectByUserId(user.getId());
            if (sysUserPermissionReport != null) {
                return;
            }
            //如果没有关联员工，不处理
            if (user.getEmployeeId() == null) {
                return;
            }
            UserVO employeeUser = mgtAdapter.queryEmployeeInfo(user.getEmployeeId());
            if (employeeUser == null) {
                return;
            }
            RoleIdInfoDto roleInfo = sysRoleInfoDbRepository.getRoleInfoByUserId(user.getId());
            if (roleInfo == null || StringUtils.isBlank(roleInfo.getRoleId())) {
                return;
            }
            String departmentIds = employeeUser.getMdmDepartmentId();
            String departmentNames = employeeUser.getMdmDepartmentName();
            String roleIds = roleInfo.getRoleId();
            String roleNames = roleInfo.getRoleName();
            //查询用户权限
            String userFunctionRedisKey = FunctionPermissionRedisKeyBuilder
                    .buildUserFunctionPermissionRedisKey(user.getId().toString());
            // When Redis has no function permission key for the user, it is rebuilt from the
            // user's role relations so the read below has data; an existing key is used as it is.
            boolean hasUserPermissionKey = RedisHelper.getRedisTemplate().hasKey(userFunctionRedisKey);
            if (!hasUserPermissionKey) {
                List<SysUserRoleRelation> userRoleRelationList = sysUserRoleRelationDbRepository
                        .selectUserRoleRelation(user.getId(), null);
                List<Long> sysRoleIdList = userRoleRelationList.stream().map(SysUserRoleRelation::getSysRoleInfoId)
                        .collect(Collectors.toList());
                userFunctionPermissionService.saveUserFunctionPermissionValue(user.getId(), null, sysRoleIdList, false);
            }
            List<SysUserFunctionPermission> userFunctionPermissionList = functionPermissionRedisRepository
                    .selectUserFunctionPermission(user.getId());
            List<SysUserPermissionReport> userReportList = new ArrayList<>();
            // An entry without an action id is a basic permission, whose value is a string of
            // one-character function codes; an entry with one is a single page-button permission.
            userFunctionPermissionList.stream().forEach(userFunctionPermission -> {
                if (userFunctionPermission.getSysActionId() == null) {
                    String userBasicFunctionStr = userFunctionPermission.getPermissionValue();
                    // Each character is looked up separately, e.g. value "AQ" on menu 10 looks up
                    // keys "10_A" and "10_Q".
                    for (int i = 0; i < userBasicFunctionStr.length(); i++) {
                        String userBasicFunction = String.valueOf(userBasicFunctionStr.charAt(i));
                        String key = userFunctionPermission.getSysMenuId() + "_" + userBasicFunction;
                        SysMetaFunction sysMetaFunction = basicFunctionMap
                                .get(key);
                        if (sysMetaFunction == null) {
                            // The match on action name ignores case, so "a" in the value finds a
                            // meta function named "A" on the same menu.
                            sysMetaFunction = basicMetaFunctionList.stream()
                                    .filter(x -> Objects.equals(x.getMenuId(), userFunctionPermission.getSysMenuId())
                                            && StringUtils
                                            .equalsIgnoreCase(x.getActionName(), userBasicFunction)).findFirst()
                                    .orElse(null);
                            if (sysMetaFunction != null) {
                                // The cache key uses the meta function's own action name, so a
                                // later hit needs the character written in that same case.
                                basicFunctionMap.put(sysMetaFunction.getMenuId() + "_" + sysMetaFunction.getActionName(),
                                        sysMetaFunction);
                            }
                        }
                        // Characters with no matching basic meta function add no row.
                        if (sysMetaFunction != null) {
                            userReportList.add(generateUserFunctionPermissionBean(user.getId(), user.getUserName(),
                										departmentIds, departmentNames, roleIds, roleNames,
                                            																							sysMetaFunction,
                                functionReportId, user.getName()));
                        }

                    }
                } else {
                    // Page-button permissions match on menu id and action id together, and the
                    // first match is cached under that pair.
                    String key = userFunctionPermission.getSysMenuId() + "_" + userFunctionPermission.getSysActionId();
                    SysMetaFunction sysMetaFunction = actionMap.get(key);
                    if (sysMetaFunction == null) {
                        sysMetaFunction = actionMetaFunctionList.stream()
                                .filter(x -> Objects.equals(x.getActionId(), userFunctionPermission.getSysActionId())
                                        && Objects.equals(x.getMenuId(), userFunctionPermission.getSysMenuId()))
                                .findFirst().orElse(null);
                        if (sysMetaFunction != null) {
                            actionMap.put(key, sysMetaFunction);
                        }
                    }
                    if (sysMetaFunction != null) {
                        userReportList.add(generateUserFunctionPermissionBean(user.getId(), user.getUserName(),
                										departmentIds, departmentNames, roleIds, roleNames, sysMetaFunction,
                                functionReportId, user.getName()));
                    }
                }
            });
            // Saves the user's rows in one batch, not split by the configured batch size; a user
            // with no matches passes an empty list.
            sysUserPermissionReportRepository.saveBatch(userReportList);
        });
    }

    /**
     * 存入数据库的用户功能权限的bean
     */
    private SysUserPermissionReport generateUserFunctionPermissionBean(Long userId,
            									String userName, String departmentIds, String departmentNames, String roleId,
            									String roleName, SysMetaFunction sysMetaFunction, AtomicLong functionReportId, String name) {
        SysUserPermissionReport report = new SysUserPermissionReport();
        Long id = functionReportId.addAndGet(1);
        report.setId(id);

        report.setSysUserId(userId);
        report.setMetaFunctionId(sysMetaFunction.getId());
        report.setUserDepartmentId(departmentIds);
        report.setUserDepartmentName(departmentNames);
        report.setUserRoleId(roleId);
        report.setUserRoleName(roleName);

        report.setMenuId(sysMetaFunction.getMenuId());
        report.setActionId(sysMetaFunction.getActionId());
        report.setActionName(sysMetaFunction.getActionName());
        report.setAppName(sysMetaFunction.getAppName());
        report.setCategoryName(sysMetaFunction.getCategoryName());
        report.setMenuName(sysMetaFunction.getMenuName());
        report.setUserName(userName);
        report.setName(name);
        return report;
    }

    /**
     * Replaces a basic action keyword with its description, ignoring case, for the eleven
     * TableFunctionType values checked; any other action name is left unchanged.
     */
    private void changeBasicActionName(SysMetaFunction sysMetaFunction) {
        if (StringUtils.equalsIgnoreCase(sysMetaFunction.getActionName(), TableFunctionType.ADD.getKeyword())) {
            //新增
            sysMetaFunction.setActionName(TableFunctionType.ADD.getDesc());
        } else if (StringUtils.equalsIgnoreCase(sysMetaFunction.getActionName(), TableFunctionType.MODIFY.getKeyword())) {
            //修改
            sysMetaFunction.setActionName(TableFunctionType.MODIFY.getDesc());
        } else if (StringUtils.equalsIgnoreCase(sysMetaFunction.getActionName(), TableFunctionType.DELETE.getKeyword())) {
            //删除
            sysMetaFunction.setActionName(TableFunctionType.DELETE.getDesc());
        } else if (StringUtils.equalsIgnoreCase(sysMetaFunction.getActionName(), TableFunctionType.QUERY.getKeyword())) {
            //查询
            sysMetaFunction.setActionName(TableFunctionType.QUERY.getDesc());
        } else if (StringUtils.equalsIgnoreCase(sysMetaFunction.getActionName(), TableFunctionType.VIEW.getKeyword())) {
            //查看
            sysMetaFunction.setActionName(TableFunctionType.VIEW.getDesc());
        } else if (StringUtils.equalsIgnoreCase(sysMetaFunction.getActionName(), TableFunctionType.SUBMIT.getKeyword())) {
            //提交
            sysMetaFunction.setActionName(TableFunctionType.SUBMIT.getDesc());
        } else if (StringUtils
                .equalsIgnoreCase(sysMetaFunction.getActionName(), TableFunctionType.CANCEL_SUBMIT.getKeyword())) {
            //撤销提交
            sysMetaFunction.setActionName(TableFunctionType.CANCEL_SUBMIT.getDesc());
        } else if (StringUtils.equalsIgnoreCase(sysMetaFunction.getActionName(), TableFunctionType.VOID.getKeyword())) {
            //作废
            sysMetaFunction.setActionName(TableFunctionType.VOID.getDesc());
        } else if (StringUtils
                .equalsIgnoreCase(sysMetaFunction.getActionName(), TableFunctionType.BATCH_UPDATE.getKeyword())) {
            //批量修改
            sysMetaFunction.setActionName(TableFunctionType.BATCH_UPDATE.getDesc());
        } else if (StringUtils.equalsIgnoreCase(sysMetaFunction.getActionName(), TableFunctionType.EXPORT.getKeyword())) {
            //导出
            sysMetaFunction.setActionName(TableFunctionType.EXPORT.getDesc());
        } else if (StringUtils.equalsIgnoreCase(sysMetaFunction.getActionName(), TableFunctionType.IMPORT.getKeyword())) {
            //导入
            sysMetaFunction.setActionName(TableFunctionType.IMPORT.getDesc());
        }
    }

    /**
     * 查询用户功能权限报表
     */
    public PageResponse selectUserFunctionReport(FunctionReportDTO functionReportDTO) {
        if (Objects.isNull(functionReportDTO.getPageIndex())) {
            functionReportDTO.setPageIndex(1L);
        }
        if (StringUtils.isNoneBlank(functionReportDTO.getId())) {
            // A blank id skips this branch; a part that is not a number makes Long.valueOf throw.
            List<String> idList = Arrays.stream(functionReportDTO.getId().split(",")).collect(Collectors.toList());
            functionReportDTO.setPageSize((long) idList.size());
            functionReportDTO.setIdList(idList.stream().map(Long::valueOf).collect(Collectors.toList()));
        }
        Page<SysUserPermissionReportDTO> page = new Page<>(functionReportDTO.getPageIndex(),
                functionReportDTO.getPageSize());
        List<SysUserPermissionReportDTO> sysUserPermissionReportList = sysUserPermissionReportRepository
                .selectUserPermissionReport(page, functionReportDTO);
        // Total and page count are read after the paged query runs, so they come from that query.
        return new PageResponse<>(sysUserPermissionReportList, page.getTotal(), (int) page.getPages(),
                page.getSize(),
                page.getCurrent());
    }

    /**
     * Seeds the meta data-permission table: for each config, an "all" row is added first, then
     * every record from the config's remote source, saved in batches of the configured size.
     */
    public void initSysMetaDataPermission() {
        List<DataPermissionConfig> dataPermissionConfigList = dynamicFormRedisRepository
                .selectDataPermissionConfigList();
        dataPermissionConfigList.stream().forEach(permissionConfig -> {
            List<SysMetaDataPermission> metaDataPermissionList = new ArrayList<>();
            metaDataPermissionList.add(this.generateTotalMetaPermission(permissionConfig));
            // Only the first page's response sets the page count; if that call fails it returns 0,
            // so no further pages are fetched and only the "all" row is saved.
            long totalPage = this.queryDataPermissionMindData(1, permissionConfig, metaDataPermissionList);
            for (long nextPage = 2; nextPage <= totalPage; nextPage++) {
                this.queryDataPermissionMindData(nextPage, permissionConfig, metaDataPermissionList);
            }
            int pageSize = scConfig.getBatchSaveSize();
            int dataCount = metaDataPermissionList.size();
            int dataTotalPage = dataCount % pageSize == 0 ? dataCount / pageSize : dataCount / pageSize + 1;
            for (int pageIndex = 1; pageIndex <= dataTotalPage; pageIndex++) {
                int start = (pageIndex - 1) * pageSize;
                int end = (pageIndex) * pageSize;
                List<SysMetaDataPermission> subList = CollUtil.sub(metaDataPermissionList, start, end);
                sysMetaDataPermissionRepository.saveBatch(subList);
            }
            // The list is built anew for each config, so clearing it here only releases the rows
            // already saved.
            metaDataPermissionList.clear();
        });
    }

    /**
     * Fetches one page of 1000 records from the config's data source table through a Feign client
     * built for the config's application name and URL path. Each record's id, code and value
     * become a new meta row added to the caller's list. Returns the total page count, or 0 when
     * the response is null, unsuccessful or empty.
     */
    private long queryDataPermissionMindData(long pageNum, DataPermissionConfig permissionConfig,
            List<SysMetaDataPermission> metaDataPermissionList) {
        long pageSize = 1000L;
        CommonSearchRequest searchRequest = new CommonSearchRequest();
        searchRequest.setIsOrderByDesc(false);
        if (CollUtil.isEmpty(searchRequest.getJoinCondition())) {
            searchRequest.setJoinCondition(new ArrayList<>());
        }
        if (CollUtil.isEmpty(searchRequest.getSearchCondition())) {
            searchRequest.setSearchCondition(new ArrayList<>());
        }
        searchRequest.setPageIndex(pageNum);
        searchRequest.setPageSize(pageSize);
        searchRequest.setOrderByColumnName("");
        SelectMindDataRequest selectMindDataRequest = new SelectMindDataRequest();
        selectMindDataRequest.setSearchRequest(searchRequest);
        selectMindDataRequest.setTableName(permissionConfig.getDataSourceTable());
        // The client is built on every call, because each config can point to a different
        // application and path.
        ISelectMindDataApi selectMindDataApi = new FeignClientBuilder(ApplicationContextHelper.getApplicationContext())
                .forType(ISelectMindDataApi.class, permissionConfig.getSysApplicationName())
                .path(permissionConfig.getPermissionDataUrl()).build();
        ApiResponse<SelectMindDataResponse> selectMindDataResponse = selectMindDataApi.selectMindData(selectMindDataRequest);
        long totalPage = 0;
        if (selectMindDataResponse != null && selectMindDataResponse.isSuccess() && selectMindDataResponse.getContent() != null) {
            List<JSONObject> contentObjList = selectMindDataResponse.getContent().getRecords();
            long totalCount = selectMindDataResponse.getContent().getTotalNum();
            // Ceiling division on the reported total, e.g. 2500 records at 1000 per page give 3
            // pages.
            totalPage = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
            contentObjList.stream().forEach(x -> {
                Long id = this.idSequenceGenerator.generateId(SysMetaDataPermission.class);
                SysMetaDataPermission metaDataPermission = new SysMetaDataPermission();
                metaDataPermission.setId(id);
                metaDataPermission.setSourceDataId(x.getLong("id"));
                metaDataPermission.setSourceDataCode(x.getString("code"));
                metaDataPermission.setSourceDataValue(x.getString("value"));
                metaDataPermission.setDataPermissionName(permissionConfig.getPermissionDesc());
                metaDataPermission.setDataPermissionCode(permissionConfig.getPermissionCode());
                metaDataPermissionList.add(metaDataPermission);
            });
        }
        return totalPage;
    }

    /**
     * Builds the row that stands for every record under a config: its source data id is -1 and its
     * code and value are "全部" ("all").
     */
    private SysMetaDataPermission generateTotalMetaPermission(DataPermissionConfig permissionConfig) {
        Long id = this.idSequenceGenerator.generateId(SysMetaDataPermission.class);
        SysMetaDataPermission metaDataPermission = new SysMetaDataPermission();
        metaDataPermission.setId(id);
        metaDataPermission.setSourceDataId(-1L);
        metaDataPermission.setSourceDataCode("全部");
        metaDataPermission.setSourceDataValue("全部");
        metaDataPermission.setDataPermissionName(permissionConfig.getPermissionDesc());
        metaDataPermission.setDataPermissionCode(permissionConfig.getPermissionCode());
        return metaDataPermission;
    }

    /**
     * 查询用户数据权限报表
     */
    public PageResponse selectUserDataPermissionReport(FunctionReportDTO functionReportDTO) {
        if (Objects.isNull(functionReportDTO.getPageIndex())) {
            functionReportDTO.setPageIndex(1L);
        }
        if (StringUtils.isNoneBlank(functionReportDTO.getId())) {
            List<String> idList = Arrays.stream(functionReportDTO.getId().split(",")).collect(Collectors.toList());
            functionReportDTO.setPageSize((long) idList.size());
            functionReportDTO.setIdList(idList.stream().map(Long::valueOf).collect(Collectors.toList()));
        }
        Page<SysUserDataPermissionReportDTO> page = new Page<>(functionReportDTO.getPageIndex(),
                functionReportDTO.getPageSize());
        List<SysUserDataPermissionReportDTO> sysUserDataPermissionReportList = sysUserDataPermissionReportRepository
                .selectUserPermissionReport(page, functionReportDTO);
        return new PageResponse<>(sysUserDataPermissionReportList, (Long) page.getTotal(), (int) page.getPages(),
                page.getSize(),
                page.getCurrent());
    }

    /**
     * 生成用户脱敏数据
     */
    public void addSensitivePermission() {
        // 清除老数据
        sysUserSensitiveReportRepository.clearUserSensitivePermissionReport(null);

        AtomicLong reportId = new AtomicLong();
        //查询所有用户
        Map<Long, JSONObject> userInfoMap = this.getBaUser("sensitivepermission");
        userInfoMap.forEach((userId, value) -> {
            List<SysUserSensitiveReport> sensitiveReportList = new ArrayList<>();
            // The config is fetched separately for each user, so each user's rows reflect that
            // user's own settings.
            SysSensitiveConfigDTO sysSensitiveConfigDTO = sensitiveColumnService.selectSensitiveConfig(userId, null);
            sysSensitiveConfigDTO.getSensitiveColumnList().stream().forEach(sensitiveColumn -> {
                SysUserSensitiveReport sysUserSensitiveReport = new SysUserSensitiveReport();
                Long id = reportId.addAndGet(1);
                sysUserSensitiveReport.setId(id);
                sysUserSensitiveReport.setSysUserId(userId);
                sysUserSensitiveReport.setUserDepartmentId(value.getString("departmentIds"));
                sysUserSensitiveReport.setUserDepartmentName(value.getString("departmentNames"));
                sysUserSensitiveReport.setUserName(value.getString("name"));
                sysUserSensitiveReport.setUserRoleId(value.getString("roleIds"));
                sysUserSensitiveReport.setUserRoleName(value.getString("roleNames"));
                sysUserSensitiveReport.setSenCode(sensitiveColumn.getSenCode());
                sysUserSensitiveReport.setSenName(sensitiveColumn.getSenName());
                // Any non-zero status is stored as true. A status of 0, or none (a column the
                // platform has switched off), is stored as false.
                sysUserSensitiveReport.setSenStatus(sensitiveColumn.getStatus() != null && sensitiveColumn.getStatus() != 0);
                sensitiveReportList.add(sysUserSensitiveReport);
            });

            // One batch per user, not split by the configured batch size.
            sysUserSensitiveReportRepository.saveBatch(sensitiveReportList);
        });

    }

    /**
     * 查询用户脱敏数据报表
     */
    public PageResponse selectUserSensitivePermission(FunctionReportDTO functionReportDTO) {
        if (Objects.isNull(functionReportDTO.getPageIndex())) {
            functionReportDTO.setPageIndex(1L);
        }
        if (StringUtils.isNoneBlank(functionReportDTO.getId())) {
            List<String> idList = Arrays.stream(functionReportDTO.getId().split(",")).collect(Collectors.toList());
            functionReportDTO.setPageSize((long) idList.size());
            functionReportDTO.setIdList(idList.stream().map(Long::valueOf).collect(Collectors.toList()));
        }
        Page<SysUserSensitiveReportDTO> page = new Page<>(functionReportDTO.getPageIndex(),
                functionReportDTO.getPageSize());
        List<SysUserSensitiveReportDTO> sysUserDataPermissionReportList = sysUserSensitiveReportRepository
                .selectUserPermissionReport(page, functionReportDTO);
        return new PageResponse<>(sysUserDataPermissionReportList, page.getTotal(), (int) page.getPages(),
                page.getSize(),
                page.getCurrent());
    }
}
