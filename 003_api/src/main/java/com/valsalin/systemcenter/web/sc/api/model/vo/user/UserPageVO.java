package com.valsalin.systemcenter.web.sc.api.model.vo.user;

import com.valsalin.systemcenter.web.sc.model.dto.user.UserPageDTO;

/**
 * 用户分页行，字段同 UserPageDTO
 */
public class UserPageVO extends UserPageDTO {
}
