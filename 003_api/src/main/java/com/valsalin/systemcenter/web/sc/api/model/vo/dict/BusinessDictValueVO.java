/*
 * Holds one business dictionary value: its code, display name, display order, remarks, delete flag
 * and two extension strings, tied to a dictionary group by id and to a dictionary by code.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.dict;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from every field.
 */
@Data
public class BusinessDictValueVO {
    private Long id;

    /**
     * sys_dictionary_group 的id
     */
    private Long sysDictGroupId;

    /**
     * 字典值编码
     */
    private String valueCode;

    /**
     * 字典code
     */
    private String dictCode;

    /**
     * 字典值名称
     */
    private String valueName;

    /**
     * 显示顺序
     */
    private Integer showOrder;

    /**
     * 注解
     */
    private String valueComments;

    /**
     * 是否删除
     */
    private Integer isDelete;

    /**
     * 扩展字段1
     */
    private String extend1;

    /**
     * 扩展字段2
     */
    private String extend2;
}
