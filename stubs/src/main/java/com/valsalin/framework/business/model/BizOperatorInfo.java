/* Stand-in for the maker's framework library (com.valsalin.framework): the operator of the current business action. */
package com.valsalin.framework.business.model;

import lombok.Data;

import java.io.Serializable;

/**
 * 当前业务操作人
 */
@Data
public class BizOperatorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;

    private String userName;
}
