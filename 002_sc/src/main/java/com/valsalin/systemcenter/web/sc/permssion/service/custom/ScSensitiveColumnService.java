/*
 * Contract for looking up a user's sensitive columns of a given type, either as a map of string
 * lists or, for one named table, as a JSON object.
 */
package com.valsalin.systemcenter.web.sc.permssion.service.custom;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public interface ScSensitiveColumnService {

    /**
     * 根据用户加载敏感字段
     *
     * @return
     */
    Map<String, List<String>> selectSensitiveColumnByUserId(Long userId, String senType);

    /**
     * @param userId
     * @param tableName
     * @param senType
     * @return
     */
    JSONObject selectUserSensitiveColumnByUserIdTableName(Long userId, String tableName, String senType);


}
