/*
 * A rule that gives a role when a table field holds one of the listed values. Unlike the other
 * role DTOs, the role id here is a String, not a Long.
 */
package com.valsalin.systemcenter.web.sc.model.dto.role;

import lombok.Data;

/**
 * 角色策略
 */
@Data
public class RoleStrategyDTO {

    private Long id;

    /**
     * 策略名称（策略组）
     */
    private String strategyName;

    /**
     * 条件表名
     */
    private String tableName;

    /**
     * 条件字段名
     */
    private String fieldName;

    /**
     * 条件值，多个以逗号分隔
     */
    private String fieldValue;

    /**
     * 条件值类型
     */
    private String fieldType;

    /**
     * 赋予的角色id
     */
    private String roleId;
}
