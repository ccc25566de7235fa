/*
 * Holds one page tip: a table name, refresh and last-update times as strings, the current thing
 * and other things.
 */
package com.valsalin.systemcenter.web.sc.model.dto.workbench;

import java.util.List;

import lombok.Data;

@Data
public class PageTipDTO {

    private String tableName;

    private String refreshTime;

    private String lastUpdateTime;

    private String doingThing;

    private List<String> otherThings;


}
