/*
 * Request data that moves a list of employee ids to one target department id.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import lombok.Data;

import java.util.List;

@Data
public class EmployeeDepartmentDTO {

    /**
     * 原用户对应的id
     */
    private List<Long>  employeeIdList;

    /**
     * 调整后组织机构id
     */
    private String departmentId;
}
