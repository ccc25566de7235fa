package com.valsalin.systemcenter.web.sc.permssion.model;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.model.PageResponse;

/**
 * 思维导图数据分页结果，每条含 id、code、value
 */
public class SelectMindDataResponse extends PageResponse<JSONObject> {
}
