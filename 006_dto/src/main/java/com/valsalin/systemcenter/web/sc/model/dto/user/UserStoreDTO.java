package com.valsalin.systemcenter.web.sc.model.dto.user;

import java.util.List;

import lombok.Data;

/**
 * 用户绑定店铺信息
 */
@Data
public class UserStoreDTO {
    /**
     * 员工或用户id
     */
    private Long id;
    /**
     * 店铺id
     */
    private Long cusStoreId;
    /**
     * 客户编码
     */
    private String customerCode;
    /**
     * 店铺名称
     */
    private String storeName;
    /**
     * 店铺类型
     */
    private String storeType;
    /**
     * 上架配置
     */
    private String shelfConfig;

    /**
     * 是否可以查看未授权订单
     */
    private String isUnauthorizedOrder;

    /**
     * 是否可查看未授权价格
     */
    private String isUnauthorizedPrice;

    /**
     * 是否可查看签名订单
     */
    private String isSignOrder;

    /**
     * 是否可查看签名价格
     */
    private String isSignPrice;
    /**
     * 系统人员id
     */
    private Long sysUserId;
    /**
     * 系统账号id LIST
     */
    private List<Long> userIdList;
    /**
     * 系统账号
     */
    private String userName;
    /**
     * 姓名
     */
    private String name;
}
