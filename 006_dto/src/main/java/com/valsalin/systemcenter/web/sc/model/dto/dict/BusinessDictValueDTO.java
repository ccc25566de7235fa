/*
 * Holds one business dictionary value for JSON through fastjson. The JSONField names map the
 * camelCase fields to snake_case keys, while id, the five extend fields and isDisable keep their
 * Java names as keys.
 */
package com.valsalin.systemcenter.web.sc.model.dto.dict;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok's equals and hashCode cover every field, including the flags isDelete (1 deleted, 0 not)
 * and isDisable (0 enabled, 1 disabled).
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class BusinessDictValueDTO {


    /**
     * Has no JSONField, so fastjson uses the key id as is.
     */
    private Long id;

    /**
     * 字典分组id
     */
    @JSONField(name = "sys_dict_group_id")
    private Long sysDictGroupId;

    /**
     * 码值
     */
    @JSONField(name = "value_code")
    private String valueCode;

    /**
     * 字典分组码
     */
    @JSONField(name = "dict_code")
    private String dictCode;

    /**
     * 项名
     */
    @JSONField(name = "value_name")
    private String valueName;

    /**
     * 显示顺序
     */
    @JSONField(name = "show_order")
    private Integer showOrder;

    /**
     * 值注释
     */
    @JSONField(name = "value_comments")
    private String valueComments;

    /**
     * 是否删除 1是 0 否
     */
    @JSONField(name = "is_delete")
    private Integer isDelete;

    /**
     * 扩展字段1
     */
    private String extend1;

    /**
     * 扩展字段2
     */
    private String extend2;

    /**
     * 扩展字段3
     */
    private String extend3;

    /**
     * 扩展字段4
     */
    private String extend4;

    /**
     * 扩展字段5
     */
    private String extend5;

    /**
     * 禁用状态 0未禁用 1禁用
     */
    private Integer isDisable;


}
