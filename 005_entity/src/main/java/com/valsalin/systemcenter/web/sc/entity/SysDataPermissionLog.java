/*
 * MyBatis-Plus entity for sys_data_permission_log. It stores a text log entry keyed by role, user
 * and data permission code, together with the permission's description.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@TableName("sys_data_permission_log")
@EqualsAndHashCode(callSuper = false)
public class SysDataPermissionLog extends BaseDo {

    /**
     * With IdType.INPUT, inserts need an id set by the caller.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    private Long sysRoleInfoId;

    private Long sysUserId;

    private String dataPermissionCode;

    private String dataPermissionDesc;

    private String dataPermissionLog;
}
