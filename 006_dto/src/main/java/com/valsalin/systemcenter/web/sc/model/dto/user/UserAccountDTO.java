/*
 * Holds enabled and disabled account counts as Long values, so they default to null.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

/**
 * 生效和失效的用户数量
 */

@Data
public class UserAccountDTO {

  private Long enableAccountCount;
  private Long disableAccountCount;

}
