/*
 * Declares a Feign client over the dynamic-form endpoints of valsalin-sc, used to fetch list
 * layouts, object-form layouts and templates. Each method maps to a POST whose result comes back
 * wrapped in ApiResponse. The two variants that take tableName and userId are marked deprecated.
 * Their counterparts based on FormLayoutRequest carry the lookup in a request body instead of in
 * query parameters.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.CommonRequest;
import com.valsalin.systemcenter.web.sc.api.model.vo.form.FormLayoutRequest;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicListFormLayout;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicObjectFormLayout;
import com.valsalin.systemcenter.web.sc.model.dto.TemplateVO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Paths resolve under api/sc/dynamic_form. Table names and user ids travel as query parameters,
 * while selectObjectFormLayoutByName has no annotation on name, so Feign sends it as the request
 * body.
 */
@FeignClient(name = "valsalin-sc",path = "api/sc/dynamic_form")
public interface IDynamicFormApi {

    /**
     * 查询列动态表头
     */
    @RequestMapping(method = RequestMethod.POST, path = "/v1/select_list_form_layout_by_name")
    public ApiResponse<DynamicListFormLayout> selectDynamicListFormLayoutByName(@RequestParam("tableName") String tableName);




    /**
     * 查询列wiget 表头
     */
    @Deprecated
    @RequestMapping(method = RequestMethod.POST, path = "/v1/select_list_form_layout_by_name_for_df")
    public  ApiResponse<DynamicListFormLayout> selectDynamicListFormLayoutByNameForDf(@RequestParam("tableName") String tableName
            , @RequestParam("userId")Long userId);




    /**
     * 查询导出字段（过滤敏感字段）
     */
    @RequestMapping(method = RequestMethod.POST, path = "/v1/select_export_table_form_layout")
    public ApiResponse<DynamicListFormLayout> selectDynamicListFormLayoutByNameForDfPost(@RequestBody FormLayoutRequest request);

    /**
     * 查询object form表头
     */
    @RequestMapping(method = RequestMethod.POST, path = "/v1/select_object_form_layout_by_name")
    public ApiResponse<DynamicObjectFormLayout> selectObjectFormLayoutByName(String name);


    /**
     * 查询列wiget 表头, 过滤敏感字段且不查询用户定制列
     * @param tableName
     * @return
     */
    @Deprecated
    @RequestMapping(method = RequestMethod.POST, path = "/v1/select_list_form_layout_by_name_for_df_no_sensitive")
    public  ApiResponse<DynamicListFormLayout> selectDynamicListFormLayoutByNameForDfNoSensitiveColumn(@RequestParam("tableName") String tableName
            , @RequestParam("userId")Long userId);

    /**
     * 查询列wiget 表头, 过滤敏感字段且不查询用户定制列
     */
    @RequestMapping(method = RequestMethod.POST, path = "/v1/select_export_table_form_layout_no_user_habit")
    public  ApiResponse<DynamicListFormLayout> selectListFormLayoutWithSensitiveColumnFilter(@RequestBody FormLayoutRequest request);



    /**
     * Because the client prefix applies, this call posts to
     * api/sc/dynamic_form/template/v1/getById with the id inside a CommonRequest body. That is a
     * different URL and HTTP method from the GET lookup by id query parameter in ITemplateApi.
     */
    @RequestMapping(method = RequestMethod.POST,path = "/template/v1/getById")
    public ApiResponse<TemplateVO> getTemplateById(@RequestBody CommonRequest commonRequest);
}
