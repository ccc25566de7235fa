/*
 * Handles the account lifecycle of SysUser rows: platform login with failure counting and locking,
 * unlocking driven by OA approval results, creating and syncing BA and customer accounts, and
 * binding WeChat mini program, official account and Alipay identities. Account data lives in the
 * database through SysUserDbRepository. UserRedisRepository holds the per-platform login info
 * keyed by login-from code and user name, plus the failed-login counter, customer info and the
 * default mall user. login writes the login entry, synUserInfo2UserInfoRedis refreshes or deletes
 * existing entries, and validateUserToken prunes entries whose accounts are gone, disabled or
 * locked. Phones go through encryptPhone before being stored or compared.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.IdUtil;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.binarywang.wx.miniapp.bean.WxMaJscode2SessionResult;
import cn.binarywang.wx.miniapp.bean.WxMaPhoneNumberInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipaySystemOauthTokenRequest;
import com.alipay.api.response.AlipaySystemOauthTokenResponse;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.security.encrypt.config.EncryptConfig;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.systemcenter.service.config.AlipayConfig;
import com.valsalin.systemcenter.service.redis.RedisNamespace;
import com.valsalin.systemcenter.service.sc.business.redis.AlipayRedisRepository;
import com.valsalin.systemcenter.service.sc.business.redis.UserRedisRepository;
import com.valsalin.systemcenter.service.sc.config.SCConfig;
import com.valsalin.systemcenter.service.sc.enums.ErrorMessageEnum;
import com.valsalin.systemcenter.service.sc.enums.LoginFromType;
import com.valsalin.systemcenter.service.sc.enums.UserLockEnums;
import com.valsalin.systemcenter.service.sc.enums.UserStatusEnums;
import com.valsalin.systemcenter.service.sc.enums.UserTypeEnums;
import com.valsalin.systemcenter.service.sc.exception.DataValidateException;
import com.valsalin.systemcenter.service.sc.util.RedisKeyUtils;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.MiniUserVO;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;
import com.valsalin.systemcenter.web.sc.dao.repository.SysCustomerUserDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserStoreDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysCustomerUser;
import com.valsalin.systemcenter.web.sc.entity.SysUser;
import com.valsalin.systemcenter.web.sc.entity.SysUserStore;
import com.valsalin.systemcenter.web.sc.model.dto.EmployeeDepartmentDTO;
import com.valsalin.systemcenter.web.sc.model.dto.constants.CommonConstants;
import com.valsalin.systemcenter.web.sc.model.dto.user.AlipayUserBindDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.DefaultMallUser;
import com.valsalin.systemcenter.web.sc.model.dto.user.MiniUserBindDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.MiniUserDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserActivateDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserCustomerDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserLoginDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserLoginResDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserPageDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStatusDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStoreDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserUpdateDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户服务：登录、锁定/解锁、公众号绑定、密码过期与登录信息校验
 */
@Service
public class UserService {

    private static final Logger log = LoggerFactory.getLogger(UserService.class);

    @Autowired
    private SysUserDbRepository sysUserDbRepository;

    @Autowired
    private SysUserStoreDbRepository sysUserStoreDbRepository;

    /**
     * Holds login info per platform and user name, the failed-login counter, per-user customer
     * info and the default mall user.
     */
    @Autowired
    private UserRedisRepository userRedisRepository;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    /**
     * Supplies loginTryTime, the default password and the scan count used when listing redis keys.
     */
    @Autowired
    private SCConfig scConfig;

    @Autowired
    private RoleService roleService;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    /**
     * Provides the key that encryptPhone uses.
     */
    @Autowired
    private EncryptConfig encryptConfig;

    @Autowired
    private SysCustomerUserDbRepository sysCustomerUserDbRepository;

    /**
     * Fetches customer records and the customers a user may see.
     */
    @Autowired
    private CustomerAdapter customerAdapter;

    /**
     * Looks up employee info and the salesmen of a department.
     */
    @Autowired
    private MgtAdapter mgtAdapter;

    @Autowired
    private WxMaService wxMaService;

    /**
     * Stores the Alipay oauth response per app id and Alipay user.
     */
    @Autowired
    private AlipayRedisRepository alipayRedisRepository;

    @Autowired
    private AlipayConfig alipayConfig;

    /**
     * 支付宝授权码换取用户 id 的接口
     */
    private static final String ALIPAY_OAUTH_TOKEN_METHOD = "alipay.system.oauth.token";

    /**
     * This scope is stored with the saved token only; the token request itself does not set a
     * scope.
     */
    private static final String ALIPAY_SCOPE = "auth_base";

    /**
     * 根据用户id查询未删除的用户，没有返回null
     */
    public UserVO selectByUserId(Long sysUserId) {
        // The repository applies the not-deleted filter.
        SysUser sysUser = sysUserDbRepository.selectByUserId(sysUserId);
        if (sysUser == null) {
            return null;
        }
        return BeanUtil.copyProperties(sysUser, UserVO.class);
    }

    /**
     * 根据用户id和用户类型查询未删除的用户，类型不符返回null
     */
    public UserVO selectByUserId(Long sysUserId, UserTypeEnums userType) {
        UserVO userVO = selectByUserId(sysUserId);
        // userType is dereferenced only when a user is found, and a user whose type code differs
        // is treated as not found.
        return userVO == null || !Objects.equals(userVO.getType(), userType.getCode()) ? null : userVO;
    }

    /**
     * 查询所有未删除用户
     */
    public List<SysUser> selectAllUser() {
        return sysUserDbRepository.selectAllUser();
    }

    /**
     * 当前登录用户在该平台登录时选择的门店；登录信息中没有门店时取用户绑定的第一个门店，都没有返回null
     */
    public Long getLoginUserStoreId(LoginFromType loginFromType) {
        // Without a logged-in user or a platform there is no session to read, so the result is
        // null.
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        if (loginUserInfo == null || loginFromType == null) {
            return null;
        }
        // The store chosen at login is read from the platform's login entry first, keyed by
        // platform code and user name.
        UserLoginResDTO loginResDTO = userRedisRepository.readUserInfoRedis(loginFromType.getCode(), loginUserInfo.getUserName());
        if (loginResDTO != null && loginResDTO.getStoreId() != null) {
            return loginResDTO.getStoreId();
        }
        // The fallback reads the database. Which store counts as first depends on the order the
        // repository returns them in.
        List<SysUserStore> userStoreList = sysUserStoreDbRepository.selectUserStoreListByUserId(loginUserInfo.getUserId());
        if (CollUtil.isEmpty(userStoreList)) {
            return null;
        }
        return userStoreList.get(0).getCusStoreId();
    }

    /**
     * 账号登录：校验账号、平台、锁定、停用和密码（密码按存储形式比较，连续错误达到 loginTryTime 次锁定账号），
     * 成功后把登录信息写入 redis（yifei:login:user_name:{loginFrom}:{userName}）并返回。
     * jh_udysm_qksj_xvf 为 true 时不校验密码（后台任务以用户身份登录）。
     */
    public UserLoginResDTO login(String loginFrom, UserLoginDTO userLoginDTO) {
        // Checks run in a fixed order: existence, platform type, lock, status, then password. A
        // locked or disabled account never reaches the password check, so it never adds to the
        // failure count.
        SysUser sysUser = sysUserDbRepository.findByUserName(userLoginDTO.getUserName());
        if (sysUser == null) {
            throw new DataValidateException(ErrorMessageEnum.ACCOUNT_IS_NULL);
        }
        // LoginFromType maps the platform code to the user type allowed on it, so an account of
        // another type cannot log in there.
        if (!Objects.equals(sysUser.getType(), LoginFromType.getUserType(loginFrom))) {
            throw new DataValidateException(ErrorMessageEnum.ACCOUNT_NO_PERMISSION);
        }
        if (Boolean.TRUE.equals(sysUser.getIsLock())) {
            // unLockOaId encodes the unlock state: UNLOCK_DENY means the OA request was rejected,
            // any other non-blank value means a request is in progress, and blank means the
            // account is simply locked.
            if (StringUtils.equals(UserLockEnums.UNLOCK_DENY.name(), sysUser.getUnLockOaId())) {
                throw new DataValidateException(ErrorMessageEnum.ACCOUNT_IS_UNLOCK_DENY);
            }
            if (StringUtils.isNotBlank(sysUser.getUnLockOaId())) {
                throw new DataValidateException(ErrorMessageEnum.ACCOUNT_IS_UNLOCK_APPLYING);
            }
            throw new DataValidateException(ErrorMessageEnum.ACCOUNT_IS_LOCK);
        }
        if (!Objects.equals(sysUser.getStatus(), UserStatusEnums.ENABLE.getCode())) {
            throw new DataValidateException(ErrorMessageEnum.ACCOUNT_STOP);
        }
        // Only an explicit TRUE skips the password; null or false still checks it. When the check
        // is skipped, the failure counter, last login time and failed-times column are left as
        // they are.
        boolean checkPassword = !Boolean.TRUE.equals(userLoginDTO.getJh_udysm_qksj_xvf());
        if (checkPassword) {
            // The incoming password is compared as-is with the stored value. loginFailed always
            // throws, so the lines below this branch run only when the passwords match.
            if (!StringUtils.equals(userLoginDTO.getPassword(), sysUser.getPassword())) {
                loginFailed(sysUser);
            }
            // A successful login clears the redis counter and resets the database column, so the
            // next failure starts counting again from 1.
            userRedisRepository.deleteUserLoginTryTimesKey(sysUser.getUserName());
            sysUserDbRepository.update(Wrappers.<SysUser>lambdaUpdate()
                    .set(SysUser::getLastLoginTime, new Date())
                    .set(SysUser::getLoginFailedTimes, 0)
                    .eq(SysUser::getId, sysUser.getId()));
        }

        UserLoginResDTO loginResDTO = new UserLoginResDTO();
        loginResDTO.setId(sysUser.getId());
        // id and userId both carry the account id.
        loginResDTO.setUserId(sysUser.getId());
        loginResDTO.setUserName(sysUser.getUserName());
        loginResDTO.setLoginFrom(loginFrom);
        // Each login issues a new random token and stores it under the platform code and user
        // name.
        loginResDTO.setToken(IdUtil.fastSimpleUUID());
        copyLoginInfo(sysUser, loginResDTO);
        userRedisRepository.saveUserInfoRedis(loginFrom, sysUser.getUserName(), loginResDTO);
        return loginResDTO;
    }

    /**
     * 用户信息写到登录信息上（姓名、类型、客户、员工、父账号、是否需改密码）
     */
    private void copyLoginInfo(SysUser sysUser, UserLoginResDTO loginResDTO) {
        // This method is shared by login and synUserInfo2UserInfoRedis, so both fill the same
        // account-derived fields; the token, login platform and store are not touched here.
        loginResDTO.setName(sysUser.getName());
        loginResDTO.setType(sysUser.getType());
        loginResDTO.setCustomerId(sysUser.getCustomerId());
        loginResDTO.setEmployeeId(sysUser.getEmployeeId());
        loginResDTO.setParentUserId(sysUser.getParentUserId());
        loginResDTO.setUpdatePass(sysUser.getUpdatePass());
    }

    /**
     * 密码错误：累加错误次数，达到 loginTryTime 次锁定账号
     */
    private void loginFailed(SysUser sysUser) {
        // The redis counter is the source of truth. For example, with loginTryTime 5 and a stored
        // count of 4, tryTimes becomes 5 and the account is locked.
        Integer tryTimes = userRedisRepository.selectUserLoginTryTimes(sysUser.getUserName()) + 1;
        Integer loginTryTime = scConfig.getLoginTryTime();
        // If loginTryTime is not configured, the account is never locked and the counter keeps
        // growing.
        if (loginTryTime != null && tryTimes >= loginTryTime) {
            // unLockOaId is cleared when locking, so that login reports a plain lock rather than
            // an earlier applying or denied state.
            sysUserDbRepository.update(Wrappers.<SysUser>lambdaUpdate()
                    .set(SysUser::getIsLock, true)
                    .set(SysUser::getLockedTime, new Date())
                    .set(SysUser::getLoginFailedTimes, tryTimes)
                    .set(SysUser::getUnLockOaId, null)
                    .eq(SysUser::getId, sysUser.getId()));
            // The counter is removed on lock, so after an unlock the count restarts from the
            // database-independent value of 0.
            userRedisRepository.deleteUserLoginTryTimesKey(sysUser.getUserName());
            log.info("UserService.login.lock.userName={},tryTimes={}", sysUser.getUserName(), tryTimes);
            throw new DataValidateException(ErrorMessageEnum.ACCOUNT_IS_LOCK);
        }
        // The count is written to both redis and the account row, but only the redis value is read
        // on the next failure.
        userRedisRepository.saveUserLoginTryTimes(sysUser.getUserName(), tryTimes);
        sysUserDbRepository.update(Wrappers.<SysUser>lambdaUpdate()
                .set(SysUser::getLoginFailedTimes, tryTimes)
                .eq(SysUser::getId, sysUser.getId()));
        // Every non-locking failure ends here with the same error whether the account or the
        // password was wrong.
        throw new DataValidateException(ErrorMessageEnum.PASSWORDORACCOUNT_ERROE);
    }

    /**
     * 标记密码超过 dayRange 天未修改的用户需要修改密码，返回标记的用户数
     */
    public Integer refreshUpdatePassFlag(Integer dayRange) {
        // The repository does the update and returns the number of rows it marked.
        return sysUserDbRepository.refreshUpdatePassFlag(dayRange);
    }

    /**
     * 校验 redis 中的 BA 登录信息：用户已删除、停用或锁定的，删除其登录信息
     */
    public void validateUserToken() {
        // A separator is appended so the prefix can be stripped cleanly to leave the user name.
        String prefix = userRedisRepository.buildUserTokenRedisKeyPrefix() + ":";
        String tryTimesPrefix = userRedisRepository.buildUserLoginTryTimesKeyPrefix("");
        // Keys are listed with a prefix scan that fetches scanCount keys per step.
        Set<String> keys = RedisKeyUtils.scanKeyByPrefix(prefix, scConfig.getScanCount());
        int removeCount = 0;
        for (String key : keys) {
            // The failed-login counters share the key space, so they are skipped and only login
            // entries are checked.
            if (StringUtils.startsWith(key, tryTimesPrefix)) {
                continue;
            }
            // The part after the prefix is used as the user name for the database lookup.
            String userName = StringUtils.removeStart(key, prefix);
            SysUser sysUser = sysUserDbRepository.findByUserName(userName);
            if (sysUser == null
                    || !Objects.equals(sysUser.getStatus(), UserStatusEnums.ENABLE.getCode())
                    || Boolean.TRUE.equals(sysUser.getIsLock())) {
                // Only the YUNCAI_BA entry of that user name is deleted.
                userRedisRepository.deleteUserInfoRedis(LoginFromType.YUNCAI_BA.getCode(), userName);
                removeCount++;
            }
        }
        log.info("UserService.validateUserToken.scan={},remove={}", keys.size(), removeCount);
    }

    /**
     * OA 解锁审批结果：同意则解锁账号，拒绝则记录拒绝状态
     */
    public void unLockUser(String processInstanceId, boolean approved) {
        // The OA process id stored on the account is how the approval result is matched to the
        // user; an unknown id is logged and ignored.
        SysUser sysUser = sysUserDbRepository.selectByOaProcessId(processInstanceId);
        if (sysUser == null) {
            log.warn("UserService.unLockUser.userNotFound.processInstanceId={}", processInstanceId);
            return;
        }
        if (approved) {
            // Approval clears every lock-related field and the redis counter, leaving the account
            // in the same state as one that was never locked.
            sysUserDbRepository.update(Wrappers.<SysUser>lambdaUpdate()
                    .set(SysUser::getIsLock, false)
                    .set(SysUser::getLockedTime, null)
                    .set(SysUser::getLoginFailedTimes, 0)
                    .set(SysUser::getUnLockOaId, null)
                    .set(SysUser::getUpdateTime, new Date())
                    .eq(SysUser::getId, sysUser.getId()));
            userRedisRepository.deleteUserLoginTryTimesKey(sysUser.getUserName());
        } else {
            // The account stays locked; the UNLOCK_DENY marker makes login report that the unlock
            // was refused.
            sysUserDbRepository.update(Wrappers.<SysUser>lambdaUpdate()
                    .set(SysUser::getUnLockOaId, UserLockEnums.UNLOCK_DENY.name())
                    .set(SysUser::getUpdateTime, new Date())
                    .eq(SysUser::getId, sysUser.getId()));
        }
        log.info("UserService.unLockUser.userName={},approved={}", sysUser.getUserName(), approved);
    }

    /**
     * 关注公众号：按 unionId 找到用户，保存公众号 openId
     */
    public void updateUserMpOpenId(String unionId, String mpOpenId) {
        // Several non-deleted accounts can share a unionId, and each of them receives the openId.
        List<SysUser> userList = sysUserDbRepository.list(Wrappers.<SysUser>lambdaQuery()
                .eq(SysUser::getUnionId, unionId)
                .eq(SysUser::getIsDelete, CommonConstants.DELETE_NO));
        for (SysUser sysUser : userList) {
            sysUserDbRepository.updateUserMpOpenId(sysUser.getId(), mpOpenId);
        }
    }

    /**
     * 取消关注公众号：清空该 openId
     */
    public void clearMpOpenId(String mpOpenId) {
        // The repository clears the openId on whichever accounts hold it.
        sysUserDbRepository.clearMpOpenId(mpOpenId);
    }

    /**
     * 根据员工id查询未删除的用户，没有返回null
     */
    public UserVO selectByEmployeeId(Long employeeId) {
        SysUser sysUser = sysUserDbRepository.getByEmployeeId(employeeId);
        return sysUser == null ? null : BeanUtil.copyProperties(sysUser, UserVO.class);
    }

    /**
     * 根据员工id批量查询未删除的用户
     */
    public List<UserVO> selectByEmployeeIdList(List<Long> employeeIdList) {
        return BeanUtil.copyToList(sysUserDbRepository.selectByEmployeeId(employeeIdList), UserVO.class);
    }

    /**
     * 根据客户id查询启用的客户主账号，没有返回null
     */
    public UserVO selectByCustomerId(Long customerId) {
        SysUser sysUser = sysUserDbRepository.selectUserByCustomerId(customerId);
        return sysUser == null ? null : BeanUtil.copyProperties(sysUser, UserVO.class);
    }

    /**
     * 账号或手机号已被使用的用户（status 不为空时只查该状态）；账号、手机号都为空时返回空列表
     */
    public List<UserVO> selectExistsUserList(UserDTO userDTO) {
        // With neither an account name nor a phone there is nothing to match, so no query is run.
        if (StringUtils.isAllBlank(userDTO.getUserName(), userDTO.getPhone())) {
            return new ArrayList<>();
        }
        // The phone is encrypted so it can be compared with the stored form; a blank phone becomes
        // null.
        List<SysUser> userList = sysUserDbRepository.selectIfUserExists(userDTO.getUserName(), encryptPhone(userDTO.getPhone()), userDTO.getStatus());
        return BeanUtil.copyToList(userList, UserVO.class);
    }

    /**
     * 保存单个用户：没有id新增（默认密码、BA用户、启用），有id修改；账号、手机号不能被其他用户使用，员工只能绑定一个账号。
     * 角色按 roleIdList 整体替换，保存后刷新用户的权限缓存
     */
    public void saveUserSingle(UserDTO userDTO) {
        // A null role list becomes empty, so updating a user without roles removes all of that
        // user's roles.
        List<Long> roleIdList = userDTO.getRoleIdList() == null ? new ArrayList<>() : new ArrayList<>(userDTO.getRoleIdList());
        // Any other account holding the same account name or phone is a conflict. For a new user
        // the id is null, so every match counts as a conflict.
        for (SysUser exists : sysUserDbRepository.selectIfUserExists(userDTO.getUserName(), encryptPhone(userDTO.getPhone()), null)) {
            if (Objects.equals(exists.getId(), userDTO.getId())) {
                continue;
            }
            // If the names are equal the error is about the account name; otherwise the match came
            // from the phone. For example, a different name with the same phone gives
            // PHONE_IS_USED.
            throw new DataValidateException(StringUtils.equals(exists.getUserName(), userDTO.getUserName())
                    ? ErrorMessageEnum.ACCOUNT_IS_HAVEN : ErrorMessageEnum.PHONE_IS_USED);
        }
        // An employee may be bound to only one account, and the account being edited is excluded
        // from this check.
        if (userDTO.getEmployeeId() != null) {
            SysUser employeeUser = sysUserDbRepository.getByEmployeeId(userDTO.getEmployeeId());
            if (employeeUser != null && !Objects.equals(employeeUser.getId(), userDTO.getId())) {
                throw new DataValidateException(ErrorMessageEnum.USERID_IS_SAVE);
            }
        }
        if (userDTO.getId() == null) {
            // A new user gets BA_USER unless the DTO sets a type, and also receives the default
            // password and the enabled status from newUser.
            SysUser sysUser = newUser(userDTO, UserTypeEnums.BA_USER);
            Map<Long, List<Long>> roleMap = new HashMap<>();
            roleMap.put(sysUser.getId(), roleIdList);
            // The insert takes a list and a map from user id to role ids, so a single user is
            // wrapped in both.
            sysUserDbRepository.batchSaveSysUser(CollUtil.newArrayList(sysUser), roleMap, null);
            roleService.initPermission(sysUser, roleIdList);
            return;
        }
        // The update path needs an existing non-deleted account; a missing one is an error rather
        // than a trigger to create it.
        SysUser sysUser = sysUserDbRepository.selectByUserId(userDTO.getId());
        if (sysUser == null) {
            throw new DataValidateException(ErrorMessageEnum.USER_NOT_EMPTY);
        }
        copyUser(userDTO, sysUser);
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(sysUser);
        // The account and its role list are written together, and then the permission cache is
        // refreshed for that user with the same list.
        sysUserDbRepository.updateSysUser(sysUser, roleIdList);
        Map<Long, List<Long>> roleMap = new HashMap<>();
        roleMap.put(sysUser.getId(), roleIdList);
        roleService.savePermission(CollUtil.newArrayList(sysUser.getId()), roleMap);
    }

    /**
     * 分页查询用户（带角色）
     */
    public PageResponse<UserPageDTO> selectConditionUser(UserDTO userDTO) {
        // Paging reads total and pages from the Page object after the query, because the paginated
        // query fills them in.
        Page<UserPageDTO> page = new Page<>(userDTO.getPageNum(), userDTO.getPageSize());
        List<UserPageDTO> resultList = sysUserDbRepository.selectUserByCondition(page, userDTO);
        return new PageResponse<>(resultList, page.getTotal(), (int) page.getPages(), page.getSize(), page.getCurrent());
    }

    /**
     * 员工调整部门：这些员工的账号改到新部门
     */
    public void batchUpdateDepartmentByEmployee(EmployeeDepartmentDTO employeeDepartmentDTO) {
        if (CollUtil.isEmpty(employeeDepartmentDTO.getEmployeeIdList())) {
            throw new DataValidateException(ErrorMessageEnum.USER_ID_NULL);
        }
        // Only non-deleted accounts bound to the listed employees change; employees without an
        // account are simply not matched.
        sysUserDbRepository.update(Wrappers.<SysUser>lambdaUpdate()
                .set(SysUser::getDepartmentId, employeeDepartmentDTO.getDepartmentId())
                .set(SysUser::getUpdateTime, new Date())
                .in(SysUser::getEmployeeId, employeeDepartmentDTO.getEmployeeIdList())
                .eq(SysUser::getIsDelete, CommonConstants.DELETE_NO));
    }

    /**
     * 按客户激活/取消激活账号
     */
    public boolean batchActivateUser(UserActivateDTO userActivateDTO) {
        // Both the customer list and the activate flag are required before anything is written.
        if (CollUtil.isEmpty(userActivateDTO.getCustomerIdList()) || userActivateDTO.getActivate() == null) {
            throw new DataValidateException(ErrorMessageEnum.PARAMETER_NULL);
        }
        sysUserDbRepository.activateUser(userActivateDTO);
        return true;
    }

    /**
     * 员工状态变化：这些员工的账号改为该状态
     */
    public void batchUpdateUserStatusByEmployee(UserStatusDTO userStatusDTO) {
        // The status is checked first, so a request missing both fields reports the status error.
        if (userStatusDTO.getStatus() == null) {
            throw new DataValidateException(ErrorMessageEnum.USER_STATUS_NULL);
        }
        if (CollUtil.isEmpty(userStatusDTO.getEmployeeIdList())) {
            throw new DataValidateException(ErrorMessageEnum.USER_ID_NULL);
        }
        sysUserDbRepository.update(Wrappers.<SysUser>lambdaUpdate()
                .set(SysUser::getStatus, userStatusDTO.getStatus())
                .set(SysUser::getUpdateTime, new Date())
                .in(SysUser::getEmployeeId, userStatusDTO.getEmployeeIdList())
                .eq(SysUser::getIsDelete, CommonConstants.DELETE_NO));
    }

    /**
     * 客户主账号密码重置为默认密码，下次登录需修改密码
     */
    public void resetPassword(Long customerId) {
        // A null customerId fails without a query; otherwise the customer's main account is looked
        // up.
        SysUser sysUser = customerId == null ? null : sysUserDbRepository.selectByCustomerId(customerId);
        if (sysUser == null) {
            throw new DataValidateException(ErrorMessageEnum.USER_NOT_EMPTY);
        }
        // The password is reset to the configured default and marked for change, so the next login
        // has to change it.
        sysUserDbRepository.update(Wrappers.<SysUser>lambdaUpdate()
                .set(SysUser::getPassword, scConfig.getDefaultPassword())
                .set(SysUser::getUpdatePass, true)
                .set(SysUser::getUpdatePassTime, new Date())
                .set(SysUser::getUpdateTime, new Date())
                .eq(SysUser::getId, sysUser.getId()));
    }

    /**
     * 当前登录用户的客户信息（redis）追加客户id、客户编码，已有的不重复追加
     */
    public void appendUserInfo(String customerIds, String customerCode) {
        // The login check runs before the parameter check, so a caller without a session gets
        // NO_USER even when the parameters are blank.
        SysUser sysUser = selectLoginSysUser();
        if (StringUtils.isBlank(customerIds)) {
            throw new DataValidateException(ErrorMessageEnum.PARAMETER_NULL);
        }
        UserCustomerDTO userCustomerDTO = userRedisRepository.readUserCustomerInfoRedis(RedisNamespace.USER_CUSTOMER_INFO, sysUser.getUserName());
        if (userCustomerDTO == null) {
            userCustomerDTO = new UserCustomerDTO();
        }
        // Existing and new ids are merged; for example, "1,2" with "2,3" gives "1,2,3". A null
        // customerCode adds nothing to the codes.
        userCustomerDTO.setCustomerIds(appendValue(userCustomerDTO.getCustomerIds(), customerIds));
        userCustomerDTO.setCustomerCodes(appendValue(userCustomerDTO.getCustomerCodes(), customerCode));
        userRedisRepository.saveUserCustomerInfoRedis(RedisNamespace.USER_CUSTOMER_INFO, sysUser.getUserName(), userCustomerDTO);
    }

    /**
     * 同步小程序用户：按客户找到客户主账号并更新小程序信息，没有则新建客户账号（账号为客户编码，已被使用时拒绝）
     */
    public void synMiniProgramUser(MiniUserDTO miniUserDTO) {
        // Both the customer id and the customer code are required, because the code becomes the
        // account name of a new customer account.
        if (miniUserDTO.getCustomerId() == null || StringUtils.isBlank(miniUserDTO.getCustomerCode())) {
            throw new DataValidateException(ErrorMessageEnum.PARAMETER_NULL);
        }
        SysUser sysUser = sysUserDbRepository.selectByCustomerId(miniUserDTO.getCustomerId());
        if (sysUser == null) {
            // The customer code must not already be used as an account name by another account.
            if (!sysUserDbRepository.selectIfUserExists(miniUserDTO.getCustomerCode(), null, null).isEmpty()) {
                throw new DataValidateException(ErrorMessageEnum.ACCOUNT_IS_HAVEN);
            }
            UserDTO userDTO = new UserDTO();
            userDTO.setUserName(miniUserDTO.getCustomerCode());
            sysUser = newUser(userDTO, UserTypeEnums.CUSTOMER_USER);
        } else {
            // An existing account only gets update audit fields, while a new one already has
            // insert fields from newUser.
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(sysUser);
        }
        // Non-null fields of the DTO overwrite the account's values, so a new account's defaults
        // can be replaced; the phone is skipped here and encrypted separately.
        BeanUtil.copyProperties(miniUserDTO, sysUser, CopyOptions.create().setIgnoreNullValue(true).setIgnoreProperties("phone"));
        if (StringUtils.isNotBlank(miniUserDTO.getPhone())) {
            sysUser.setPhone(encryptPhone(miniUserDTO.getPhone()));
        }
        sysUserDbRepository.synCustomerUser(sysUser, null);
    }

    /**
     * 批量同步小程序用户
     */
    public void batchSynMiniProgramUser(List<MiniUserDTO> miniUserDTOList) {
        if (CollUtil.isEmpty(miniUserDTOList)) {
            throw new DataValidateException(ErrorMessageEnum.PARAMETER_NULL);
        }
        // Users are synced one by one, and an exception stops the rest of the list.
        miniUserDTOList.forEach(this::synMiniProgramUser);
    }

    /**
     * 客户的小程序用户（客户主账号）
     */
    public List<MiniUserVO> selectMiniUserByCustomerId(List<Long> customerIdList) {
        if (CollUtil.isEmpty(customerIdList)) {
            return new ArrayList<>();
        }
        // The repository does the lookup and the entities are copied into view objects.
        return BeanUtil.copyToList(sysUserDbRepository.selectByCustomerId(customerIdList), MiniUserVO.class);
    }

    /**
     * 当前登录用户可见的客户（客户id -> 客户名称）：自己的客户，以及所在部门业务员的客户
     */
    public JSONObject selectSaleManCustomer() {
        SysUser sysUser = selectLoginSysUser();
        List<Long> salesmanIdList = new ArrayList<>();
        // Salesmen are gathered only for accounts bound to an employee; otherwise the list stays
        // empty and only the user's own customers are returned.
        if (sysUser.getEmployeeId() != null) {
            com.valsalin.mdm.api.model.vo.user.UserVO employee = mgtAdapter.queryEmployeeInfo(sysUser.getEmployeeId());
            if (employee != null && StringUtils.isNotBlank(employee.getMdmDepartmentId())) {
                // An employee can belong to several departments listed in one string; each id is
                // trimmed, and the salesmen of every department are added.
                for (String departmentId : StringUtils.split(employee.getMdmDepartmentId(), CommonConstants.COMMA_CHAR)) {
                    salesmanIdList.addAll(mgtAdapter.querySalesMan(departmentId.trim()));
                }
            }
        }
        Map<String, String> customerMap = customerAdapter.queryCustomerWithPermission(sysUser.getId(), salesmanIdList);
        // The result is copied into a LinkedHashMap so the JSON keeps the adapter's order; a null
        // result gives an empty object.
        return customerMap == null ? new JSONObject() : new JSONObject(new LinkedHashMap<>(customerMap));
    }

    /**
     * 同步账号的客户信息：账号及其子账号改为该状态，并按客户服务的数据保存客户用户记录、账号上的客户编码和名称
     */
    public boolean synAccountCustomerInfo(UserStatusDTO userStatusDTO) {
        if (userStatusDTO.getStatus() == null || CollUtil.isEmpty(userStatusDTO.getUserIdList())) {
            throw new DataValidateException(ErrorMessageEnum.PARAMETER_NULL);
        }
        // Each id is handled on its own, and ids with no account are logged and skipped.
        for (Long userId : userStatusDTO.getUserIdList()) {
            SysUser sysUser = sysUserDbRepository.selectByUserId(userId);
            if (sysUser == null) {
                log.warn("UserService.synAccountCustomerInfo.userNotFound.userId={}", userId);
                continue;
            }
            CustomerVO customerVO = sysUser.getCustomerId() == null ? null : customerAdapter.getCustomerByCustomerId(sysUser.getCustomerId());
            // The customer code and name are set only when the customer service returned the
            // customer; otherwise the stored values stay unchanged.
            sysUserDbRepository.update(Wrappers.<SysUser>lambdaUpdate()
                    .set(SysUser::getStatus, userStatusDTO.getStatus())
                    .set(customerVO != null, SysUser::getCustomerCode, customerVO == null ? null : customerVO.getCustomerCode())
                    .set(customerVO != null, SysUser::getCustomerName, customerVO == null ? null : customerVO.getCustomerName())
                    .set(SysUser::getUpdateTime, new Date())
                    .eq(SysUser::getId, userId));
            // Sub-accounts of this account receive the same status.
            sysUserDbRepository.updateSubAccountStatus(userId, userStatusDTO.getStatus());
            // Accounts with no customer have no customer-user record to maintain.
            if (sysUser.getCustomerId() == null) {
                continue;
            }
            // The customer-user record is found or created per customer and gets matching audit
            // fields before being saved.
            SysCustomerUser customerUser = sysCustomerUserDbRepository.selectByCustomerId(sysUser.getCustomerId());
            if (customerUser == null) {
                customerUser = new SysCustomerUser();
                customerUser.setId(idSequenceGenerator.generateId(SysCustomerUser.class));
                customerUser.setCustomerId(sysUser.getCustomerId());
                baseDaoInitialService.initialInsertBaseDaoSystemValue(customerUser);
            } else {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(customerUser);
            }
            // The code comes from the customer service when it is available, and from the account
            // otherwise; the phone is copied in its stored encrypted form.
            customerUser.setCustomerCode(customerVO == null ? sysUser.getCustomerCode() : customerVO.getCustomerCode());
            customerUser.setStatus(userStatusDTO.getStatus());
            customerUser.setPhone(sysUser.getPhone());
            sysCustomerUserDbRepository.saveOrUpdate(customerUser);
        }
        return true;
    }

    /**
     * 客户信息写入客户主账号的 redis 客户信息（客户id、客户服务中的客户编码）
     */
    public boolean synCustomerInfo2UserInfoRedis(List<Long> customerIdList) {
        if (CollUtil.isEmpty(customerIdList)) {
            throw new DataValidateException(ErrorMessageEnum.PARAMETER_NULL);
        }
        // Customers are indexed by id, keeping the first on duplicates; a null adapter result
        // means no customer data and the stored codes are used instead.
        Map<Long, CustomerVO> customerMap = CollUtil.emptyIfNull(customerAdapter.getCustomerByIds(customerIdList)).stream()
                .collect(Collectors.toMap(CustomerVO::getId, Function.identity(), (a, b) -> a));
        for (SysUser sysUser : sysUserDbRepository.selectByCustomerId(customerIdList)) {
            CustomerVO customerVO = customerMap.get(sysUser.getCustomerId());
            UserCustomerDTO userCustomerDTO = new UserCustomerDTO();
            // The customer info is replaced with this single customer rather than appended, unlike
            // appendUserInfo.
            userCustomerDTO.setCustomerIds(String.valueOf(sysUser.getCustomerId()));
            userCustomerDTO.setCustomerCodes(customerVO == null ? sysUser.getCustomerCode() : customerVO.getCustomerCode());
            userRedisRepository.saveUserCustomerInfoRedis(RedisNamespace.USER_CUSTOMER_INFO, sysUser.getUserName(), userCustomerDTO);
        }
        return true;
    }

    /**
     * 用户信息同步到 redis 中该用户各平台的登录信息（保留 token、门店）；用户停用或锁定的删除登录信息
     */
    public boolean synUserInfo2UserInfoRedis(UserUpdateDTO userUpdateDTO) {
        SysUser sysUser = userUpdateDTO.getId() == null ? null : sysUserDbRepository.selectByUserId(userUpdateDTO.getId());
        if (sysUser == null) {
            throw new DataValidateException(ErrorMessageEnum.USER_NOT_EMPTY);
        }
        // An account counts as available only when it is enabled and not locked.
        boolean available = Objects.equals(sysUser.getStatus(), UserStatusEnums.ENABLE.getCode()) && !Boolean.TRUE.equals(sysUser.getIsLock());
        for (LoginFromType loginFromType : LoginFromType.values()) {
            // Only platforms whose user type matches the account's type are considered, because
            // login refuses the others.
            if (!Objects.equals(loginFromType.getUserType(), sysUser.getType())) {
                continue;
            }
            UserLoginResDTO loginResDTO = userRedisRepository.readUserInfoRedis(loginFromType.getCode(), sysUser.getUserName());
            // Only existing login entries are refreshed; this never creates a session.
            if (loginResDTO == null) {
                continue;
            }
            if (!available) {
                // Removing the entry cuts off any session of a disabled or locked account on that
                // platform.
                userRedisRepository.deleteUserInfoRedis(loginFromType.getCode(), sysUser.getUserName());
                continue;
            }
            // Account fields are refreshed while the token, platform and store already in the
            // entry are kept.
            copyLoginInfo(sysUser, loginResDTO);
            userRedisRepository.saveUserInfoRedis(loginFromType.getCode(), sysUser.getUserName(), loginResDTO);
        }
        return true;
    }

    /**
     * 同步客户账号：按id（或账号）找到则更新，否则新建客户账号（默认密码）；有父账号的为子账号，角色按 roleIdList 保存
     */
    public boolean synAccountUserInfo(UserDTO userDTO) {
        if (StringUtils.isBlank(userDTO.getUserName())) {
            throw new DataValidateException(ErrorMessageEnum.USER_NAME_NOT_EXIST);
        }
        // The account is looked up by id when one is given and by account name otherwise.
        SysUser sysUser = userDTO.getId() != null ? sysUserDbRepository.selectByUserId(userDTO.getId()) : sysUserDbRepository.findByUserName(userDTO.getUserName());
        // A given id that matches nothing is an error; a name that matches nothing leads to
        // creating a new customer account.
        if (sysUser == null && userDTO.getId() != null) {
            throw new DataValidateException(ErrorMessageEnum.USER_NOT_EMPTY);
        }
        if (sysUser == null) {
            sysUser = newUser(userDTO, UserTypeEnums.CUSTOMER_USER);
        } else {
            copyUser(userDTO, sysUser);
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(sysUser);
        }
        // A parent id above 0 marks a sub-account, saved with its roles. newUser sets the parent
        // to 0 when none is given, so a new account without a parent takes the customer-account
        // path.
        if (sysUser.getParentUserId() != null && sysUser.getParentUserId() > 0) {
            sysUserDbRepository.saveSubAccount(sysUser, null, userDTO.getRoleIdList());
        } else {
            sysUserDbRepository.synCustomerUser(sysUser, null);
        }
        return true;
    }

    /**
     * 小程序登录 code 换 openId/unionId，手机号 code 换手机号，写到该手机号的账号上，返回 openId
     */
    public String getWxOpenId(MiniUserBindDTO userBindDTO) {
        WxMaJscode2SessionResult session;
        try {
            // The login code is exchanged first, so a bad login code reports WX_LOGIN_FAILED even
            // if the phone code is also bad.
            session = wxMaService.getUserService().getSessionInfo(userBindDTO.getWxUserCode());
        } catch (WxErrorException e) {
            log.warn("UserService.getWxOpenId.session.error={}", e.getMessage());
            throw new DataValidateException(ErrorMessageEnum.WX_LOGIN_FAILED);
        }
        WxMaPhoneNumberInfo phoneNumberInfo;
        try {
            phoneNumberInfo = wxMaService.getUserService().getPhoneNoInfo(userBindDTO.getWxPhoneCode());
        } catch (WxErrorException e) {
            log.warn("UserService.getWxOpenId.phone.error={}", e.getMessage());
            throw new DataValidateException(ErrorMessageEnum.WX_PHONE_NO_FAILED);
        }
        // A missing or blank phone is treated the same as a failed phone exchange.
        if (phoneNumberInfo == null || StringUtils.isBlank(phoneNumberInfo.getPurePhoneNumber())) {
            throw new DataValidateException(ErrorMessageEnum.WX_PHONE_NO_FAILED);
        }
        // The phone is encrypted to match the stored form, and every account with that phone is
        // bound.
        List<SysUser> userList = sysUserDbRepository.selectByPhone(encryptPhone(phoneNumberInfo.getPurePhoneNumber()));
        if (CollUtil.isEmpty(userList)) {
            throw new DataValidateException(ErrorMessageEnum.USER_NOT_EMPTY);
        }
        for (SysUser sysUser : userList) {
            sysUserDbRepository.updateUserOpenId(sysUser.getId(), session.getOpenid());
            // The unionId is written only when WeChat returns one, so an existing unionId is not
            // cleared.
            if (StringUtils.isNotBlank(session.getUnionid())) {
                sysUserDbRepository.updateUserUnionId(sysUser.getId(), session.getUnionid());
            }
        }
        return session.getOpenid();
    }

    /**
     * 支付宝授权码换取支付宝用户id，保存授权信息，有登录用户时写到该用户上，返回支付宝用户id
     */
    public String getAlipayUserId(AlipayUserBindDTO userBindDTO) {
        if (StringUtils.isBlank(userBindDTO.getAuthCode())) {
            throw new DataValidateException(ErrorMessageEnum.CODE_NULL);
        }
        AlipaySystemOauthTokenRequest request = new AlipaySystemOauthTokenRequest();
        request.setGrantType("authorization_code");
        request.setCode(userBindDTO.getAuthCode());
        AlipaySystemOauthTokenResponse response;
        try {
            // A client is built from the configured gateway, app id and keys; it signs the request
            // with the private key and checks the response with the Alipay public key using RSA2.
            response = new DefaultAlipayClient(alipayConfig.getGatewayUrl(), alipayConfig.getAppId(), alipayConfig.getPrivateKey(),
                    "json", "utf-8", alipayConfig.getAlipayPublicKey(), "RSA2").execute(request);
        } catch (AlipayApiException e) {
            log.error("UserService.getAlipayUserId.error", e);
            throw new DataValidateException(ErrorMessageEnum.ALIPAY_LOGIN_FAILED);
        }
        // A successful call that carries no user id is also treated as a failure, and the raw body
        // is logged.
        if (!response.isSuccess() || StringUtils.isBlank(response.getUserId())) {
            log.warn("UserService.getAlipayUserId.failed.body={}", response.getBody());
            throw new DataValidateException(ErrorMessageEnum.ALIPAY_GETUSERID_FAILED);
        }
        String alipayUserId = response.getUserId();
        // The token object sits under a key derived from the method name: dots become underscores,
        // giving "alipay_system_oauth_token_response".
        String oauthBody = JSON.parseObject(response.getBody()).getString(ALIPAY_OAUTH_TOKEN_METHOD.replace('.', '_') + "_response");
        // The expiry is parsed with a default of 0 when it is missing or not a number.
        alipayRedisRepository.saveUserToken(alipayConfig.getAppId(), alipayUserId, ALIPAY_SCOPE, oauthBody, NumberUtils.toLong(response.getExpiresIn()));
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // Without a logged-in user the token is still saved, but no account is bound to the Alipay
        // user id.
        if (loginUserInfo != null) {
            sysUserDbRepository.updateAlipayUserId(loginUserInfo.getUserId(), alipayUserId);
        }
        return alipayUserId;
    }

    /**
     * 绑定默认商城用户及其门店：该用户原有门店关系删除，写入新门店，并记录为默认商城用户
     */
    public boolean bindDefaultMallUserStore(UserStoreDTO userStoreDTO) {
        if (userStoreDTO == null || userStoreDTO.getSysUserId() == null || userStoreDTO.getCusStoreId() == null) {
            throw new DataValidateException(ErrorMessageEnum.PARAMETER_NULL);
        }
        SysUser sysUser = sysUserDbRepository.selectByUserId(userStoreDTO.getSysUserId());
        if (sysUser == null) {
            throw new DataValidateException(ErrorMessageEnum.USER_NOT_EMPTY);
        }
        // The relation row gets its own id and insert audit fields before the repository replaces
        // the user's store relations.
        SysUserStore userStore = new SysUserStore();
        userStore.setId(idSequenceGenerator.generateId(SysUserStore.class));
        userStore.setSysUserId(sysUser.getId());
        userStore.setCusStoreId(userStoreDTO.getCusStoreId());
        userStore.setStoreName(userStoreDTO.getStoreName());
        userStore.setStoreType(userStoreDTO.getStoreType());
        baseDaoInitialService.initialInsertBaseDaoSystemValue(userStore);
        sysUserStoreDbRepository.saveUserStore(userStore, sysUser.getId());
        DefaultMallUser defaultMallUser = new DefaultMallUser();
        defaultMallUser.setSysUserId(sysUser.getId());
        defaultMallUser.setUserName(sysUser.getUserName());
        // Only the account id and name are recorded as the default mall user.
        userRedisRepository.saveDefaultMallUserInfoRedis(defaultMallUser);
        return true;
    }

    /**
     * 新用户：生成id，默认密码（需修改），未设置的类型、状态、父账号取默认值
     */
    private SysUser newUser(UserDTO userDTO, UserTypeEnums defaultType) {
        SysUser sysUser = new SysUser();
        // The DTO is copied first, so the id, password and lock fields set below always override
        // anything it carried.
        copyUser(userDTO, sysUser);
        sysUser.setId(idSequenceGenerator.generateId(SysUser.class));
        // The type, status and parent fall back to defaults only when the DTO leaves them null.
        sysUser.setType(userDTO.getType() == null ? defaultType.getCode() : userDTO.getType());
        sysUser.setStatus(userDTO.getStatus() == null ? UserStatusEnums.ENABLE.getCode() : userDTO.getStatus());
        // 0 means no parent, which synAccountUserInfo treats as a main account because it checks
        // for a value above 0.
        sysUser.setParentUserId(userDTO.getParentUserId() == null ? 0L : userDTO.getParentUserId());
        sysUser.setPassword(scConfig.getDefaultPassword());
        sysUser.setUpdatePass(true);
        sysUser.setUpdatePassTime(new Date());
        sysUser.setIsLock(false);
        sysUser.setLoginFailedTimes(0);
        baseDaoInitialService.initialInsertBaseDaoSystemValue(sysUser);
        return sysUser;
    }

    /**
     * UserDTO 中有值的字段写到用户上（id 不变，手机号加密保存）
     */
    private void copyUser(UserDTO userDTO, SysUser sysUser) {
        // Null DTO fields are skipped, so a partial update keeps existing values; the id is never
        // overwritten.
        BeanUtil.copyProperties(userDTO, sysUser, CopyOptions.create().setIgnoreNullValue(true).setIgnoreProperties("id", "phone"));
        // A blank phone leaves the stored phone unchanged.
        if (StringUtils.isNotBlank(userDTO.getPhone())) {
            sysUser.setPhone(encryptPhone(userDTO.getPhone()));
        }
    }

    /**
     * 手机号按库中的存储形式加密，空返回null
     */
    private String encryptPhone(String phone) {
        // selectByPhone and selectIfUserExists receive this output, so lookups work only when the
        // same key was used when the phone was stored.
        return StringUtils.isBlank(phone) ? null : AesUtil.encryptMysql(phone, encryptConfig.getKey());
    }

    /**
     * 当前登录用户的账号，未登录或账号不存在时报错
     */
    private SysUser selectLoginSysUser() {
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        if (loginUserInfo == null) {
            throw new DataValidateException(ErrorMessageEnum.NO_USER);
        }
        // A session whose account no longer exists is reported as a missing user.
        SysUser sysUser = sysUserDbRepository.selectByUserId(loginUserInfo.getUserId());
        if (sysUser == null) {
            throw new DataValidateException(ErrorMessageEnum.USER_NOT_EMPTY);
        }
        return sysUser;
    }

    /**
     * 逗号拼接的值后追加新值，去重、去空
     */
    private static String appendValue(String value, String appendValue) {
        // The LinkedHashSet keeps first-seen order and drops repeats.
        Set<String> valueSet = new LinkedHashSet<>();
        // Null inputs become empty strings and empty pieces are dropped by the split. For example,
        // null plus "5, 6,,5" yields "5,6" after trimming.
        for (String item : StringUtils.split(StringUtils.defaultString(value) + CommonConstants.COMMA_CHAR + StringUtils.defaultString(appendValue), CommonConstants.COMMA_CHAR)) {
            if (StringUtils.isNotBlank(item)) {
                valueSet.add(item.trim());
            }
        }
        return String.join(CommonConstants.COMMA_CHAR, valueSet);
    }
}
