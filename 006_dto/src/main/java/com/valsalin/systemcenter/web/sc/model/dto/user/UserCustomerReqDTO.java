/*
 * Wraps a list of customer ids, which is null unless set.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import java.util.List;
import lombok.Data;

@Data
public class UserCustomerReqDTO {

  private List<Long> customerIdList;

}
