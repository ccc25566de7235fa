/*
 * Shared constants: a comma separator and the integer flags for deleted (1) and not deleted (0).
 */
package com.valsalin.systemcenter.web.sc.model.dto.constants;

public class CommonConstants {
    public static final String COMMA_CHAR=",";

    //已删除
    public static final Integer DELETE_YES=1;

    //未删除
    public static final Integer DELETE_NO=0;

}
