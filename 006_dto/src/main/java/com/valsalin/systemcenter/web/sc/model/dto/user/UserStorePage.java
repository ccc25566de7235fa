package com.valsalin.systemcenter.web.sc.model.dto.user;

import com.valsalin.systemcenter.web.sc.model.dto.PageParam;
import lombok.Data;

/**
 * 员工关联店铺分页查询
 */
@Data
public class UserStorePage extends PageParam {

    /**
     * 账号
     */
    private String userName;

    /**
     * 店铺名称
     */
    private String storeName;

    /**
     * 姓名
     */
    private String name;
}
