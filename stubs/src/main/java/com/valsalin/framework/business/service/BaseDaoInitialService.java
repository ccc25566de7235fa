/* Stand-in for the maker's framework library (com.valsalin.framework): fills the audit columns of an entity before insert or update. */
package com.valsalin.framework.business.service;

import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.model.BaseDo;
import org.springframework.stereotype.Service;

import java.util.Date;

/**
 * 实体系统字段初始化：创建/修改人与时间，新增时未删除
 */
@Service
public class BaseDaoInitialService {

    private final BizOperatorService bizOperatorService;

    public BaseDaoInitialService(BizOperatorService bizOperatorService) {
        this.bizOperatorService = bizOperatorService;
    }

    /**
     * 新增前：创建与修改信息取当前操作人，isDelete 为空时置 0
     */
    public void initialInsertBaseDaoSystemValue(BaseDo baseDo) {
        BizOperatorInfo operator = bizOperatorService.selectCurrentBizOperator();
        Date now = new Date();
        baseDo.setCreateTime(now);
        baseDo.setCreateUserId(operator.getUserId());
        baseDo.setCreateUserName(operator.getUserName());
        baseDo.setUpdateTime(now);
        baseDo.setUpdateUserId(operator.getUserId());
        baseDo.setUpdateUserName(operator.getUserName());
        if (baseDo.getIsDelete() == null) {
            baseDo.setIsDelete(0);
        }
    }

    /**
     * 修改前：修改信息取当前操作人
     */
    public void initialUpdateBaseDaoSystemValue(BaseDo baseDo) {
        BizOperatorInfo operator = bizOperatorService.selectCurrentBizOperator();
        baseDo.setUpdateTime(new Date());
        baseDo.setUpdateUserId(operator.getUserId());
        baseDo.setUpdateUserName(operator.getUserName());
    }
}
