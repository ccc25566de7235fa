/* Stand-in for the maker's mdm (master data) service API (com.valsalin.mdm): user (employee) query criteria. */
package com.valsalin.mdm.model.dto.user;

import lombok.Data;

import java.util.List;

/**
 * 员工查询条件
 */
@Data
public class UserDTO {

    private Long id;

    private List<Long> ids;
}
