/*
 * Request body listing the user IDs whose business-data source is queried.
 */
package com.valsalin.systemcenter.web.sc.permssion.model;

import lombok.Data;

import java.util.List;

@Data
public class BizDataSourceRequest {

    private List<Long> userIdList;
}
