/*
 * Lombok data holder for one table column's width, display order, disable flag, name and title.
 */
package com.valsalin.systemcenter.web.sc.model.dto.habit;

import lombok.Data;

@Data
public class SysTableConfigDto {

    private Integer columnWidth;

    private Integer showOrder;

    private Boolean isDisable;

    private String columnName;

    private String columnTitle;
}
