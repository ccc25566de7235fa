package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

import java.util.List;

/**
 * 用户角色变更
 */
@Data
public class UserUpdateDTO {

    /**
     * 用户id
     */
    private Long id;

    /**
     * 角色id
     */
    private List<Long> roleId;
}
