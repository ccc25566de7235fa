/*
 * MyBatis-Plus entity for the sys_data_permission table. Each row ties a user-role record to one
 * source data row, identified by table, id, code and value, and carries read, write and
 * read-exclude flags.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@TableName("sys_data_permission")
@EqualsAndHashCode(callSuper = false)
public class SysDataPermission extends BaseDo {

    /**
     * IdType.INPUT means the caller must set the id before insert, because MyBatis-Plus will not
     * generate it.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    private Long sysUserRoleId;

    private String dataPermissionCode;

    private String sourceDataTable;

    private Long sourceDataId;

    private String sourceDataCode;

    private String sourceDataValue;

    private Boolean isRead;

    private Boolean isWrite;

    /**
     * 排除
     */
    private Boolean isReadExclude;
}
