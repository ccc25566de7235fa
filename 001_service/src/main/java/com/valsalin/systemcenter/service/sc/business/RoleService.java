/*
 * Manages roles and keeps the per-user permission caches in step with them. It covers role create,
 * update, lookup and paging, enabling, disabling and soft deletion, user-role links, and
 * store-role links. Lookups by role id go through a Redis cache in roleRedisRepository.
 * findRoleById fills that cache, and enableDisableRole and deleteUserRole drop entries from it.
 * Changes that affect what users may do clear those users' cached function, data or
 * sensitive-column permissions, and savePermission or initPermission rebuild them. The logged-in
 * user from the gateway scopes the sub-account role queries, and the permission-cache methods
 * marked @Async run on commonPoolTaskExecutor.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.enums.SensitiveTypeEnum;
import com.valsalin.dynamicform.model.request.DeleteDynamicFormDataRequest;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.BeanConvertUtil;
import com.valsalin.systemcenter.service.sc.business.redis.FunctionPermissionRedisRepository;
import com.valsalin.systemcenter.service.sc.business.redis.RoleRedisRepository;
import com.valsalin.systemcenter.service.sc.enums.DeleteEnums;
import com.valsalin.systemcenter.service.sc.enums.ErrorMessageEnum;
import com.valsalin.systemcenter.service.sc.enums.StatusEnums;
import com.valsalin.systemcenter.service.sc.exception.DataValidateException;
import com.valsalin.systemcenter.web.sc.api.model.vo.role.RolePageVO;
import com.valsalin.systemcenter.web.sc.dao.repository.SysRoleInfoDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysStoreRoleDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserRoleRelationDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysRoleInfo;
import com.valsalin.systemcenter.web.sc.entity.SysStoreRoleRelation;
import com.valsalin.systemcenter.web.sc.entity.SysUser;
import com.valsalin.systemcenter.web.sc.entity.SysUserRoleRelation;
import com.valsalin.systemcenter.web.sc.model.dto.role.ChangeUserRoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleCountDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.RolePageDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.StoreRoleRelationDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.UserRoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.RoleIdInfoDto;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserUpdateDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class RoleService {

    private static final Logger log = LoggerFactory.getLogger(RoleService.class);

    private final SysRoleInfoDbRepository sysRoleInfoDbRepository;

    private final SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository;

    private final BaseDaoInitialService baseDaoInitialService;

    private final GateWayWebAuthService gateWayWebAuthService;

    private final IdSequenceGenerator idSequenceGenerator;

    private final UserFunctionPermissionService userFunctionPermissionService;

    private final UserDataPermissionService userDataPermissionService;

    private final SensitiveColumnService sensitiveColumnService;

    private final FunctionPermissionRedisRepository functionPermissionRedisRepository;

    /**
     * Set by field injection, so unlike the final fields it is assigned only after the constructor
     * runs. Used to resolve users by employee id, by customer id or by id.
     */
    @Autowired
    private SysUserDbRepository sysUserDbRepository;
    /**
     * Access to store-role link rows, used by the save, remove and select store-relation methods
     * below.
     */
    @Autowired
    private SysStoreRoleDbRepository sysStoreRoleDbRepository;

    /**
     * s-游客
     */
    public static final String GUEST_ROLE_NAME = "游客";


    public static final String WHOLE_SALE_ROLE = "批采客户";

    public static final String DROP_SHIPPING_ROLE = "代发客户";

    public static final String WHOLE_SALE_DROP_SHIPPING_ROLE = "批采&代发客户";

    public static final String INTERNAL_ACCOUNT_ROLE = "内部账号";


    private CustomerAdapter customerAdapter;


    /**
     * Role cache keyed by role id, read and filled by findRoleById and cleared by
     * enableDisableRole and deleteUserRole.
     */
    @Autowired
    private RoleRedisRepository roleRedisRepository;

    @Autowired
    public RoleService(SysRoleInfoDbRepository sysRoleInfoDbRepository,
                       SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository,
                       BaseDaoInitialService baseDaoInitialService,
                       GateWayWebAuthService gateWayWebAuthService,
                       IdSequenceGenerator idSequenceGenerator,
                       UserFunctionPermissionService userFunctionPermissionService,
                       UserDataPermissionService userDataPermissionService,
                       SensitiveColumnService sensitiveColumnService,
                       FunctionPermissionRedisRepository functionPermissionRedisRepository
    ) {
        this.sysRoleInfoDbRepository = sysRoleInfoDbRepository;
        this.sysUserRoleRelationDbRepository = sysUserRoleRelationDbRepository;
        this.baseDaoInitialService = baseDaoInitialService;
        this.gateWayWebAuthService = gateWayWebAuthService;
        this.idSequenceGenerator = idSequenceGenerator;
        this.userFunctionPermissionService = userFunctionPermissionService;
        this.userDataPermissionService = userDataPermissionService;
        this.sensitiveColumnService = sensitiveColumnService;
        this.functionPermissionRedisRepository = functionPermissionRedisRepository;
    }


    /**
     * Turns a null login from the gateway into an IllegalArgumentException, so callers such as
     * selectSubAccountRole never see a null user.
     */
    private LoginUserInfo getLoginUserInfo() {
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        if (loginUserInfo == null) {
            log.error("Error.获取用户登录信息失败");
            throw new IllegalArgumentException("获取登录用户信息失败");
        }
        return loginUserInfo;
    }


    /**
     * 选择用户角色list
     */
    public List<Long> selectUserRoleList(Long sysUserId) {

        // The second argument is a role id filter, left null here. enableDisableRole and
        // deleteUserRole make the same call the other way round, with a null user id and a role
        // id.
        List<SysUserRoleRelation> userRoleRelationList = sysUserRoleRelationDbRepository.selectUserRoleRelation(sysUserId, null);
        return userRoleRelationList.stream().map(SysUserRoleRelation::getSysRoleInfoId).collect(Collectors.toList());
    }


    /**
     * 基于用户id获取角色名称
     */
    public List<String> selectUserRoleNameByUserId(Long userId) {
        List<Long> roleList = this.selectUserRoleList(userId);
        // Returns early with a new mutable empty list, so selectRole is never called with an empty
        // id list.
        if (CollUtil.isEmpty(roleList)) {
            return new ArrayList<>();
        }
        List<SysRoleInfo> roleInfoList = sysRoleInfoDbRepository.selectRole(roleList);
        // Names come in the order and number of the rows returned by selectRole, not in the order
        // of the user's relation rows.
        return roleInfoList.stream().map(role -> role.getUserRoleName()).collect(Collectors.toList());
    }


    /**
     * 选择业务员角色
     */
    public RoleIdInfoDto selectNormalSaleManRole(String roleName, Long sysUserId) {
        return sysRoleInfoDbRepository.getByRoleNameAndUserId(roleName, sysUserId);
    }

    /**
     * 保存和修改角色
     */

    public Long saveUpdateRole(RoleDTO roleDTO) throws DataValidateException {
        // Only null or empty names are rejected here, while findRoleByName uses isBlank.
        if (StringUtils.isEmpty(roleDTO.getUserRoleName())) {
            throw new DataValidateException(ErrorMessageEnum.ROLE_NAME_NULL);
        }
        SysRoleInfo sysRole = new SysRoleInfo();
        // The id is copied too, and its presence later decides between insert and update.
        BeanUtils.copyProperties(roleDTO, sysRole);
        sysRole.setUserRoleName(roleDTO.getUserRoleName().trim());
        // A null status becomes ENABLE on updates as well. Saving role 7 with status null
        // therefore writes it back as enabled, even if it was disabled.
        sysRole.setUserRoleStatus(roleDTO.getUserRoleStatus() == null ? StatusEnums.ENABLE.getCode() : roleDTO.getUserRoleStatus());
        // Counts undeleted roles that have the same trimmed name. The ne clause applies only when
        // an id is given, so an update does not clash with its own row. If role 9 is already named
        // "A", renaming role 7 to "A" gives count 1 and ROLE_NAME_EXIST. Saving role 7 under its
        // current name gives 0.
        long count = sysRoleInfoDbRepository.count(Wrappers.<SysRoleInfo>lambdaQuery()
                .eq(SysRoleInfo::getUserRoleName, roleDTO.getUserRoleName().trim())
                .ne(roleDTO.getId() != null, SysRoleInfo::getId, roleDTO.getId())
                .eq(SysRoleInfo::getIsDelete, DeleteEnums.UNDELETED.getCode()));
        if (count > 0) {
            throw new DataValidateException(ErrorMessageEnum.ROLE_NAME_EXIST);
        }
        // Insert-style system values and the undeleted flag are set on inserts only; updates get
        // update-style system values.
        // Without an id, a new one is drawn from the sequence generator before saving. With an id,
        // the row is updated in place.
        if (sysRole.getId() == null){
            baseDaoInitialService.initialInsertBaseDaoSystemValue(sysRole);
            sysRole.setIsDelete(DeleteEnums.UNDELETED.getCode());
            long roleId = idSequenceGenerator.generateId(SysRoleInfo.class);
            sysRole.setId(roleId);
            sysRoleInfoDbRepository.save(sysRole);
        }else {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(sysRole);
            sysRoleInfoDbRepository.updateById(sysRole);
        }
        // Returns the newly drawn id for inserts, or the caller's id for updates.
        return sysRole.getId();
    }

    /**
     * 查询单个 角色
     */
    public RoleDTO findRoleById(Long roleId) throws DataValidateException {
        if (roleId == null) {
            throw new DataValidateException(ErrorMessageEnum.ROLE_ID_NULL);
        }

        //从Redis 中查询角色
        RoleDTO redisRole = roleRedisRepository.selectRole(roleId);
        // A cache hit is returned as is. The deleted and disabled checks below run only on a miss,
        // so correctness relies on enableDisableRole and deleteUserRole dropping the entry when
        // those states change.
        if (redisRole != null) {
            return redisRole;
        }

        SysRoleInfo sysRoleInfo = sysRoleInfoDbRepository.getById(roleId);
        // Missing, deleted and disabled roles all give ROLE_NOT_EXIST. Only a role that passes this
        // check is written to the cache.
        if (sysRoleInfo == null || Objects.equals(DeleteEnums.DELETEED.getCode(), sysRoleInfo.getIsDelete())
                || StatusEnums.DISABLE.getCode().equals(sysRoleInfo.getUserRoleStatus())) {
            throw new DataValidateException(ErrorMessageEnum.ROLE_NOT_EXIST);
        }

        RoleDTO roleDTO = new RoleDTO();
        BeanUtils.copyProperties(sysRoleInfo, roleDTO);

        //作为缓存
        roleRedisRepository.saveUserInfoRedis(roleDTO);
        return roleDTO;
    }


    /**
     * 查询单个 角色 通过角色名称
     */
    public RoleDTO findRoleByName(String roleName) {
        // Unlike findRoleById, there is no cache here, and the result is never cached.
        if (StringUtils.isBlank(roleName)) {
            throw new DataValidateException(ErrorMessageEnum.ROLE_NAME_NULL);
        }
        SysRoleInfo sysRoleInfo = sysRoleInfoDbRepository.getRoleInfoByRoleName(roleName);
        // Only the status is tested. Whether deleted rows are excluded is left to
        // getRoleInfoByRoleName.
        if (sysRoleInfo == null || StatusEnums.DISABLE.getCode().equals(sysRoleInfo.getUserRoleStatus())) {
            throw new DataValidateException(ErrorMessageEnum.ROLE_NOT_EXIST);
        }

        RoleDTO roleDTO = new RoleDTO();
        BeanUtils.copyProperties(sysRoleInfo, roleDTO);
        return roleDTO;
    }

    /**
     * 查询启用的角色列表 通过角色名称
     */
    public List<RoleDTO> findRole(String roleName) {
        if (StringUtils.isBlank(roleName)) {
            throw new DataValidateException(ErrorMessageEnum.ROLE_NAME_NULL);
        }
        // Can return several enabled roles with this name. An empty result is raised as
        // ROLE_NOT_EXIST rather than returned as an empty list.
        List<SysRoleInfo> sysRoleInfoList = sysRoleInfoDbRepository.selectRoleByNameType(roleName, StatusEnums.ENABLE.getCode());
        if (CollUtil.isEmpty(sysRoleInfoList)) {
            throw new DataValidateException(ErrorMessageEnum.ROLE_NOT_EXIST);
        }

        List<RoleDTO> roleDTOList = BeanConvertUtil.convertList(sysRoleInfoList, RoleDTO.class);
        return roleDTOList;
    }

    /**
     * 根据角色ID 启用/禁用角色
     */
    public void batchEnableDisableRole(List<Long> roleIdList, Integer userRoleStatus) {

        // Each id is handled in turn by enableDisableRole. An exception for one id stops the loop,
        // and roles earlier in the list keep their new status unless an outer transaction rolls
        // them back.
        roleIdList.stream().forEach((roleId) -> {
            RoleDTO roleDTO = new RoleDTO();
            // enableDisableRole reads the role id from dataId, not from id.
            roleDTO.setDataId(roleId);
            roleDTO.setUserRoleStatus(userRoleStatus);
            enableDisableRole(roleDTO);
        });
    }


    /**
     * 根据角色ID 启用/禁用角色
     */
    public void enableDisableRole(RoleDTO roleDTO) {
        // Only undeleted roles match, so a soft-deleted id raises ROLE_NOT_EXIST.
        SysRoleInfo sysRoleInfo = sysRoleInfoDbRepository.getOne(Wrappers.<SysRoleInfo>lambdaQuery()
                .eq(SysRoleInfo::getId, roleDTO.getDataId())
                .eq(SysRoleInfo::getIsDelete, DeleteEnums.UNDELETED.getCode()));
        if (sysRoleInfo == null) {
            throw new DataValidateException(ErrorMessageEnum.ROLE_NOT_EXIST);
        }

        // A status that is neither ENABLE nor DISABLE changes nothing on the row, yet the row is
        // still rewritten and its cache entry dropped.
        if (StatusEnums.ENABLE.getCode().equals(roleDTO.getUserRoleStatus())) {
            sysRoleInfo.setUserRoleStatus(StatusEnums.ENABLE.getCode());
        } else if (StatusEnums.DISABLE.getCode().equals(roleDTO.getUserRoleStatus())) {
            Long roleUserRelationCount = sysUserRoleRelationDbRepository.selectRoleUserRelationCount(roleDTO.getDataId());
            // A role still linked to any user cannot be disabled. For example, a count of 1 raises
            // ROLE_EXIST_NO_STOP before anything is written.
            if (roleUserRelationCount > 0) {
                throw new DataValidateException(ErrorMessageEnum.ROLE_EXIST_NO_STOP);
            }
            sysRoleInfo.setUserRoleStatus(StatusEnums.DISABLE.getCode());

            //禁用角色后，要移除用户拥有的权限值。
            List<SysUserRoleRelation> userRoleRelationList = sysUserRoleRelationDbRepository.selectUserRoleRelation(null, roleDTO.getDataId());
            if (CollUtil.isNotEmpty(userRoleRelationList)) {
                // Users still holding the role get their cached permissions cleared so they are
                // rebuilt without it.
                List<Long> userIdList = userRoleRelationList.stream().map(SysUserRoleRelation::getSysUserInfoId).collect(Collectors.toList());
                removeRedisPermission(userIdList);
            }
        }
        // The database is updated first and the cache entry is dropped after, so the next
        // findRoleById reloads the new state and applies its disabled check.
        sysRoleInfoDbRepository.updateById(sysRoleInfo);
        roleRedisRepository.deleteRole(sysRoleInfo.getId());
    }


    /**
     * 保存用户和角色关系
     */
    public void saveUpdateUserRole(UserUpdateDTO userUpdateDTO) {
        // Passes the user id and its role ids straight to the repository. No permission cache is
        // cleared here.
        sysUserRoleRelationDbRepository.saveUserRoleRelation(userUpdateDTO.getId(), userUpdateDTO.getRoleId());
    }

    /**
     * 删除角色
     */

    public void deleteUserRole(DeleteDynamicFormDataRequest deleteDynamicFormDataRequest) {

        // A missing jsonData or an empty id list is rejected before any lookup.
        if (deleteDynamicFormDataRequest.getJsonData() == null || CollUtil.isEmpty(deleteDynamicFormDataRequest.getJsonData().getIds())) {
            throw new DataValidateException("参数错误");
        }
        StringBuilder resultBuilder = new StringBuilder();
        List<Long> roleIds = deleteDynamicFormDataRequest.getJsonData().getIds();
        // First pass checks every id before anything is deleted. With ids [3, 5] and only role 5
        // linked to users, a message naming role 5 is raised and role 3 stays as it is.
        roleIds.forEach(roleId -> {
            //已关联账号的角色不能删除
            List<SysUserRoleRelation> userRoleRelationList = sysUserRoleRelationDbRepository.selectUserRoleRelation(null, roleId);
            SysRoleInfo roleInfo = sysRoleInfoDbRepository.getById(roleId);
            if (CollUtil.isNotEmpty(userRoleRelationList)) {
                resultBuilder.append("[" + roleInfo.getUserRoleName() + "]角色下已关联账号无法删除,");
            }
        });
        if (StringUtils.isNotBlank(resultBuilder)) {
            // subBefore with isLastSeparator true keeps the text before the last comma, which
            // strips the trailing comma added after each message.
            throw new IllegalArgumentException(StrUtil.subBefore(resultBuilder, ",", true));
        }
        List<Long> userIdList = new ArrayList<>();

        // Soft delete: the row stays and only isDelete is set. The cache entry is dropped so
        // findRoleById rejects the role on its next database read.
        for (Long roleId : roleIds) {
            SysRoleInfo roleInfo = sysRoleInfoDbRepository.getById(roleId);
            roleInfo.setIsDelete(DeleteEnums.DELETEED.getCode());
            sysRoleInfoDbRepository.updateById(roleInfo);
            roleRedisRepository.deleteRole(roleId);
        }
    }

    /**
     * 分页查询角色
     */
    public PageResponse<RolePageDTO> selectRoleByPage(RoleDTO roleDTO) {

        // The mapper fills the page's total while running the query, so total, pages, size and
        // current are read from page only after the query.
        Page<RolePageDTO> page = new Page<>(roleDTO.getPageNum(), roleDTO.getPageSize());
        List<RolePageDTO> resultList = sysRoleInfoDbRepository.selectConditionRole(page, roleDTO);
        return new PageResponse<>(resultList, page.getTotal(), (int) page.getPages(), page.getSize(), page.getCurrent());
    }

    /**
     * 分页查询
     */
    public PageResponse<UserRoleDTO> selectUserRoleByPage(UserRoleDTO roleDTO) {

        // Same paging pattern as selectRoleByPage: the page's counters are read after the query
        // has filled them.
        Page<UserRoleDTO> page = new Page<>(roleDTO.getPageNum(), roleDTO.getPageSize());
        List<UserRoleDTO> resultList = sysRoleInfoDbRepository.selectUserRole(page, roleDTO);
        return new PageResponse<>(resultList, page.getTotal(), (int) page.getPages(), page.getSize(), page.getCurrent());
    }

    /**
     * 按角色类型查询角色列表
     */
    public List<RolePageVO> selectRole(RoleDTO roleDTO) {

        List<Integer> roleTypeList = new ArrayList<>();
        // A single-element type list, which holds null if no roleType is given.
        roleTypeList.add(roleDTO.getRoleType());

        List<SysRoleInfo> sysRoleInfoList = sysRoleInfoDbRepository.selectRoleByType(roleTypeList);
        List<RolePageVO> result = new ArrayList<>();
        // Only the name and id are copied into each VO. Without matches, an empty list is
        // returned.
        if (CollUtil.isNotEmpty(sysRoleInfoList)) {
            sysRoleInfoList.stream().forEach(x -> {
                RolePageVO vo = new RolePageVO();
                vo.setRoleName(x.getUserRoleName());
                vo.setId(x.getId());
                result.add(vo);
            });
        }
        return result;
    }

    /**
     * 查询当前登录用户所属的子账号角色列表
     */
    public List<RolePageVO> selectSubAccountRole(RoleDTO roleDTO) {

        LoginUserInfo loginUserInfo = getLoginUserInfo();
        // Scoped to roles whose owner is the current user, further filtered by the name,
        // description and type from the request.
        List<SysRoleInfo> belongUserRoleList = sysRoleInfoDbRepository.selectByBelongUserId(loginUserInfo.getUserId(), roleDTO.getUserRoleName(), roleDTO.getUserRoleDesc(), roleDTO.getRoleType());
        List<RolePageVO> result = new ArrayList<>();
        belongUserRoleList.stream().forEach(x -> {
            RolePageVO vo = new RolePageVO();
            vo.setRoleName(x.getUserRoleName());
            vo.setId(x.getId());
            vo.setRoleType(x.getRoleType());
            vo.setBelongUserId(x.getBelongUserId());
            vo.setUserRoleDesc(x.getUserRoleDesc());
            result.add(vo);
        });

        return result;
    }

    public RoleCountDTO selectRoleCount(RoleDTO roleDTO) {

        LoginUserInfo loginUserInfo = getLoginUserInfo();
        List<SysRoleInfo> belongUserRoleList = sysRoleInfoDbRepository.selectByBelongUserId(loginUserInfo.getUserId(), roleDTO.getUserRoleName(), roleDTO.getUserRoleDesc(), roleDTO.getRoleType());
        RoleCountDTO resultDTO = new RoleCountDTO();
        // Roles of any other type are counted in neither total. For example, 3 system roles, 2
        // custom roles and 1 of another type give counts 3 and 2.
        Long systemCount = belongUserRoleList.stream().filter(x -> Objects.equals(x.getRoleType(), SysRoleInfoDbRepository.SUB_ACCOUNT_SYSTEM_ROLE_TYPE)).count();
        Long customCount = belongUserRoleList.stream().filter(x -> Objects.equals(x.getRoleType(), SysRoleInfoDbRepository.SUB_ACCOUNT_CUSTOM_ROLE_TYPE)).count();
        resultDTO.setSystemRoleCount(systemCount);
        resultDTO.setCustomRoleCount(customCount);
        return resultDTO;
    }

    /**
     * Runs on commonPoolTaskExecutor when called through the Spring proxy, so callers do not wait
     * for the rebuild.
     */
    @Async("commonPoolTaskExecutor")
    public void savePermission(List<Long> userIdList, Map<Long, List<Long>> roleMap) {
        log.info("savePermission.start.userIdList={}", JSONObject.toJSONString(userIdList));
        //先清空上一次的权限值
        removeRedisPermission(userIdList);
        userIdList.forEach(userId -> {
            // A user missing from roleMap gets a null role list, which is passed on as is.
            List<Long> roleList = roleMap.get(userId);

            //保存功能权限
            userFunctionPermissionService.saveUserFunctionPermissionValue(userId, null, roleList, false);
            //保存数据权限
            userDataPermissionService.saveUserDataPermission(userId, roleList, false);

            //保存非敏感字段权限
            sensitiveColumnService.saveSensitiveColumnRedisDataByUser(userId, roleList, SensitiveTypeEnum.DEFAULT_SENSITIVE.getType(), false);
        });
        log.info("savePermission.end");
    }


    /**
     * Unlike savePermission, nothing is cleared first, and three sensitive-column types are
     * written instead of only the default one.
     */
    @Async("commonPoolTaskExecutor")
    public void initPermission(SysUser sysUser, List<Long> roleList) {
        log.info("initPermission.start.userIdList={}", JSONObject.toJSONString(sysUser.getId()));
        //保存功能权限
        userFunctionPermissionService.saveUserFunctionPermissionValue(sysUser.getId(), null, roleList, true);
        //保存数据权限
        userDataPermissionService.saveUserDataPermission(sysUser.getId(), roleList, true);
        //保存非敏感字段权限
        sensitiveColumnService.saveSensitiveColumnRedisDataByUser(sysUser.getId(), roleList, SensitiveTypeEnum.DEFAULT_SENSITIVE.getType(), true);
        //保存接口版敏感字段权限
        sensitiveColumnService.saveSensitiveColumnRedisDataByUser(sysUser.getId(), roleList, SensitiveTypeEnum.DES_SENSITIVE.getType(), true);
        sensitiveColumnService.saveSensitiveColumnRedisDataByUser(sysUser.getId(), roleList, SensitiveTypeEnum.EXPORT_DES_SENSITIVE.getType(), true);
        log.info("initPermission.end.userIdList={}", JSONObject.toJSONString(sysUser.getId()));
    }



    /**
     * Runs synchronously, one employee at a time, and rebuilds data permissions only. A null or
     * empty list returns TRUE without any work.
     */
    public Boolean reloadUserDataPermission(List<Long> employeeIdList) {
        if (CollUtil.isNotEmpty(employeeIdList)) {
            employeeIdList.stream().forEach(employeeId -> {
                SysUser sysUser = sysUserDbRepository.getByEmployeeId(employeeId);
                if (sysUser == null) {
                    // A missing account stops the loop. Employees handled before it already have
                    // their data permissions rebuilt.
                    throw new IllegalArgumentException("账号不存在");
                }

                if (log.isDebugEnabled()) {
                    log.debug("RoleService.reloadUserDataPermission.userId={},userName={}", sysUser.getId(), sysUser.getUserName());
                }
                //查询用户下的角色列表
                List<Long> userRoleList = selectUserRoleList(sysUser.getId());
                //保存数据权限
                userDataPermissionService.saveUserDataPermission(sysUser.getId(), userRoleList, false);
            });
        }
        return Boolean.TRUE;
    }

    /**
     * Clears function and data permissions and resets only the default sensitive-column type. The
     * other two types written by initPermission are left alone.
     */
    @Async("commonPoolTaskExecutor")
    public void removeRedisPermission(List<Long> userIdList) {
        log.info("removePermission.start.userIdList={}", JSON.toJSONString(userIdList));

        //清空用户功能权限
        userFunctionPermissionService.removeUserFunctionPermission(userIdList);
        //清空用户数据权限
        userDataPermissionService.removeUserDataPermission(userIdList);

        //恢复敏感字段的默认值-后台版
        sensitiveColumnService.removeUserSensitivePermission(userIdList, SensitiveTypeEnum.DEFAULT_SENSITIVE.getType());
        log.info("removePermission.end");
    }


    public void removeRedisFunctionPermission(List<Long> roleIdList) {
        log.info("removeRedisFunctionPermission.start.roleIdList={}", JSON.toJSONString(roleIdList));
        List<SysUserRoleRelation> sysUserRoleRelationList = sysUserRoleRelationDbRepository.selectByRoleIdList(roleIdList);
        if (CollUtil.isNotEmpty(sysUserRoleRelationList)) {
            // distinct clears each user once, even when linked to several of the given roles. For
            // example, roles [1, 2] both linked to user 10 give [10].
            List<Long> userIdList = sysUserRoleRelationList.stream().map(x -> x.getSysUserInfoId()).distinct().collect(Collectors.toList());
            //清空用户功能权限
            userFunctionPermissionService.removeUserFunctionPermission(userIdList);
            log.info("removeRedisFunctionPermission.end.roleIdList={},userIdList={}", JSON.toJSONString(roleIdList), JSON.toJSONString(userIdList));
        }
    }

    /**
     * 初始化数据权限值
     */
    public void initDataPermission(Long userId, List<Long> roleList) {
        //保存数据权限
        userDataPermissionService.saveUserDataPermission(userId, roleList, false);
    }

    /**
     * 追加用户和角色关系
     *
     * @param userIdList 用户id
     * @param roleIdList 要新增的角色
     * @return 是否插入成功
     */
    public boolean appendUserRoleRelation(List<Long> userIdList, List<Long> roleIdList) {
        // Only the user list is checked. An empty or null role list is passed to the repository
        // unchanged.
        if (CollUtil.isEmpty(userIdList)){
            return false;
        }
        sysUserRoleRelationDbRepository.appendUserRoleRelation(userIdList, roleIdList);
        return true;
    }

    /**
     * 为当前用户增加默认的用户角色
     *
     * @param sysUserId 用户ID
     * @param roleName  默认角色
     */
    private boolean addDefaultRole(Long sysUserId, String roleName) {

        //根据角色名称查询角色
        List<RoleDTO> roleDTOList = findRole(roleName);

        // Keeps only the matching roles the user does not yet hold, so repeated calls add no
        // duplicate links. findRole has already thrown if no enabled role has this name.
        List<Long> roleIdList = new ArrayList<>();
        for (RoleDTO roleDTO : roleDTOList) {

            List<SysUserRoleRelation> userRoleRelationList = sysUserRoleRelationDbRepository.selectUserRoleRelation(sysUserId, roleDTO.getId());
            if (CollUtil.isEmpty(userRoleRelationList)) {
                roleIdList.add(roleDTO.getId());
            }
        }

        List<Long> userIdList = new ArrayList<>();
        userIdList.add(sysUserId);
        // Returns true only when at least one link was appended.
        if (CollUtil.isNotEmpty(roleIdList)) {
            //追加用户尚未拥有的角色
            sysUserRoleRelationDbRepository.appendUserRoleRelation(userIdList, roleIdList);
            return true;
        }
        return false;
    }

    public RoleDTO saveStoreRoleRelation(StoreRoleRelationDTO storeRoleRelationDTO) {

        // Hutool's Assert.isTrue throws IllegalArgumentException with the given message when
        // either id is missing.
        Assert.isTrue(!Objects.isNull(storeRoleRelationDTO.getSysRoleId()), "角色不能为空");
        Assert.isTrue(!Objects.isNull(storeRoleRelationDTO.getStoreId()), "店铺不能为空");

        // Fails before any write if the role is missing, deleted or disabled. On a cache miss it
        // also caches the role.
        RoleDTO roleDTO = findRoleById(storeRoleRelationDTO.getSysRoleId());

        List<SysStoreRoleRelation> relationList = new ArrayList<>();
        StoreRoleRelationDTO existsStoreRoleRelationDTO = selectStoreRoleRelationByStoreId(storeRoleRelationDTO.getStoreId());

        // An existing live link returns at once, with no write, no log entry and no cache
        // clearing. This makes repeated calls harmless.
        if (CollUtil.isNotEmpty(existsStoreRoleRelationDTO.getRoleIdList()) && CollUtil.contains(existsStoreRoleRelationDTO.getRoleIdList(), storeRoleRelationDTO.getSysRoleId())) {
            return roleDTO;
        }

        SysStoreRoleRelation relation = new SysStoreRoleRelation();
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(relation);
        // The new link gets its own id from the sequence generator.
        Long relationId = idSequenceGenerator.generateId(SysStoreRoleRelation.class);
        relation.setStoreId(storeRoleRelationDTO.getStoreId());
        relation.setSysRoleId(storeRoleRelationDTO.getSysRoleId());
        relation.setId(relationId);
        relationList.add(relation);

        sysStoreRoleDbRepository.saveStoreRoleRelation(relationList, storeRoleRelationDTO.getStoreId());

        // Audit entry keyed by store id, recording the linked role id as the new value.
        InnerLog.addLog(storeRoleRelationDTO.getStoreId(), "添加店铺权限", "sys_store_role_relation", "", storeRoleRelationDTO.getSysRoleId().toString());

        List<Long> roleIdList = new ArrayList<>();
        roleIdList.add(storeRoleRelationDTO.getSysRoleId());

        // Users holding this role lose their cached function permissions, so these are rebuilt
        // with the new store link taken into account.
        removeRedisFunctionPermission(roleIdList);
        return roleDTO;
    }

    public boolean removeStoreRoleRelation(StoreRoleRelationDTO storeRoleRelationDTO) {

        Assert.isTrue(!Objects.isNull(storeRoleRelationDTO.getStoreId()), "店铺不能为空");

        // The role id may be null here. What the repository does then is up to it.
        sysStoreRoleDbRepository.removeStoreRoleRelation(storeRoleRelationDTO.getStoreId(), storeRoleRelationDTO.getSysRoleId());

        List<Long> roleIdList = new ArrayList<>();
        // Cached function permissions are cleared only when a role id is given.
        if (storeRoleRelationDTO.getSysRoleId() != null) {
            roleIdList.add(storeRoleRelationDTO.getSysRoleId());
            removeRedisFunctionPermission(roleIdList);
        }
        // The log entry is written whether or not a role id was given, and carries empty old and
        // new values.
        InnerLog.addLog(storeRoleRelationDTO.getStoreId(), "删除店铺权限", "sys_store_role_relation", "", "");
        return true;
    }


    /**
     * 查询角色关联的店铺
     */
    public StoreRoleRelationDTO selectStoreRoleRelation(Long sysRoleId) {
        StoreRoleRelationDTO result = new StoreRoleRelationDTO();
        List<SysStoreRoleRelation> storeRoleRelationList = sysStoreRoleDbRepository.selectStoreRoleRelation(sysRoleId);
        List<Long> storeList = new ArrayList<>();
        if (CollUtil.isNotEmpty(storeRoleRelationList)) {
            // Rows whose isDelete is not 0 are dropped in memory. The result always holds a list,
            // empty when nothing matches.
            storeList = storeRoleRelationList.stream().filter(x -> x.getIsDelete().intValue() == 0).map(SysStoreRoleRelation::getStoreId).collect(Collectors.toList());
        }
        result.setStoreIdList(storeList);
        return result;
    }

    /**
     * 查询店铺关联的角色
     */
    public StoreRoleRelationDTO selectStoreRoleRelationByStoreId(Long storeId) {
        StoreRoleRelationDTO result = new StoreRoleRelationDTO();
        List<SysStoreRoleRelation> storeRoleRelationList = sysStoreRoleDbRepository.selectStoreRoleRelationByStoreId(storeId);
        List<Long> roleIdList = new ArrayList<>();
        if (CollUtil.isNotEmpty(storeRoleRelationList)) {
            // Same in-memory filter by isDelete. saveStoreRoleRelation relies on this list to skip
            // links that already exist.
            roleIdList = storeRoleRelationList.stream().filter(x -> x.getIsDelete().intValue() == 0).map(SysStoreRoleRelation::getSysRoleId).collect(Collectors.toList());
        }

        result.setRoleIdList(roleIdList);
        return result;
    }




    /**
     * 转换用户角色
     */
    public boolean changeUserRole(ChangeUserRoleDTO changeUserRoleDTO) {

        // The role name must be non-blank after trimming.
        Assert.isTrue(StringUtils.isNotBlank(StringUtils.trim(changeUserRoleDTO.getRoleName())), "请指定需要赋予用户角色的角色名称");

        if (changeUserRoleDTO.getUserId() == null && changeUserRoleDTO.getCustomerId() == null) {
            throw new IllegalArgumentException("请指定需要赋予角色的用户");
        }

        SysUser sysUser = null;

        // When both ids are given, the customer id decides which user is used. For example,
        // customerId 8 with userId 3 resolves through customer 8 and ignores 3.
        if (changeUserRoleDTO.getCustomerId() != null) {
            sysUser = sysUserDbRepository.selectUserByCustomerId(changeUserRoleDTO.getCustomerId());
        } else if (changeUserRoleDTO.getUserId() != null) {
            sysUser = sysUserDbRepository.getById(changeUserRoleDTO.getUserId());
        }

        Assert.isTrue(sysUser != null, "未找到要赋予角色的用户");

        // The public DTO form ends here, and the actual role change is done by the name-and-id
        // overload below.
        this.changeUserRole(changeUserRoleDTO.getRoleName(), sysUser.getId());

        return true;
    }

    public void changeUserRole(String roleName, Long sysUserId) {
        // Throws if no role has this name or if that role is disabled, before any link is saved.
        RoleDTO roleDTO = this.findRoleByName(roleName);

        List<Long> roleIdList = new ArrayList<>();
        roleIdList.add(roleDTO.getId());

        List<Long> userIdList = new ArrayList<>();
        userIdList.add(sysUserId);

        // Saves a one-element role list for the user.
        sysUserRoleRelationDbRepository.saveUserRoleRelation(sysUserId, roleIdList);

        // Only function-permission caches are cleared here, unlike removeRedisPermission, which
        // also clears data and sensitive-column entries.
        userFunctionPermissionService.removeUserFunctionPermission(userIdList);
    }

    /**
     * 查询所有角色列表
     */
    public List<SysRoleInfo> selectAllRole() {
        // Returns whatever selectRoleList yields, without the status or delete filtering done by
        // the single-role lookups.
        return sysRoleInfoDbRepository.selectRoleList();
    }

    public static void main(String[] args) {

    }

}
