/*
 * Holds one data-permission result with user and source-data fields. Lombok generates its
 * accessors, and fastjson reads and writes each annotated field under the snake_case key named in
 * its JSONField.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

@Data
public class DataPermissionRespDTO {

    @JSONField(name = "user_name")
    private String userName;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "sys_user_id")
    private Long sysUserId;
    @JSONField(name = "source_data_code")
    private String sourceDataCode;
    @JSONField(name = "data_permission_code")
    private String dataPermissionCode;
    @JSONField(name = "source_data_id")
    private Long sourceDataId;
    @JSONField(name = "source_data_value")
    private String sourceDataValue;
    @JSONField(name = "is_read")
    private Boolean isRead;
    /**
     * Without a JSONField annotation, fastjson uses the field name itself as the key.
     */
    private String data;
}
