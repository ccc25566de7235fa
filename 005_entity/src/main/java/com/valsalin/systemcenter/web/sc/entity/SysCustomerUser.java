package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 客户用户表
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("sys_customer_user")
public class SysCustomerUser extends BaseDo {

    /**
     * 主键，新增时生成并回填
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 客户id
     */
    private Long customerId;

    /**
     * 客户编码
     */
    private String customerCode;

    /**
     * 状态 0可用
     */
    private Integer status;

    /**
     * 手机号
     */
    private String phone;
}
