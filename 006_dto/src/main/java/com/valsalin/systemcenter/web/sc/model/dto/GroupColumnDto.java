package com.valsalin.systemcenter.web.sc.model.dto;

import com.valsalin.dynamicform.model.dto.FormColumn;
import lombok.Data;

import java.util.List;

/**
 * 分组字段：分组列及其下的字段
 */
@Data
public class GroupColumnDto {

    /**
     * 分组列
     */
    private FormColumn group;

    /**
     * 分组下的字段
     */
    private List<FormColumn> dataList;
}
