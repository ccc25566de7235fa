/*
 * Serves the dynamic-form layout endpoints under api/sc/dynamic_form and wraps every result in an
 * ApiResponse. Each method resolves a user id, either from the gateway's current login or from a
 * caller-supplied argument, then delegates to ScDynamicFormLayoutService or to a service obtained
 * from CustomService. The overloads that take a request object or a single key only unpack it and
 * forward to a sibling method, so the real logic sits in a few methods. The methods react
 * differently to a missing login: some return a failed response, some throw
 * IllegalArgumentException, and some pass a null id on unchecked.
 */
package com.valsalin.systemcenter.web.sc.dynamic.controller;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.enums.SensitiveTypeEnum;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.model.CommonRequest;
import com.valsalin.systemcenter.web.sc.api.IDynamicFormApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.form.FormLayoutRequest;
import com.valsalin.systemcenter.web.sc.dynamic.service.ScDynamicFormLayoutService;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicListFormLayout;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicObjectFormLayout;
import com.valsalin.systemcenter.web.sc.model.dto.TemplateVO;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;
import com.valsalin.systemcenter.web.sc.model.dto.template.ExImTemplateDTO;
import com.valsalin.systemcenter.web.sc.permssion.api.IScDynamicFormApi;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.CustomService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 动态表单 控制层
 *
 */
@RestController
@RequestMapping("api/sc/dynamic_form")
public class ScDynamicFormController implements IDynamicFormApi, IScDynamicFormApi {

    private static final Logger log = LoggerFactory.getLogger(ScDynamicFormController.class);

    /**
     * Supplies the logged-in user for the current request; a null result is treated as "not logged
     * in".
     */
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    @Autowired
    private ScDynamicFormLayoutService scDynamicFormLayoutService;


    /**
     * Hands out the sensitive-column, habit-column and template services; this class always calls
     * those getters with null.
     */
    @Autowired
    private CustomService customService;

    /**
     * 单表列表待控制按钮和子表
     *
     * @param tableName tableName
     * @return DynamicListFormLayout
     */
    @Override
    public ApiResponse<DynamicListFormLayout> selectDynamicListFormLayoutByName(String tableName) {
        if (log.isDebugEnabled()) {
            log.debug("ScDynamicFormController.selectDynamicListFormLayoutByName.tableName={}", tableName);
        }
        // The user id comes from the current login rather than from the request, so the layout
        // reflects the caller's own permissions and sensitive columns.
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // A missing login yields a failed response instead of an exception, unlike
        // selectUserSensitiveColumn and selectUserHabitConfig.
        if (userInfo == null) {
            return ApiResponse.failed(null, "用户未登录！");
        }
        // Goes through the child-aware service method with the default sensitive type, so the
        // result also carries the layouts of associated child tables.
        DynamicListFormLayout listFormLayout = scDynamicFormLayoutService.selectDynamicListChildFormLayoutByName(tableName, userInfo.getUserId(),SensitiveTypeEnum.DEFAULT_SENSITIVE.getType());
        if (log.isDebugEnabled()) {
            log.debug("ScDynamicFormController.selectDynamicListFormLayoutByName.end.tableName={}", tableName);
        }
        return ApiResponse.success(listFormLayout);
    }

    /**
     * 单表对象表单布局
     *
     * @param tableName tableName
     * @return DynamicObjectFormLayout
     */
    @Override
    public ApiResponse<DynamicObjectFormLayout> selectObjectFormLayoutByName(@RequestBody String tableName) {
        if (log.isDebugEnabled()) {
            log.debug("ScDynamicFormController.selectObjectFormLayoutByName.tableName={}", tableName);
        }
        // Same login handling as the list endpoint: no user means a failed response.
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        if (userInfo == null) {
            return ApiResponse.failed(null, "用户未登录！");
        }
        DynamicObjectFormLayout objectFormLayout = scDynamicFormLayoutService.selectDynamicObjectFormLayoutByName(tableName, userInfo.getUserId());
        return ApiResponse.success(objectFormLayout);
    }

    /**
     * <p>
     * 查询表敏感列
     * </p>
     *
     * @param tableName tableName
     * @return com.alibaba.fastjson.JSONObject
     */
    public ApiResponse<JSONObject> selectUserSensitiveColumn(String tableName, String senType) {
        if (log.isDebugEnabled()) {
            log.debug("ScDynamicFormController.selectUserSensitiveColumn.tableName={}", tableName);
        }
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        if (loginUserInfo == null) {
            // Here a missing login throws IllegalArgumentException instead of returning
            // ApiResponse.failed.
            throw new IllegalArgumentException("用户未登录");
        }
        // senType is passed through unchanged; the one-argument overload at the bottom fixes it to
        // the default sensitive type.
        JSONObject resultObj = this.customService.getSensitiveColumnService(null).selectUserSensitiveColumnByUserIdTableName(loginUserInfo.getUserId(), tableName,senType);
        return ApiResponse.success(resultObj);
    }


    /**
     * 单表列表信息，带用户敏感字段控制
     *
     * @param tableName   表名称
     * @param userId      用户id
     * @return com.valsalin.systemcenter.web.sc.model.dto.DynamicListFormLayout
     */
    @Override
    public ApiResponse<DynamicListFormLayout> selectListFormLayoutWithSensitiveColumnFilter(String tableName, Long userId) {
        // The user id is taken from the caller, not from the login; a null id is rejected with an
        // exception rather than looked up.
        if (userId == null) {
            throw new IllegalArgumentException("用户未登录");
        }
        // This path only removes sensitive columns: no habit columns, no function or action
        // permission filtering, and no child tables.
        DynamicListFormLayout listFormLayout = scDynamicFormLayoutService.selectDynamicTableLayoutWithSensitiveColumnFilter(tableName, userId,SensitiveTypeEnum.DEFAULT_SENSITIVE.getType());
        return ApiResponse.success(listFormLayout);
    }

    /**
     * 单个表的布局
     *
     * @param tableName tableName
     * @return DynamicListFormLayout
     */
    @Override
    public ApiResponse<DynamicListFormLayout> selectDynamicListFormLayoutByNameForDf(String tableName, Long userId) {
        // No login fallback or null check here; userId goes to the service exactly as received.
        DynamicListFormLayout listFormLayout = scDynamicFormLayoutService.selectDynamicListChildFormLayoutByName(tableName, userId,SensitiveTypeEnum.DEFAULT_SENSITIVE.getType());
        return ApiResponse.success(listFormLayout);
    }


    /**
     * <p>
     * 根据用户id查习惯列
     * </p>
     *
     * @param tableName tableName
     * @return {@link ApiResponse<{@link SysTableConfigDto}>}
     */
    public ApiResponse<List<SysTableConfigDto>> selectUserHabitConfig(@RequestParam(required = true, name = "tableName") String tableName,
                                                                      @RequestParam(required = false, name = "userId") Long userId,
                                                                      @RequestParam(required = false, name = "tabIndex",defaultValue = "default") String tabIndex,
                                                                      @RequestParam(required = false, name = "habitArea",defaultValue = "grid") String habitArea) {
        // The current login is consulted only when no userId parameter was sent; an explicit
        // userId takes precedence.
        if (userId == null) {
            LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
            if (loginUserInfo == null) {
                throw new IllegalArgumentException("用户未登录");
            }else {
                userId = loginUserInfo.getUserId();
            }
        }
        // When the caller omits them, tabIndex defaults to "default" and habitArea to "grid"
        // through the request-parameter defaults.
        List<SysTableConfigDto> configList = this.customService.getHabitColumnService(null).selectUserHabitConfig(userId,tableName,tabIndex,habitArea);
        return ApiResponse.success(configList);
    }

    public ApiResponse<TemplateVO> getTemplateById(Long id){
        // Spring's BeanUtils.copyProperties rejects a null source, so a lookup that returns null
        // ends in IllegalArgumentException on the next copy.
        ExImTemplateDTO exImTemplateDTO = customService.getTemplateService(null).findById(id);
        TemplateVO templateVO = new TemplateVO();
        // Only properties with matching names and compatible types are copied from the DTO into
        // the VO.
        BeanUtils.copyProperties(exImTemplateDTO,templateVO);
        return ApiResponse.success(templateVO);
    }

    /**
     * 导出表头（过滤敏感字段），同 {@link #selectDynamicListFormLayoutByNameForDf(String, Long)}
     */
    @Override
    public ApiResponse<DynamicListFormLayout> selectDynamicListFormLayoutByNameForDfPost(FormLayoutRequest request) {
        // The request's userId may be null; it is forwarded without the login fallback.
        return selectDynamicListFormLayoutByNameForDf(request.getTableName(), request.getUserId());
    }

    /**
     * 同 {@link #selectListFormLayoutWithSensitiveColumnFilter(String, Long)}
     */
    @Override
    public ApiResponse<DynamicListFormLayout> selectDynamicListFormLayoutByNameForDfNoSensitiveColumn(String tableName, Long userId) {
        return selectListFormLayoutWithSensitiveColumnFilter(tableName, userId);
    }

    /**
     * 同 {@link #selectListFormLayoutWithSensitiveColumnFilter(String, Long)}
     */
    @Override
    public ApiResponse<DynamicListFormLayout> selectListFormLayoutWithSensitiveColumnFilter(FormLayoutRequest request) {
        // A request whose userId is null ends in the IllegalArgumentException thrown by the
        // delegate.
        return selectListFormLayoutWithSensitiveColumnFilter(request.getTableName(), request.getUserId());
    }

    /**
     * 同 {@link #getTemplateById(Long)}
     */
    @Override
    public ApiResponse<TemplateVO> getTemplateById(CommonRequest commonRequest) {
        return getTemplateById(commonRequest.getId());
    }

    /**
     * 同 {@link #selectDynamicListFormLayoutByName(String)}
     */
    @Override
    public ApiResponse<DynamicListFormLayout> selectListFormLayout(String formKey) {
        // The form key is used directly as the table name.
        return selectDynamicListFormLayoutByName(formKey);
    }

    /**
     * 同 {@link #selectObjectFormLayoutByName(String)}
     */
    @Override
    public ApiResponse<DynamicObjectFormLayout> selectObjectFormLayout(String formKey) {
        // The form key is used directly as the table name, with the same failed response when no
        // user is logged in.
        return selectObjectFormLayoutByName(formKey);
    }

    /**
     * 隐藏类敏感列，同 {@link #selectUserSensitiveColumn(String, String)}
     */
    @Override
    public ApiResponse<JSONObject> selectUserSensitiveColumn(String key) {
        // Always asks for the default sensitive type, so callers of this overload cannot choose
        // another type.
        return selectUserSensitiveColumn(key, SensitiveTypeEnum.DEFAULT_SENSITIVE.getType());
    }
}
