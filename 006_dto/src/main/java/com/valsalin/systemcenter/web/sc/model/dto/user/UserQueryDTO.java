package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

/**
 * 用户查询条件
 */
@Data
public class UserQueryDTO {

    /**
     * 账号，模糊匹配
     */
    private String userName;
}
