/*
 * Lombok data holder for a request that carries a list of column settings plus tab index and habit
 * area strings.
 */
package com.valsalin.systemcenter.web.sc.model.dto.habit;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.List;

@Data
public class UserColumnHabitConfigVO {

    /**
     * Bean Validation rejects a null list here, but an empty list still passes.
     */
    @NotNull
    private List<TableConfig> sysTableConfig;

    private String tabIndex;

    private String habitArea;

    @Data
    public static class TableConfig {
        private Integer columnWidth;

        private Integer showOrder;

        private String columnName;

        private String columnTitle;

        private Boolean isDisable;
    }
}
