/*
 * Keeps per-user overrides of menu function permissions in the sys_user_function_permission table
 * and merges them with role permissions into a Redis cache. Writes go through
 * saveUserFunctionPermissionValue(Long, List, boolean). It encodes each menu's standard functions
 * as one string, where a keyword in its returned case means granted and its lowercase form means
 * denied. Extended actions get a separate "Y"/"N" row. After the database write it clears the
 * user's cache and asks PermissionGenService to regenerate. The four-argument
 * saveUserFunctionPermissionValue builds the cache: role rows that clash with a user row on menu
 * and action are dropped, and the user value takes priority. Other methods copy, soft-delete or
 * bulk-remove user rows, or intersect store-role permissions with a parent user's.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.valsalin.dynamicform.model.dto.TableFunctionType;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.systemcenter.service.sc.business.redis.FunctionPermissionRedisKeyBuilder;
import com.valsalin.systemcenter.service.sc.business.redis.FunctionPermissionRedisRepository;
import com.valsalin.systemcenter.service.sc.enums.DeleteEnums;
import com.valsalin.systemcenter.web.sc.dao.repository.SysFunctionPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysStoreRoleDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserFunctionPermissionDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserRoleRelationDbRepository;
import com.valsalin.systemcenter.web.sc.entity.CommonFunctionPermission;
import com.valsalin.systemcenter.web.sc.entity.SysFunctionPermission;
import com.valsalin.systemcenter.web.sc.entity.SysStoreRoleRelation;
import com.valsalin.systemcenter.web.sc.entity.SysUser;
import com.valsalin.systemcenter.web.sc.entity.SysUserFunctionPermission;
import com.valsalin.systemcenter.web.sc.entity.SysUserRoleRelation;
import com.valsalin.systemcenter.web.sc.model.dto.permission.ActionFunctionPermission;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionWrapper;
import com.valsalin.systemcenter.web.sc.permssion.dto.FunctionPermissionDto;

import java.util.ArrayList;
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
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * @desc: 用户操作权限
 */
@Component
public class UserFunctionPermissionService {

    private static final Logger log = LoggerFactory.getLogger(UserFunctionPermissionService.class);
    private final SysFunctionPermissionDbRepository functionPermissionDbRepository;
    private final SysUserFunctionPermissionDbRepository userFunctionPermissionDbRepository;
    private final SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository;
    private final IdSequenceGenerator idSequenceGenerator;
    private final BaseDaoInitialService baseDaoInitialService;
    private final FunctionPermissionRedisRepository functionPermissionRedisRepository;
    private final SysStoreRoleDbRepository sysStoreRoleDbRepository;

    /**
     * Used only by selectUserStoreFunctionPermission to look up the parent user id.
     */
    @Autowired
    private SysUserDbRepository sysUserDbRepository;
    /**
     * Used only by batchRemoveUserFunctionPermission to name the current login user in the audit
     * log.
     */
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    /**
     * Plain assignment of every constructor dependency; no checks are done here.
     */
    public UserFunctionPermissionService(SysFunctionPermissionDbRepository functionPermissionDbRepository, SysUserFunctionPermissionDbRepository userFunctionPermissionDbRepository, SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository, IdSequenceGenerator idSequenceGenerator, BaseDaoInitialService baseDaoInitialService, FunctionPermissionRedisRepository functionPermissionRedisRepository, SysStoreRoleDbRepository sysStoreRoleDbRepository) {
        this.functionPermissionDbRepository = functionPermissionDbRepository;
        this.userFunctionPermissionDbRepository = userFunctionPermissionDbRepository;
        this.sysUserRoleRelationDbRepository = sysUserRoleRelationDbRepository;
        this.idSequenceGenerator = idSequenceGenerator;
        this.baseDaoInitialService = baseDaoInitialService;
        this.functionPermissionRedisRepository = functionPermissionRedisRepository;
        this.sysStoreRoleDbRepository = sysStoreRoleDbRepository;
    }

    /**
     * 用户权限的保存 异步处理 逐个用户保存账号级别功能权限
     *
     * @param sysUserIdList
     * @param permissionValueList
     * @param isAdd
     */
    @Async("commonPoolTaskExecutor")
    public void batchSaveUserFunctionPermissionValue(List<Long> sysUserIdList, List<FunctionPermissionWrapper> permissionValueList, boolean isAdd) {
        // The users are handled one after another inside the single async task. The boolean each
        // save returns is discarded, so a user with an empty permission list is skipped silently.
        sysUserIdList.stream().forEach(x -> {
            saveUserFunctionPermissionValue(x, permissionValueList, isAdd);
        });
    }

    /**
     * @param sysUserId
     * @param permissionValueList
     * @param isAdd 是否是添加 true 添加 false 删除
     */
    public boolean saveUserFunctionPermissionValue(Long sysUserId, List<FunctionPermissionWrapper> permissionValueList, boolean isAdd) {
        // Builds the rows to write in two kinds. A normal row has a null action id and holds a
        // string of function keywords. An extended row has an action id and holds "Y" or "N". They
        // are then merged into or stripped from the database, and the user's cached permissions
        // are rebuilt. Returns false without touching the database or Redis only when
        // permissionValueList is empty.
        log.info("saveUserFunctionPermissionValue.saveDb.removeRedis.start.userId={}.isAdd={}", sysUserId, isAdd);
        List<SysUserFunctionPermission> userFunctionPermissionList = new ArrayList<>();
        // Gets one entry per wrapper even when that wrapper produces no row, so it only signals
        // whether the input was empty.
        List<Long> sysMenuIdList = new ArrayList<>();

        permissionValueList.forEach(x -> {
            // The value is built fresh for each menu. Each enabled function adds its keyword as
            // returned when granted, or lowercased when denied; disabled or null functions add
            // nothing. Example: ADD granted, MODIFY denied and the rest disabled gives ADD's
            // keyword followed by MODIFY's keyword in lowercase. The order always follows the
            // checks below.
            StringBuilder sbNormalFunctionValue = new StringBuilder();
            sysMenuIdList.add(x.getMenuId());
            if (x.getAddPermission() != null && x.getAddPermission().getIsEnabled()) {
                if (x.getAddPermission().getHasPermission()) {
                    sbNormalFunctionValue.append(TableFunctionType.ADD.getKeyword());
                } else {
                    sbNormalFunctionValue.append(TableFunctionType.ADD.getKeyword().toLowerCase());
                }
            }
            if (x.getModifyPermission() != null && x.getModifyPermission().getIsEnabled()) {
                if (x.getModifyPermission().getHasPermission()) {
                    sbNormalFunctionValue.append(TableFunctionType.MODIFY.getKeyword());
                } else {
                    sbNormalFunctionValue.append(TableFunctionType.MODIFY.getKeyword().toLowerCase());
                }
            }
            if (x.getDeletePermission() != null && x.getDeletePermission().getIsEnabled()) {
                if (x.getDeletePermission().getHasPermission()) {
                    sbNormalFunctionValue.append(TableFunctionType.DELETE.getKeyword());
                } else {
                    sbNormalFunctionValue.append(TableFunctionType.DELETE.getKeyword().toLowerCase());
                }
            }
            if (x.getQueryPermission() != null && x.getQueryPermission().getIsEnabled()) {
                if (x.getQueryPermission().getHasPermission()) {
                    sbNormalFunctionValue.append(TableFunctionType.QUERY.getKeyword());
                } else {
                    sbNormalFunctionValue.append(TableFunctionType.QUERY.getKeyword().toLowerCase());
                }
            }
            if (x.getViewPermission() != null && x.getViewPermission().getIsEnabled()) {
                if (x.getViewPermission().getHasPermission()) {
                    sbNormalFunctionValue.append(TableFunctionType.VIEW.getKeyword());
                } else {
                    sbNormalFunctionValue.append(TableFunctionType.VIEW.getKeyword().toLowerCase());
                }
            }
            if (x.getSubmitPermission() != null && x.getSubmitPermission().getIsEnabled()) {
                if (x.getSubmitPermission().getHasPermission()) {
                    sbNormalFunctionValue.append(TableFunctionType.SUBMIT.getKeyword());
                } else {
                    sbNormalFunctionValue.append(TableFunctionType.SUBMIT.getKeyword().toLowerCase());
                }
            }
            if (x.getCancelSubmitPermission() != null && x.getCancelSubmitPermission().getIsEnabled()) {
                if (x.getCancelSubmitPermission().getHasPermission()) {
                    sbNormalFunctionValue.append(TableFunctionType.CANCEL_SUBMIT.getKeyword());
                } else {
                    sbNormalFunctionValue.append(TableFunctionType.CANCEL_SUBMIT.getKeyword().toLowerCase());
                }
            }
            if (x.getVoidPermission() != null && x.getVoidPermission().getIsEnabled()) {
                if (x.getVoidPermission().getHasPermission()) {
                    sbNormalFunctionValue.append(TableFunctionType.VOID.getKeyword());
                } else {
                    sbNormalFunctionValue.append(TableFunctionType.VOID.getKeyword().toLowerCase());
                }
            }
            if (x.getExportPermission() != null && x.getExportPermission().getIsEnabled()) {
                if (x.getExportPermission().getHasPermission()) {
                    sbNormalFunctionValue.append(TableFunctionType.EXPORT.getKeyword());
                } else {
                    sbNormalFunctionValue.append(TableFunctionType.EXPORT.getKeyword().toLowerCase());
                }
            }
            if (x.getImportPermission() != null && x.getImportPermission().getIsEnabled()) {
                if (x.getImportPermission().getHasPermission()) {
                    sbNormalFunctionValue.append(TableFunctionType.IMPORT.getKeyword());
                } else {
                    sbNormalFunctionValue.append(TableFunctionType.IMPORT.getKeyword().toLowerCase());
                }
            }
            if (x.getBatchUpdatePermission() != null && x.getBatchUpdatePermission().getIsEnabled()) {
                if (x.getBatchUpdatePermission().getHasPermission()) {
                    sbNormalFunctionValue.append(TableFunctionType.BATCH_UPDATE.getKeyword());
                } else {
                    sbNormalFunctionValue.append(TableFunctionType.BATCH_UPDATE.getKeyword().toLowerCase());
                }
            }
            //普通功能级别权限
            if (StringUtils.isNotEmpty(sbNormalFunctionValue.toString())) {
                SysUserFunctionPermission sysUserFunctionPermission = new SysUserFunctionPermission();
                sysUserFunctionPermission.setPermissionValue(sbNormalFunctionValue.toString());
                sysUserFunctionPermission.setSysActionId(null);
                sysUserFunctionPermission.setSysMenuId(x.getMenuId());
                sysUserFunctionPermission.setSysUserId(sysUserId);
                userFunctionPermissionList.add(sysUserFunctionPermission);
            }
            //扩展功能级别权限
            if (CollectionUtils.isNotEmpty(x.getExtendActionPermissionList())) {
                // Each extended action becomes its own row keyed by menu and action id, storing
                // "Y" for granted and "N" for denied.
                for (ActionFunctionPermission permissionValue : x.getExtendActionPermissionList()) {
                    SysUserFunctionPermission sysUserFunctionPermission = new SysUserFunctionPermission();
                    if (permissionValue.getHasPermission()) {
                        sysUserFunctionPermission.setPermissionValue("Y");
                    } else {
                        sysUserFunctionPermission.setPermissionValue("N");
                    }
                    sysUserFunctionPermission.setSysActionId(permissionValue.getActionId());
                    sysUserFunctionPermission.setSysMenuId(x.getMenuId());
                    sysUserFunctionPermission.setSysUserId(sysUserId);
                    userFunctionPermissionList.add(sysUserFunctionPermission);
                }
            }
        });
        // sysMenuIdList has one entry per wrapper, so this is false exactly when
        // permissionValueList was empty.
        if (CollUtil.isEmpty(sysMenuIdList)) {
            return false;
        }
        // isAdd picks between merging the rows into existing database rows and stripping them out.
        // The audit log runs after the write, so for inserted rows it records the ids that
        // genSysUserFunctionPermission assigned to these same objects.
        if (isAdd) {
            //生成用户账号级别功能权限
            genSysUserFunctionPermission(sysUserId, userFunctionPermissionList);
            InnerLog.addLog(sysUserId, "添加用户功能权限删缓存", "sys_user_function_permission", "", "权限值:" + JSON.toJSONString(userFunctionPermissionList));
        } else {
            removeUserFunctionPermissionValue(sysUserId, userFunctionPermissionList);
            InnerLog.addLog(sysUserId, "删除用户功能权限删缓存", "sys_user_function_permission", "", "权限值:" + JSON.toJSONString(userFunctionPermissionList));
        }
        // The database write must come before clearing the cache and regenerating, so the rebuild
        // reads the new rows.
        List<Long> userIdList = new ArrayList<>();
        userIdList.add(sysUserId);
        //清除账号级功能权限缓存
        functionPermissionRedisRepository.removeUserFunctionPermission(userIdList);
        // Regeneration covers every menu in the input, including menus whose wrapper produced no
        // row.
        List<Long> menuIdList = permissionValueList.stream().map(x -> x.getMenuId()).collect(Collectors.toList());
        //按菜单重新生成用户功能权限
        PermissionGenService permissionGenService = (PermissionGenService) ApplicationContextHelper.getBean("permissionGenService");
        permissionGenService.deleteAndGenFunctionPermissionByUserId(sysUserId, menuIdList);
        log.info("saveUserFunctionPermissionValue.saveDb.removeRedis.end.userId={}", sysUserId);
        return true;
    }

    /**
     * 删除sys_user_function_permission表数据
     *
     * @param sysUserId
     * @param functionPermissionList
     */
    @LogAnnotation
    public Boolean removeUserFunctionPermissionValue(Long sysUserId, List<SysUserFunctionPermission> functionPermissionList) {
        // Each input row is matched to at most one stored row by user, menu and action id; getOne
        // expects no more than one match. Inputs with no stored match are ignored.
        for (SysUserFunctionPermission sysUserFunctionPermission : functionPermissionList) {
            String newPermissionValue = sysUserFunctionPermission.getPermissionValue();
            Long menuId = sysUserFunctionPermission.getSysMenuId();
            Long sysActionId = sysUserFunctionPermission.getSysActionId();
            LambdaQueryWrapper<SysUserFunctionPermission> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(CommonFunctionPermission::getSysMenuId, menuId);
            queryWrapper.eq(SysUserFunctionPermission::getSysUserId, sysUserId);
            SysUserFunctionPermission toDeletePermission = null;
            // An extended action row is removed whole, whatever its stored "Y"/"N" value.
            if (sysActionId != null) {
                queryWrapper.eq(CommonFunctionPermission::getSysActionId, sysActionId);
                toDeletePermission = userFunctionPermissionDbRepository.getOne(queryWrapper);
                if (toDeletePermission != null) {
                    userFunctionPermissionDbRepository.removeById(toDeletePermission.getId());
                }
            } else {
                // A normal row is matched on a null action id. Only the given keyword string is
                // cut out of the stored value; the row is deleted when nothing but blank is left,
                // otherwise it is updated.
                queryWrapper.isNull(CommonFunctionPermission::getSysActionId);
                toDeletePermission = userFunctionPermissionDbRepository.getOne(queryWrapper);
                if (toDeletePermission != null) {
                    removeNormalPermission(toDeletePermission, newPermissionValue);
                    if (StringUtils.isBlank(toDeletePermission.getPermissionValue())) {
                        userFunctionPermissionDbRepository.removeById(toDeletePermission.getId());
                    } else {
                        userFunctionPermissionDbRepository.updateById(toDeletePermission);
                    }
                }
            }
        }
        // Always true; a failing database call surfaces as an exception rather than a false
        // result.
        return true;
    }


    /**
     * 保存sys_user_function_permission表数据
     *
     * @param sysUserId
     * @param functionPermissionList
     */
    private void genSysUserFunctionPermission(Long sysUserId, List<SysUserFunctionPermission> functionPermissionList) {
        // For each input row, finds the stored row for the same user, menu and action. It updates
        // that row, or inserts the input object itself with a fresh id. saveOrUpdate at the end
        // writes either case.
        for (SysUserFunctionPermission userFunctionPermission : functionPermissionList) {
            String newPermissionValue = userFunctionPermission.getPermissionValue();
            Long menuId = userFunctionPermission.getSysMenuId();
            Long sysActionId = userFunctionPermission.getSysActionId();
            LambdaQueryWrapper<SysUserFunctionPermission> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(CommonFunctionPermission::getSysMenuId, menuId);
            queryWrapper.eq(SysUserFunctionPermission::getSysUserId, sysUserId);
            SysUserFunctionPermission toSaveUserPermission = null;
            // For an extended action, the new "Y"/"N" value simply replaces the stored one.
            if (sysActionId != null) {
                queryWrapper.eq(CommonFunctionPermission::getSysActionId, sysActionId);
                toSaveUserPermission = userFunctionPermissionDbRepository.getOne(queryWrapper);
                if (toSaveUserPermission != null) {
                    toSaveUserPermission.setPermissionValue(newPermissionValue);
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(toSaveUserPermission);
                } else {
                    // 数据库中不存在时新增
                    toSaveUserPermission = userFunctionPermission;
                    toSaveUserPermission.setId(idSequenceGenerator.generateId(SysUserFunctionPermission.class));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(toSaveUserPermission);
                }
            } else {
                //普通功能级别权限
                if (StringUtils.isBlank(newPermissionValue)) {
                    throw new IllegalArgumentException("用户保存权限参数值不正确");
                }
                queryWrapper.isNull(CommonFunctionPermission::getSysActionId);
                toSaveUserPermission = userFunctionPermissionDbRepository.getOne(queryWrapper);
                // An existing normal row is merged rather than overwritten, so functions not named
                // in this request keep their stored state.
                if (toSaveUserPermission != null) {
                    addNormalPermission(toSaveUserPermission, newPermissionValue);
                    //此处新增更新字段
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(toSaveUserPermission);
                } else {
                    // 数据库中不存在时新增
                    toSaveUserPermission = userFunctionPermission;
                    toSaveUserPermission.setId(idSequenceGenerator.generateId(SysUserFunctionPermission.class));
                    //此处新增更新字段
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(toSaveUserPermission);
                }
            }
            // Runs once per row inside the loop, so rows are written one at a time, not as a
            // batch.
            userFunctionPermissionDbRepository.saveOrUpdate(toSaveUserPermission);
        }
    }

    /**
     * Merges a new keyword string into a stored normal value. It deletes the whole new string in
     * its lowercase form, then in its uppercase form, and appends the new string. Example: stored
     * "XYZ" and new "y" gives "XZy", so a grant flips to a denial. Matching is on the whole
     * string, not character by character.
     */
    private void addNormalPermission(SysUserFunctionPermission sysUserFunctionPermission, String newPermissionValue) {
        String permissionValue = sysUserFunctionPermission.getPermissionValue();
        // A blank stored value is left unchanged and the new string is not added, so the later
        // save keeps the blank value.
        if (StringUtils.isBlank(permissionValue)) {
            return;
        }
        permissionValue = StringUtils.replace(permissionValue, newPermissionValue.toLowerCase(), "");
        permissionValue = StringUtils.replace(permissionValue, newPermissionValue.toUpperCase(), "");
        permissionValue = permissionValue + newPermissionValue;
        sysUserFunctionPermission.setPermissionValue(permissionValue);
    }

    /**
     * For each character of the user value, strips that character in both cases from the role
     * value, then puts the user value in front. Example: role "ABC", user "b" gives "bAC". The
     * user's own grant or denial then replaces the role's for that character, and the rest of the
     * role's functions are kept.
     */
    private String replaceRoleNormalPermission(String rolePermissionValue, String userPermissionValue) {
        for (int i = 0; i < userPermissionValue.length(); i++) {
            rolePermissionValue = StringUtils.replace(rolePermissionValue, String.valueOf(userPermissionValue.charAt(i)).toLowerCase(), "");
            rolePermissionValue = StringUtils.replace(rolePermissionValue, String.valueOf(userPermissionValue.charAt(i)).toUpperCase(), "");
        }
        return userPermissionValue + rolePermissionValue;
    }

    /**
     * Cuts out the exact, case-sensitive new string from the stored value. Example: stored "XZy"
     * minus "y" gives "XZ", while "Y" would leave "XZy" untouched. A blank stored value is left as
     * it is.
     */
    private void removeNormalPermission(SysUserFunctionPermission sysUserFunctionPermission, String newPermissionValue) {
        String permissionValue = sysUserFunctionPermission.getPermissionValue();
        if (StringUtils.isBlank(permissionValue)) {
            return;
        }
        permissionValue = StringUtils.replace(permissionValue, newPermissionValue, "");
        sysUserFunctionPermission.setPermissionValue(permissionValue);
    }

    /**
     * 合并角色功能权限与用户账号级别功能权限 保存到redis
     *
     * @param userId
     * @param roleId
     * @param roleIdList
     * @param isLoginInit
     * @return
     */
    @LogAnnotation
    public Boolean saveUserFunctionPermissionValue(Long userId, Long roleId, List<Long> roleIdList, boolean isLoginInit) {
        // Rebuilds one user's cached permission list from role rows and the user's own rows, and
        // saves it to Redis. With isLoginInit it does nothing if a cache key already exists. Given
        // only a role id, it reruns itself for every user holding that role, and each of those
        // runs uses that user's own roles.
        boolean hasUserFunctionPermissionKey = userId != null && functionPermissionRedisRepository.hasUserFunctionPermissionKey(userId.toString());
        log.info("saveUserFunctionPermissionValue.start.userId={},isLoginInit={}.hasUserFunctionPermissionKey={}", userId, isLoginInit, hasUserFunctionPermissionKey);
        //登录初始化且已经存在key 直接返回
        if (isLoginInit && hasUserFunctionPermissionKey) {
            return true;
        }
        //获取角色功能权限列表
        List<Long> sysRoleIdList = new ArrayList<>();
        // A null or non-positive userId means the caller passes a role instead. With no valid role
        // either, the method goes on with an empty role list.
        if (userId == null || userId <= 0) {
            if (roleId == null || roleId <= 0) {
                //无有效的用户和角色
            } else {
                sysRoleIdList.add(roleId);
                //根据角色ID找用户ID
                List<SysUserRoleRelation> userRoleRelationList = sysUserRoleRelationDbRepository.selectUserRoleRelation(null, roleId);
                List<Long> userIdList = userRoleRelationList.stream().map(SysUserRoleRelation::getSysUserInfoId).collect(Collectors.toList());
                userIdList.forEach(x -> {
                    // The recursive call passes null role arguments, so each user's roles are read
                    // from the user-role table, not taken from roleId.
                    saveUserFunctionPermissionValue(x, null, null, isLoginInit);
                });
                return true;
            }
        } else {
            List<SysUserRoleRelation> userRoleRelationList = sysUserRoleRelationDbRepository.selectUserRoleRelation(userId, null);
            // The roleIdList argument is used only as a fallback, when the user has no stored role
            // relations.
            sysRoleIdList = userRoleRelationList.stream().map(SysUserRoleRelation::getSysRoleInfoId).collect(Collectors.toList());
            if (CollUtil.isEmpty(sysRoleIdList) && CollUtil.isNotEmpty(roleIdList)) {
                sysRoleIdList.addAll(roleIdList);
            }
        }
        // -1L is added so the role query still gets a non-empty id list, and the missing roles are
        // logged as an error.
        if (CollUtil.isEmpty(sysRoleIdList)) {
            sysRoleIdList.add(-1L);
            log.error("UserFunctionPermissionService.saveUserFunctionPermissionValue.ERROR.user role is EMPTY.could not generate role function");
        }
        //1、内联查询角色下所有功能列表
        List<SysFunctionPermission> sysFunctionPermissionList = functionPermissionDbRepository.selectFunctionByRoleUnion(sysRoleIdList);
        sysFunctionPermissionList.stream().forEach(x -> {
            // tempId is "menuId_actionId" with a null action written as 0. Example: menu 12 with
            // no action gives "12_0", and menu 12 with action 5 gives "12_5". It serves as the key
            // for removing role rows and for looking up merges below.
            x.setTempId(x.getSysMenuId() + "_" + (x.getSysActionId() == null ? 0L : x.getSysActionId()));
        });
        // One timestamp is shared by every entry produced in this run.
        long genFunTimestamp = System.currentTimeMillis();
        //查询用户自定义的功能权限 前面的角色权限列表跟自定义的权限列表合并
        List<SysUserFunctionPermission> sysUserFunctionPermissionList = userFunctionPermissionDbRepository.selectFunctionByUserUnion(userId);
        sysUserFunctionPermissionList.stream().forEach(x -> {
            x.setTempId(x.getSysMenuId() + "_" + (x.getSysActionId() == null ? 0L : x.getSysActionId()));
        });
        List<SysUserFunctionPermission> userFunctionPermissionList = new ArrayList<>();
        /**
         * 角色权限 用户账号权限合并原则
         * 1、如果仅有角色权限 则直接生成
         * 2、如果用户账号权限与角色权限的菜单和功能相同 则以用户账号权限为准
         */
        //与账号权限冲突的角色权限id
        List<String> removeRoleFunctionIdList = new ArrayList<>();
        //冲突的角色权限 合并普通功能权限时读取
        Map<String, SysFunctionPermission> toRmoveRoleFunctionMap = new HashMap<>();
        //标记需要干掉的权限不需要存储到redis
        sysFunctionPermissionList.forEach(roleFunction -> {
            SysUserFunctionPermission sysUserFunctionPermission = null;
            // A role row clashes with a user row when both menu and action id are equal, with null
            // equal to null; each clash records the role row under its tempId.
            Optional<SysUserFunctionPermission> roleUserConflictPermission = sysUserFunctionPermissionList.stream().filter(userFunction -> Objects.equals(userFunction.getSysMenuId(), roleFunction.getSysMenuId()) && Objects.equals(userFunction.getSysActionId(), roleFunction.getSysActionId()))
                    .findFirst();
            //如果用户账号级别存在相同权限 则干掉角色权限
            if (roleUserConflictPermission.isPresent()) {
                //记录冲突角色权限 后续与用户自定义权限合并
                String toDeleteId = roleFunction.getSysMenuId() + "_" + (roleFunction.getSysActionId() == null ? 0L : roleFunction.getSysActionId());
                removeRoleFunctionIdList.add(toDeleteId);
                // If several role rows share a tempId, the last one wins in the map, but removeIf
                // below drops all of them.
                toRmoveRoleFunctionMap.put(toDeleteId, roleFunction);
            }
        });
        //需要在所有角色权限中干掉需要删除的权限
        sysFunctionPermissionList.removeIf(roleFunction -> removeRoleFunctionIdList.contains(roleFunction.getTempId()));
        sysFunctionPermissionList.forEach(roleFunction -> {
            SysUserFunctionPermission sysUserFunctionPermission = generateUserFunctionPermission(userId, roleFunction, genFunTimestamp);
            if (sysUserFunctionPermission != null) {
                userFunctionPermissionList.add(sysUserFunctionPermission);
            }
        });
        //读取用户自定义的权限
        sysUserFunctionPermissionList.forEach(userFunction -> {
            // Read before the merge, so userNormalPermission keeps the user's own value and not
            // the merged one.
            String userNormalPermission = userFunction.getPermissionValue();
            //普通功能权限与被干掉的角色权限合并 以用户账号权限优先
            if (userFunction.getSysActionId() == null && toRmoveRoleFunctionMap.get(userFunction.getTempId()) != null) {
                SysFunctionPermission roleFunction = toRmoveRoleFunctionMap.get(userFunction.getTempId());
                String replacedPermission = replaceRoleNormalPermission(roleFunction.getPermissionValue(), userFunction.getPermissionValue());
                userFunction.setPermissionValue(replacedPermission);
            }
            SysUserFunctionPermission sysUserFunctionPermission = generateUserFunctionPermission(userId, userFunction, genFunTimestamp);
            if (sysUserFunctionPermission != null) {
                sysUserFunctionPermission.setUserPermission(true);
                sysUserFunctionPermission.setUserNormalPermission(userNormalPermission);
                userFunctionPermissionList.add(sysUserFunctionPermission);
            }
        });
        // The previous cached value is read before the save only so the audit log can show it
        // beside the new value.
        String userFunctionRedisKey = FunctionPermissionRedisKeyBuilder.buildUserFunctionPermissionRedisKey(userId.toString());
        String beforeUserFunctionValue = (String) RedisHelper.getRedisTemplate().opsForValue().get(userFunctionRedisKey);
        //将权限保存到redis
        functionPermissionRedisRepository.saveUserFunctionPermission(userId, userFunctionPermissionList);
        InnerLog.addLog(userId, "生成用户功能权限", "sys_user_function_permission", "生成前redis值:" + beforeUserFunctionValue, "新生成redis值:" + JSON.toJSONString(userFunctionPermissionList));
        log.info("saveUserFunctionPermissionValue.end.userId={}", userId);
        return true;
    }

    /**
     * 查询用户所在机构的职务权限 存在上级用户时与上级权限取交集
     *
     * @param storeId
     * @param userId
     * @return
     */
    public List<FunctionPermissionDto> selectUserStoreFunctionPermission(Long storeId, Long userId) {
        // Gathers function permissions from all roles linked to the store as DTOs with id -1L. If
        // the user has a parent user with roles, only the store entries that the parent also has
        // are returned, taking the parent's DTO for each.
        List<SysStoreRoleRelation> storeRoleRelationList = sysStoreRoleDbRepository.selectStoreRoleRelationByStoreId(storeId);
        List<Long> storeRoleIdList = storeRoleRelationList.stream().map(SysStoreRoleRelation::getSysRoleId).collect(Collectors.toList());
        //机构下自建或者公共职务权限 没有职务直接不处理
        List<FunctionPermissionDto> storeFunctionList = new ArrayList<>();
        // A store with no linked roles adds nothing, so the result is empty unless a later step
        // finds entries.
        if (CollUtil.isNotEmpty(storeRoleIdList)) {
            List<SysFunctionPermission> storeFunctionPermissionList = functionPermissionDbRepository.selectFunctionByRoleUnion(storeRoleIdList);
            storeFunctionPermissionList.stream().forEach(x -> {
                x.setTempId(x.getSysMenuId() + "_" + (x.getSysActionId() == null ? 0L : x.getSysActionId()));
                FunctionPermissionDto dto = new FunctionPermissionDto();
                BeanUtils.copyProperties(x, dto);
                dto.setId(-1L);
                storeFunctionList.add(dto);
            });
        }
        //查询用户 获取父用户id
        SysUser user = sysUserDbRepository.selectByUserId(userId);
        //存在上级  则权限取交集
        List<FunctionPermissionDto> parentFunctionList = new ArrayList<>();
        // A parent counts only when the user exists and parentUserId is positive; a parent without
        // roles adds nothing.
        if (!Objects.isNull(user) && !Objects.isNull(user.getParentUserId()) && user.getParentUserId() > 0) {
            List<SysUserRoleRelation> parentUserRoleRelationList = sysUserRoleRelationDbRepository.selectUserRoleRelation(user.getParentUserId(), null);
            List<Long> parentRoleIdList = parentUserRoleRelationList.stream().map(SysUserRoleRelation::getSysRoleInfoId).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(parentRoleIdList)) {
                List<SysFunctionPermission> parentFunctionPermissionList = functionPermissionDbRepository.selectFunctionByRoleUnion(parentRoleIdList);
                parentFunctionPermissionList.stream().forEach(x -> {
                    x.setTempId(x.getSysMenuId() + "_" + (x.getSysActionId() == null ? 0L : x.getSysActionId()));
                    FunctionPermissionDto dto = new FunctionPermissionDto();
                    BeanUtils.copyProperties(x, dto);
                    dto.setId(-1L);
                    parentFunctionList.add(dto);
                });
            }
        }
        //取交集
        List<FunctionPermissionDto> filteredFunctionList = new ArrayList<>();
        // Matching is by tempId, ignoring case. For each match the parent's DTO is kept, so the
        // permission value comes from the parent's roles.
        if (CollUtil.isNotEmpty(parentFunctionList)) {
            storeFunctionList.stream().forEach(storePermission -> {
                Optional<FunctionPermissionDto> parentFunctionPermissionOption = parentFunctionList.stream().filter(parentPermission -> StringUtils.equalsIgnoreCase(parentPermission.getTempId(), storePermission.getTempId())).findFirst();
                if (parentFunctionPermissionOption.isPresent()) {
                    filteredFunctionList.add(parentFunctionPermissionOption.get());
                }
            });
        }
        // An empty intersection falls back to the full store list. Example: store has "12_0" and
        // "13_0", parent has "13_0" and "14_0", and the result is the parent's "13_0". If the
        // parent had only "14_0", both store entries would be returned.
        if (CollUtil.isNotEmpty(filteredFunctionList)) {
            //存在上级 直接为交集
            return filteredFunctionList;
        }
        return storeFunctionList;
    }

    //生成redis保存需要的数据 高级扩展权限内联
    private SysUserFunctionPermission generateUserFunctionPermission(Long userId, CommonFunctionPermission sysFunctionPermission, long timestamp) {
        // Turns a role or user row into a cache entry. An extended action row keeps its value as
        // it is. A normal row is rebuilt from the keywords that appear in their returned form, in
        // TableFunctionType declaration order. A lowercased denial therefore drops out unless the
        // keyword is itself lowercase.
        SysUserFunctionPermission sysUserFunctionPermission = new SysUserFunctionPermission();
        sysUserFunctionPermission.setSysUserId(userId);
        String permissionValue = sysFunctionPermission.getPermissionValue();
        StringBuilder newPermissionValue = new StringBuilder();
        if (sysFunctionPermission.getSysActionId() != null) {
            newPermissionValue.append(permissionValue);
        } else {
            for (TableFunctionType functionType : TableFunctionType.values()) {
                if (permissionValue.contains(functionType.getKeyword())) {
                    newPermissionValue.append(functionType.getKeyword());
                }
            }
        }
        // The property copy runs before the permission value and timestamp are set, so those two
        // values replace whatever the copy brought across.
        BeanUtils.copyProperties(sysFunctionPermission, sysUserFunctionPermission);
        sysUserFunctionPermission.setPermissionValue(newPermissionValue.toString());
        sysUserFunctionPermission.setTimestamp(timestamp);
        return sysUserFunctionPermission;
    }

    /**
     * Clears only the Redis entries of these users; stored rows are left as they are.
     */
    public void removeUserFunctionPermission(List<Long> userIdList) {
        functionPermissionRedisRepository.removeUserFunctionPermission(userIdList);
    }

    //复制用户功能权限
    public List<SysUserFunctionPermission> copyUserFunctionPermission(Long fromUserId, List<Long> destUserIdList) {
        // Builds one new row for each destination user and each source row. Example: 2 users times
        // 3 source rows gives 6 rows. Each gets a fresh id, cleared audit fields and then insert
        // defaults. The rows are returned without being saved here, so the caller must persist
        // them.
        List<SysUserFunctionPermission> srcUserFunctionPermissionList = userFunctionPermissionDbRepository.selectUserFunctionPermissionList(fromUserId);
        List<SysUserFunctionPermission> newUserFunctionPermissionList = new ArrayList<>();
        // An empty source list or an empty destination list returns an empty list.
        if (CollUtil.isEmpty(srcUserFunctionPermissionList) || CollUtil.isEmpty(destUserIdList)) {
            return newUserFunctionPermissionList;
        }
        destUserIdList.stream().forEach(destUserId -> {
            srcUserFunctionPermissionList.stream().forEach(srcPermission -> {
                SysUserFunctionPermission sysUserFunctionPermission = new SysUserFunctionPermission();
                BeanUtils.copyProperties(srcPermission, sysUserFunctionPermission);
                sysUserFunctionPermission.setId(idSequenceGenerator.generateId(SysUserFunctionPermission.class));
                sysUserFunctionPermission.setCreateTime(null);
                sysUserFunctionPermission.setCreateUserId(null);
                sysUserFunctionPermission.setUpdateTime(null);
                sysUserFunctionPermission.setUpdateUserId(null);
                sysUserFunctionPermission.setSysUserId(destUserId);
                baseDaoInitialService.initialInsertBaseDaoSystemValue(sysUserFunctionPermission);
                newUserFunctionPermissionList.add(sysUserFunctionPermission);
            });
        });
        return newUserFunctionPermissionList;
    }

    //删除用户与角色重复的功能权限
    public void deleteUserRepeatFunctionPermission(Long userId) {
        //1、查询用户角色功能权限
        List<SysUserRoleRelation> userRoleRelationList = sysUserRoleRelationDbRepository.selectUserRoleRelation(userId, null);
        // Without any roles the method returns early, so even "N" user rows are left in place.
        List<Long> sysRoleIdList = userRoleRelationList.stream().map(SysUserRoleRelation::getSysRoleInfoId).collect(Collectors.toList());
        if (CollUtil.isEmpty(sysRoleIdList)) {
            return;
        }
        List<SysFunctionPermission> sysRoleFunctionPermissionList = functionPermissionDbRepository.selectFunctionByRoleUnion(sysRoleIdList);
        sysRoleFunctionPermissionList.stream().forEach(x -> {
            x.setTempId(x.getSysMenuId() + "_" + (x.getSysActionId() == null ? 0L : x.getSysActionId()));
        });
        //2、查询用户所有权限
        List<SysUserFunctionPermission> sysUserFunctionPermissionList = userFunctionPermissionDbRepository.selectFunctionByUserUnion(userId);
        sysUserFunctionPermissionList.stream().forEach(x -> {
            x.setTempId(x.getSysMenuId() + "_" + (x.getSysActionId() == null ? 0L : x.getSysActionId()));
        });
        //3、循环用户所有权限 查找每一个权限角色是否有相同值
        List<SysUserFunctionPermission> conflictPermissionList = new ArrayList<>();
        // A user row is treated as redundant when a role row has the same menu, action and exact
        // value. A row whose value is "N" in either case is also redundant, with or without a
        // matching role row.
        sysUserFunctionPermissionList.forEach(userPermission -> {
            Optional<SysFunctionPermission> userRoleEqualPermission = sysRoleFunctionPermissionList.stream()
                    .filter(rolePermission -> Objects.equals(rolePermission.getSysMenuId(), userPermission.getSysMenuId())
                            && Objects.equals(rolePermission.getSysActionId(), userPermission.getSysActionId())
                            && Objects.equals(rolePermission.getPermissionValue(), userPermission.getPermissionValue()))
                    .findFirst();
            if (userRoleEqualPermission.isPresent()) {
                conflictPermissionList.add(userPermission);
            } else if (StringUtils.equalsIgnoreCase(userPermission.getPermissionValue(), "N")) {
                //单独账号级别权限值为N 与角色权限同样干掉
                conflictPermissionList.add(userPermission);
            }
        });
        log.info("用户冲突权限userId={},冲突权限列表={}", userId, JSON.toJSONString(conflictPermissionList));
        // Matching conflicts against this list by menu and action gives the stored rows to update;
        // the first match is taken, and conflicts with no stored row are skipped.
        List<SysUserFunctionPermission> srcUserFunctionPermissionList = userFunctionPermissionDbRepository.selectUserFunctionPermissionList(userId);
        //循环冲突权限 根据菜单id和action_id找数据库重复数据 干掉数据库数据
        List<SysUserFunctionPermission> toDeletePermissionList = new ArrayList<>();
        conflictPermissionList.stream().forEach(toDeletePermission -> {
            Optional<SysUserFunctionPermission> dbToDeletePermission = srcUserFunctionPermissionList.stream()
                    .filter(userDbPermission -> Objects.equals(userDbPermission.getSysMenuId(), toDeletePermission.getSysMenuId()) && Objects.equals(userDbPermission.getSysActionId(), toDeletePermission.getSysActionId()))
                    .findFirst();
            if (dbToDeletePermission.isPresent()) {
                SysUserFunctionPermission dbPermission = dbToDeletePermission.get();
                // Rows are soft-deleted through the isDelete flag and written in one batch update.
                // The Redis cache is not cleared here.
                dbPermission.setIsDelete(DeleteEnums.DELETEED.getCode());
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(dbPermission);
                toDeletePermissionList.add(dbPermission);
            }
        });
        userFunctionPermissionDbRepository.updateBatchById(toDeletePermissionList);
    }

    public void batchRemoveUserFunctionPermission(List<Long> sysUserIdList) {
        // The audit entry names the current login user as the actor. Then the users' stored rows
        // are deleted, followed by their Redis entries.
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        InnerLog.addLog(loginUserInfo.getUserId(), "批量删除账号级别功能权限", "user_right_delete", loginUserInfo.getUserName(), "用户:" + JSON.toJSONString(sysUserIdList));
        userFunctionPermissionDbRepository.removeUserFunctionPermission(sysUserIdList);
        functionPermissionRedisRepository.removeUserFunctionPermission(sysUserIdList);
    }

    /**
     * Prints the current time, then true and false for whether " " is blank and whether it is
     * empty. The menu ids 2361 and 236 differ, so the final check prints nothing.
     */
    public static void main(String[] args) {
        System.out.println(System.currentTimeMillis());
        String blankValue = " ";
        System.out.println(StringUtils.isBlank(blankValue));
        System.out.println(StringUtils.isEmpty(blankValue));
        SysUserFunctionPermission userFunctionPermission = new SysUserFunctionPermission();
        userFunctionPermission.setSysMenuId(2361L);
        userFunctionPermission.setSysActionId(null);
        SysFunctionPermission sysFunctionPermission = new SysFunctionPermission();
        sysFunctionPermission.setSysMenuId(236L);
        sysFunctionPermission.setSysActionId(null);
        if (Objects.equals(userFunctionPermission.getSysMenuId(), sysFunctionPermission.getSysMenuId()) && Objects.equals(userFunctionPermission.getSysActionId(), sysFunctionPermission.getSysActionId())) {
            System.out.println(11);
        }
    }

}
