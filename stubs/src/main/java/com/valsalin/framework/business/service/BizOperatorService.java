/* Stand-in for the maker's framework library (com.valsalin.framework): who is acting now: the signed-in user, or the system user
 * (id 1, name "system") when nobody is signed in (jobs, MQ, startup). */
package com.valsalin.framework.business.service;

import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.model.BizOperatorInfo;
import org.springframework.stereotype.Service;

/**
 * 当前业务操作人
 */
@Service
public class BizOperatorService {

    /**
     * 系统用户 id
     */
    private static final Long SYSTEM_USER_ID = 1L;

    /**
     * 系统用户名
     */
    private static final String SYSTEM_USER_NAME = "system";

    private final GateWayWebAuthService gateWayWebAuthService;

    public BizOperatorService(GateWayWebAuthService gateWayWebAuthService) {
        this.gateWayWebAuthService = gateWayWebAuthService;
    }

    /**
     * 当前操作人，未登录时为系统用户（不返回 null）
     */
    public BizOperatorInfo selectCurrentBizOperator() {
        BizOperatorInfo operator = new BizOperatorInfo();
        LoginUserInfo loginUser = gateWayWebAuthService.getCurrentLoginUserInfo();
        if (loginUser == null || loginUser.getUserId() == null) {
            operator.setUserId(SYSTEM_USER_ID);
            operator.setUserName(SYSTEM_USER_NAME);
        } else {
            operator.setUserId(loginUser.getUserId());
            operator.setUserName(loginUser.getUserName());
        }
        return operator;
    }
}
