/*
 * Pairs a grid column's display title with its column name.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import lombok.Data;

@Data
public class DataPermissionConfigGridColumn {

    private String gridColumnTitle;

    private String gridColumnName;

}
