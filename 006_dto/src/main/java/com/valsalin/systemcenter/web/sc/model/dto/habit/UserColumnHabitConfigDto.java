/*
 * Lombok data holder that ties table, column and user ids to a column width and display order.
 */
package com.valsalin.systemcenter.web.sc.model.dto.habit;

import lombok.Data;

@Data
public class UserColumnHabitConfigDto {

    private Long sysTableId;

    private Long sysColumnId;

    private Long sysUserId;

    private Integer columnWidth;

    private Integer showOrder;

}
