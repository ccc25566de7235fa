/*
 * Default sensitive-column service that reports no sensitive columns for any user, table or type:
 * the map lookup returns a new empty HashMap and the per-table lookup a new empty JSONObject,
 * never null.
 */
package com.valsalin.systemcenter.web.sc.permssion.service.custom.impl;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScSensitiveColumnService;
import com.valsalin.systemcenter.web.sc.spi.annotation.SensitiveColumnImplementor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SensitiveColumnImplementor
public class DefaultSensitiveColumnService implements ScSensitiveColumnService {


    @Override
    public Map<String, List<String>> selectSensitiveColumnByUserId(Long userId, String senType) {
        return new HashMap<>();
    }

    @Override
    public JSONObject selectUserSensitiveColumnByUserIdTableName(Long userId, String tableName, String senType) {
        return new JSONObject();
    }


}
