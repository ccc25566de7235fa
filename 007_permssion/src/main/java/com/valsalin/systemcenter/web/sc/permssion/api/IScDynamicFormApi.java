package com.valsalin.systemcenter.web.sc.permssion.api;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicListFormLayout;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicObjectFormLayout;

/**
 * @Description 动态表单
 */

public interface IScDynamicFormApi {

    /**
     * 获取列表布局
     *
     * @param formKey formKey
     * @return 列表布局
     */
    ApiResponse<DynamicListFormLayout> selectListFormLayout(String formKey);

    /**
     * 获取单据布局
     *
     * @param formKey formKey
     * @return 单据布局
     */
    ApiResponse<DynamicObjectFormLayout> selectObjectFormLayout(String formKey);

    /**
     * 根据formKey拿到字段配置
     *
     * @param key formKey
     * @return 敏感字段
     */

    ApiResponse<JSONObject> selectUserSensitiveColumn(String key);

    /**
     * 根据formKey拿到字段配置
     *
     * @param formKey formKey
     * @param userId  当前用户ID
     * @return 敏感字段
     */
    ApiResponse<DynamicListFormLayout> selectListFormLayoutWithSensitiveColumnFilter(String formKey, Long userId);
}
