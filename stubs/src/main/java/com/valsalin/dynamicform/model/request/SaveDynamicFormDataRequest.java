/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): request to save (insert or update) one form data row. */
package com.valsalin.dynamicform.model.request;

import com.valsalin.dynamicform.model.enums.OperateType;
import lombok.Data;

/**
 * 表单数据保存请求
 */
@Data
public class SaveDynamicFormDataRequest<T> {

    /**
     * 表名
     */
    private String tableName;

    /**
     * 新增 / 修改
     */
    private OperateType operateType;

    /**
     * 修改时的数据 id
     */
    private Long dataId;

    /**
     * 数据
     */
    private T jsonData;
}
