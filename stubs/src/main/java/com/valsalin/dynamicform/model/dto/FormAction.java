/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): an extended action (button) of a form table. */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

/**
 * 表格扩展操作
 */
@Data
public class FormAction {

    private Long id;

    /**
     * 操作编码；工作台操作为 "前缀:{工作台配置id}"
     */
    private String actionCode;

    private String actionName;

    private String routeName;

    private String actionUrl;

    private Integer isCache;

    private Integer isHidden;

    private String actionTagName;

    private String actionConfig;
}
