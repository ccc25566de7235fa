/*
 * Adds a system user id to the fields inherited from CommonFunctionPermission; with callSuper
 * false, the generated equals and hashCode ignore those inherited fields.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统用户功能权限表
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName(value = "sys_user_function_permission")
public class SysUserFunctionPermission extends CommonFunctionPermission {

    /**
     * 系统用户id
     */
    private Long sysUserId;

    /**
     * Marked exist = false, so MyBatis-Plus never reads or writes this field; it lives only on the
     * object.
     */
    @TableField(exist = false)
    private String tempId;

    /**
     * 时间戳
     */
    @TableField(exist = false)
    private long timestamp;
}
