/*
 * MyBatis-Plus entity for sys_function_permission, which adds the staff member's role id to the
 * inherited function permission fields.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * tempId has exist = false, so it is left out of SQL.
 */
@TableName("sys_function_permission")
@Data
public class SysFunctionPermission extends CommonFunctionPermission {

    /**
     * 员工的角色id
     */
    private Long sysUserRoleId;

    /**
     * 临时ID，不映射数据库列
     */
    @TableField(exist = false)
    private String tempId;
}
