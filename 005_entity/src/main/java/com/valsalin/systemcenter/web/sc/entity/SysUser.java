/*
 * Maps one row of the sys_user table to a MyBatis-Plus entity, and Lombok @Data generates its
 * getters, setters, equals, hashCode and toString. The @BizLogTable and @BizLogField annotations
 * attach Chinese descriptions to the table and to individual fields for the framework's
 * business-log support. Every other column value is a plain field with no behaviour of its own.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

import java.util.Date;

@Data
@TableName("sys_user")
@BizLogTable(operateTableDesc = "用户账号")
public class SysUser extends BaseDo {

    //用户id
    @TableField(fill = FieldFill.INSERT)
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    @BizLogField(fieldDesc = "用户名称")
    private String userName;

    private Long employeeId;

    @BizLogField(fieldDesc = "用户昵称")
    private String nickName;

    @BizLogField(fieldDesc = "用户类型")
    private Integer type;

    /**
     * 用户手机号
     */
    @BizLogField(fieldDesc = "用户手机号")
    private String phone;

    /**
     * 脱敏手机号
     */
    @BizLogField(fieldDesc = "脱敏手机号")
    private String tuominPhone;

    /**
     * 哈希手机号
     */
    @BizLogField(fieldDesc = "哈希手机号")
    private String hashPhone;

    //密码
    @BizLogField(fieldDesc = "用户密码")
    private String password;

    @BizLogField(fieldDesc = "用户状态")
    private Integer status;

    @BizLogField(fieldDesc = "用户最后登录时间")
    private Integer loginFailedTimes;

    @BizLogField(fieldDesc = "部门")
    private String departmentId;


    @BizLogField(fieldDesc = "姓名")
    private String name;

    @BizLogField(fieldDesc = "是否第一次登录")
    private Integer firstLogin;

    @BizLogField(fieldDesc = "客户id")
    private Long customerId;

    @BizLogField(fieldDesc = "头像")
    private String avatarUrl;

    @BizLogField(fieldDesc = "openId")
    private String openId;

    @BizLogField(fieldDesc = "mpOpenId")
    private String mpOpenId;

    @BizLogField(fieldDesc = "unionId")
    private String unionId;

    @BizLogField(fieldDesc = "alipayUserId")
    private String alipayUserId;

    private Date lastLoginTime;

    private Date lockedTime;

    private String thirdPlatformCode;

    private String wxPhone;

    private Long systemId;

    private Date updatePassTime;

    /**
     * Boxed Boolean fields such as this one and isLock can be null, and Lombok names their
     * accessors getUpdatePass and setUpdatePass, or getIsLock and setIsLock.
     */
    private Boolean updatePass;

    private Boolean isLock;

    /**
     * A primitive boolean defaults to false and can never be null. For a primitive boolean named
     * isConfirm, Lombok generates isConfirm() and setConfirm(), not getIsConfirm().
     */
    private boolean isConfirm;

    /**
     * 客户类别
     */
    private String customerType;

    /**
     * 客户来源
     */
    private String customerSource;

    /**
     * 是否激活
     */
    private Integer isActivate;

    /**
     * 客户编码
     */
    private String customerCode;

    /**
     * 客户名称
     */
    private String customerName;


    /**
     * 客户类型
     */
    private String customerCategory;

    /**
     * 解锁的oaId
     */
    private String unLockOaId;

    /**
     * 父级用户信息
     */
    private Long parentUserId;
}
