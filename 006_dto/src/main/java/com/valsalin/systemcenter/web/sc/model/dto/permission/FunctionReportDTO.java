/*
 * Lombok-generated bean carrying report query inputs: user, department and role filters, search
 * conditions, source data values, ids and paging.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.valsalin.framework.model.search.SearchCondition;
import lombok.Data;

import java.util.List;

@Data
public class FunctionReportDTO {

    private List<String> user_department_id;

    private List<String> user_role_id;

    private Long user_id;

    private List<SearchCondition> searchCondition;

    /**
     * Boxed Long, so paging values stay null when the caller omits them.
     */
    private Long pageIndex;

    private Long pageSize;

    private String source_data_value;

    private String source_data_code;

    private String user_name;

    private String id;

    private List<Long> idList;

}
