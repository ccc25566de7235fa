/*
 * Holds the WeChat phone code and user code a request sends; bean validation rejects null or empty
 * values.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import jakarta.validation.constraints.NotEmpty;
import lombok.Data;

@Data
public class MiniUserBindDTO {
  /**
   * 微信手机号code
   */
  @NotEmpty(message = "微信手机code不能为空")
  private String wxPhoneCode;
  /**
   * 微信用户code
   */
  @NotEmpty(message = "微信用户code不能为空")
  private String wxUserCode;
}
