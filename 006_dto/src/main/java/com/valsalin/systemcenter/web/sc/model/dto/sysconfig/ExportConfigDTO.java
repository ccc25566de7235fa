/*
 * Mutable Lombok data holder for one export configuration, whose fields are all nullable wrapper
 * or String types.
 */
package com.valsalin.systemcenter.web.sc.model.dto.sysconfig;

import lombok.Data;

@Data
public class ExportConfigDTO {

    private Long id;

    private String exportName;

    private Long sysUserId;

    private String sysTableName;

    private String sysTableConfig;

}
