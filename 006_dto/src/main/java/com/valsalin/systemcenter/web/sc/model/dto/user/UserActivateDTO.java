/*
 * Batch request of customer ids, an Integer activate flag and the operator's name.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import java.util.List;
import lombok.Data;

@Data
public class UserActivateDTO {

  private List<Long> customerIdList;
  /**
   * 是否启用
   */
  private Integer activate;

  private String operateUserName;
}
