/*
 * Holds customer ids and codes as single strings rather than lists.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

@Data
public class UserCustomerDTO {

  private String customerIds;
  private String customerCodes;

}
