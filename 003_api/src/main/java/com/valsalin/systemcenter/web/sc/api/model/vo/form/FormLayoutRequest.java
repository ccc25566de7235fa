package com.valsalin.systemcenter.web.sc.api.model.vo.form;

import lombok.Data;

/**
 * 表单布局查询
 */
@Data
public class FormLayoutRequest {

    /**
     * 表名
     */
    private String tableName;

    /**
     * 用户id
     */
    private Long userId;
}
