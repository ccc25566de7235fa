package com.valsalin.systemcenter.web.sc.model.dto.user;

import java.util.List;

import lombok.Data;

/**
 * 更新员工状态
 */
@Data
public class UserStatusDTO {
    /**
     * 员工列表数据
     */
    private List<Long> employeeIdList;
    /**
     * 用户列表数据
     */
    private List<Long> userIdList;
    /**
     * 状态
     */
    private Integer status;
}
