package com.valsalin.systemcenter.web.sc.permssion.model;

import com.valsalin.framework.model.search.CommonSearchRequest;
import lombok.Data;

/**
 * @Description 思维导图
 */

@Data
public class SelectMindDataRequest {
    /**
     * 表名
     */
    private String tableName;
    /**
     * 查询条件
     */
    private CommonSearchRequest searchRequest;

}
