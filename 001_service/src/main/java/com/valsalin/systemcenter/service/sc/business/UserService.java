package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.IdUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.systemcenter.service.sc.business.redis.UserRedisRepository;
import com.valsalin.systemcenter.service.sc.config.SCConfig;
import com.valsalin.systemcenter.service.sc.enums.ErrorMessageEnum;
import com.valsalin.systemcenter.service.sc.enums.LoginFromType;
import com.valsalin.systemcenter.service.sc.enums.UserLockEnums;
import com.valsalin.systemcenter.service.sc.enums.UserStatusEnums;
import com.valsalin.systemcenter.service.sc.enums.UserTypeEnums;
import com.valsalin.systemcenter.service.sc.exception.DataValidateException;
import com.valsalin.systemcenter.service.sc.util.RedisKeyUtils;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserStoreDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysUser;
import com.valsalin.systemcenter.web.sc.entity.SysUserStore;
import com.valsalin.systemcenter.web.sc.model.dto.constants.CommonConstants;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserLoginDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserLoginResDTO;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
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

    @Autowired
    private UserRedisRepository userRedisRepository;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    @Autowired
    private SCConfig scConfig;

    /**
     * 根据用户id查询未删除的用户，没有返回null
     */
    public UserVO selectByUserId(Long sysUserId) {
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
        SysUser sysUser = sysUserDbRepository.selectByUserId(sysUserId);
        if (sysUser == null || !Objects.equals(sysUser.getType(), userType.getCode())) {
            return null;
        }
        return BeanUtil.copyProperties(sysUser, UserVO.class);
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
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        if (loginUserInfo == null || loginFromType == null) {
            return null;
        }
        UserLoginResDTO loginResDTO = userRedisRepository.readUserInfoRedis(loginFromType.getCode(), loginUserInfo.getUserName());
        if (loginResDTO != null && loginResDTO.getStoreId() != null) {
            return loginResDTO.getStoreId();
        }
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
        SysUser sysUser = sysUserDbRepository.findByUserName(userLoginDTO.getUserName());
        if (sysUser == null) {
            throw new DataValidateException(ErrorMessageEnum.ACCOUNT_IS_NULL);
        }
        if (!Objects.equals(sysUser.getType(), LoginFromType.getUserType(loginFrom))) {
            throw new DataValidateException(ErrorMessageEnum.ACCOUNT_NO_PERMISSION);
        }
        if (Boolean.TRUE.equals(sysUser.getIsLock())) {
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
        boolean checkPassword = !Boolean.TRUE.equals(userLoginDTO.getJh_udysm_qksj_xvf());
        if (checkPassword) {
            if (!StringUtils.equals(userLoginDTO.getPassword(), sysUser.getPassword())) {
                loginFailed(sysUser);
            }
            userRedisRepository.deleteUserLoginTryTimesKey(sysUser.getUserName());
            sysUserDbRepository.update(Wrappers.<SysUser>lambdaUpdate()
                    .set(SysUser::getLastLoginTime, new Date())
                    .set(SysUser::getLoginFailedTimes, 0)
                    .eq(SysUser::getId, sysUser.getId()));
        }

        UserLoginResDTO loginResDTO = new UserLoginResDTO();
        loginResDTO.setId(sysUser.getId());
        loginResDTO.setUserId(sysUser.getId());
        loginResDTO.setUserName(sysUser.getUserName());
        loginResDTO.setName(sysUser.getName());
        loginResDTO.setType(sysUser.getType());
        loginResDTO.setCustomerId(sysUser.getCustomerId());
        loginResDTO.setEmployeeId(sysUser.getEmployeeId());
        loginResDTO.setParentUserId(sysUser.getParentUserId());
        loginResDTO.setLoginFrom(loginFrom);
        loginResDTO.setToken(IdUtil.fastSimpleUUID());
        loginResDTO.setUpdatePass(sysUser.getUpdatePass());
        userRedisRepository.saveUserInfoRedis(loginFrom, sysUser.getUserName(), loginResDTO);
        return loginResDTO;
    }

    /**
     * 密码错误：累加错误次数，达到 loginTryTime 次锁定账号
     */
    private void loginFailed(SysUser sysUser) {
        Integer tryTimes = userRedisRepository.selectUserLoginTryTimes(sysUser.getUserName()) + 1;
        Integer loginTryTime = scConfig.getLoginTryTime();
        if (loginTryTime != null && tryTimes >= loginTryTime) {
            sysUserDbRepository.update(Wrappers.<SysUser>lambdaUpdate()
                    .set(SysUser::getIsLock, true)
                    .set(SysUser::getLockedTime, new Date())
                    .set(SysUser::getLoginFailedTimes, tryTimes)
                    .set(SysUser::getUnLockOaId, null)
                    .eq(SysUser::getId, sysUser.getId()));
            userRedisRepository.deleteUserLoginTryTimesKey(sysUser.getUserName());
            log.info("UserService.login.lock.userName={},tryTimes={}", sysUser.getUserName(), tryTimes);
            throw new DataValidateException(ErrorMessageEnum.ACCOUNT_IS_LOCK);
        }
        userRedisRepository.saveUserLoginTryTimes(sysUser.getUserName(), tryTimes);
        sysUserDbRepository.update(Wrappers.<SysUser>lambdaUpdate()
                .set(SysUser::getLoginFailedTimes, tryTimes)
                .eq(SysUser::getId, sysUser.getId()));
        throw new DataValidateException(ErrorMessageEnum.PASSWORDORACCOUNT_ERROE);
    }

    /**
     * 标记密码超过 dayRange 天未修改的用户需要修改密码，返回标记的用户数
     */
    public Integer refreshUpdatePassFlag(Integer dayRange) {
        return sysUserDbRepository.refreshUpdatePassFlag(dayRange);
    }

    /**
     * 校验 redis 中的 BA 登录信息：用户已删除、停用或锁定的，删除其登录信息
     */
    public void validateUserToken() {
        String prefix = userRedisRepository.buildUserTokenRedisKeyPrefix() + ":";
        String tryTimesPrefix = userRedisRepository.buildUserLoginTryTimesKeyPrefix("");
        Set<String> keys = RedisKeyUtils.scanKeyByPrefix(prefix, scConfig.getScanCount());
        int removeCount = 0;
        for (String key : keys) {
            if (StringUtils.startsWith(key, tryTimesPrefix)) {
                continue;
            }
            String userName = StringUtils.removeStart(key, prefix);
            SysUser sysUser = sysUserDbRepository.findByUserName(userName);
            if (sysUser == null
                    || !Objects.equals(sysUser.getStatus(), UserStatusEnums.ENABLE.getCode())
                    || Boolean.TRUE.equals(sysUser.getIsLock())) {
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
        SysUser sysUser = sysUserDbRepository.selectByOaProcessId(processInstanceId);
        if (sysUser == null) {
            log.warn("UserService.unLockUser.userNotFound.processInstanceId={}", processInstanceId);
            return;
        }
        if (approved) {
            sysUserDbRepository.update(Wrappers.<SysUser>lambdaUpdate()
                    .set(SysUser::getIsLock, false)
                    .set(SysUser::getLockedTime, null)
                    .set(SysUser::getLoginFailedTimes, 0)
                    .set(SysUser::getUnLockOaId, null)
                    .set(SysUser::getUpdateTime, new Date())
                    .eq(SysUser::getId, sysUser.getId()));
            userRedisRepository.deleteUserLoginTryTimesKey(sysUser.getUserName());
        } else {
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
        sysUserDbRepository.clearMpOpenId(mpOpenId);
    }
}
