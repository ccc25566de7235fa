/*
 * A user as both query filter and save input, with paging inherited from PageParam. The NotBlank
 * rule on userName applies whenever the object is validated, so a validated query also needs a
 * userName.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import com.valsalin.systemcenter.web.sc.model.dto.PageParam;
import jakarta.validation.constraints.NotBlank;
import lombok.Data;

import java.util.List;

/**
 * 用户（查询条件与结果）
 */
@Data
public class UserDTO extends PageParam {

    private Long id;

    /**
     * 账号
     */
    @NotBlank(message = "用户名称不能为空")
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

    private String phone;

    private Integer status;

    /**
     * The department id is a String, while the other ids are Long.
     */
    private String departmentId;

    private Long customerId;

    private String customerCode;

    private String customerName;

    private Long parentUserId;

    /**
     * 用户id集合
     */
    private List<Long> userIdList;

    /**
     * 角色id集合（保存用户时使用）
     */
    private List<Long> roleIdList;
}
