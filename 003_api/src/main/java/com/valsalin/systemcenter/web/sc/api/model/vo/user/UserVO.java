/*
 * A user's account, display names, type, status and links to employee, department, customer and
 * parent user.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.user;

import lombok.Data;

/**
 * 用户
 */
@Data
public class UserVO {

    private Long id;

    /**
     * 账号
     */
    private String userName;

    /**
     * 姓名
     */
    private String name;

    private String nickName;

    private Long employeeId;

    /**
     * 用户类型，见 UserTypeEnums
     */
    private Integer type;

    private Integer status;

    /**
     * The department id is a String, unlike the other ids, which are Long.
     */
    private String departmentId;

    private Long customerId;

    private String customerCode;

    private String customerName;

    private String avatarUrl;

    private Long parentUserId;
}
