/*
 * Holds one dictionary value like BusinessDictValueDTO, but without JSON name mapping and with
 * only two extend fields.
 */
package com.valsalin.systemcenter.web.sc.model.dto.dict;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class DictValueDTO {

    /**
     * valueCode below is an Object, so Lombok's equals uses Object.equals: a code held as the
     * number 1 differs from the string "1".
     */
    private Long id;
    /**
     * 字典分组id
     */
    private Long sysDictGroupId;

    /**
     * 码值
     */
    private Object valueCode;

    /**
     * 字典分组码
     */
    private String dictCode;

    /**
     * 项名
     */
    private String valueName;

    /**
     * 显示顺序
     */
    private Integer showOrder;

    /**
     * 值注释
     */
    private String valueComments;

    /**
     * 是否删除 1是 0 否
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



    /**
     * 禁用状态 0未禁用 1禁用
     */
    private Integer isDisable;
}
