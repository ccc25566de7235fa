/*
 * Paging input that query DTOs such as UserDTO and UserRoleDTO extend; by default it asks for page
 * 1 with 10 rows.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 分页参数
 */
@Data
public class PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 页码，默认第1页
     */
    private Long pageNum = 1L;

    /**
     * 每页条数，默认10条
     */
    private Long pageSize = 10L;
}
