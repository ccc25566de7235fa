package com.valsalin.systemcenter.web.sc.model.dto.user;

/**
 * 员工关联店铺（分页行），字段同 UserStoreDTO
 */
public class UserStore extends UserStoreDTO {
}
