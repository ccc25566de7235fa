package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 角色策略表：客户数据满足条件时赋予角色
 * <p>
 * equals 只比较条件与角色（表、字段、值、类型、roleId），不比较策略名称与 BaseDo 字段，
 * 用于判断两个策略组的条件和角色是否完全相同。
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("sys_role_strategy")
public class SysRoleStrategy extends BaseDo {

    /**
     * 策略名称（策略组）
     */
    @EqualsAndHashCode.Exclude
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
