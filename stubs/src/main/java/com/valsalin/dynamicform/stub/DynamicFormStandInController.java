/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): HTTP endpoints that put platform metadata into Redis through the repositories
 * (bodies are the JSON of the named types; keys and shapes: DynamicFormRedisKeyBuilder). */
package com.valsalin.dynamicform.stub;

import com.alibaba.fastjson.JSON;
import com.valsalin.dynamicform.dao.repository.DynamicFormRedisRepository;
import com.valsalin.dynamicform.dao.repository.SynTableRedisRepository;
import com.valsalin.dynamicform.dao.repository.WorkbenchRedisRepository;
import com.valsalin.dynamicform.model.dto.DataPermissionConfig;
import com.valsalin.dynamicform.model.dto.FormApplication;
import com.valsalin.dynamicform.model.dto.FormTable;
import com.valsalin.dynamicform.model.dto.MenuTree;
import com.valsalin.dynamicform.model.dto.SensitiveColumn;
import com.valsalin.dynamicform.model.dto.SensitiveColumnDetail;
import com.valsalin.dynamicform.model.dto.SysWorkbenchConfigDTO;
import com.valsalin.dynamicform.service.MenuService;
import com.valsalin.framework.api.model.ApiResponse;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 动态表单平台元数据维护
 */
@RestController
@RequestMapping("/stub/dynamicform")
public class DynamicFormStandInController {

    private final DynamicFormRedisRepository dynamicFormRedisRepository;

    private final WorkbenchRedisRepository workbenchRedisRepository;

    private final SynTableRedisRepository synTableRedisRepository;

    private final MenuService menuService;

    public DynamicFormStandInController(DynamicFormRedisRepository dynamicFormRedisRepository, WorkbenchRedisRepository workbenchRedisRepository,
                                        SynTableRedisRepository synTableRedisRepository, MenuService menuService) {
        this.dynamicFormRedisRepository = dynamicFormRedisRepository;
        this.workbenchRedisRepository = workbenchRedisRepository;
        this.synTableRedisRepository = synTableRedisRepository;
        this.menuService = menuService;
    }

    @PostMapping("/form_table")
    public ApiResponse<Boolean> saveFormTable(@RequestBody String json) {
        dynamicFormRedisRepository.saveFormTable(JSON.parseObject(json, FormTable.class));
        return ApiResponse.success(true);
    }

    @PostMapping("/form_application")
    public ApiResponse<Boolean> saveFormApplication(@RequestBody String json) {
        dynamicFormRedisRepository.saveFormApplication(JSON.parseObject(json, FormApplication.class));
        return ApiResponse.success(true);
    }

    /**
     * 某登录平台的菜单树（应用节点数组，整体替换）
     */
    @PostMapping("/menu_tree/{loginFrom}")
    public ApiResponse<Boolean> saveMenuTree(@PathVariable("loginFrom") String loginFrom, @RequestBody String json) {
        menuService.saveMenuTree(loginFrom, JSON.parseArray(json, MenuTree.class));
        return ApiResponse.success(true);
    }

    @PostMapping("/workbench_menu_tree")
    public ApiResponse<Boolean> saveWorkbenchMenuTree(@RequestBody String json) {
        menuService.saveWorkbenchMenuTree(JSON.parseObject(json, MenuTree.class));
        return ApiResponse.success(true);
    }

    @PostMapping("/workbench_config")
    public ApiResponse<Boolean> saveWorkbenchConfig(@RequestBody String json) {
        workbenchRedisRepository.saveConfig(JSON.parseObject(json, SysWorkbenchConfigDTO.class));
        return ApiResponse.success(true);
    }

    @PostMapping("/data_permission_config")
    public ApiResponse<Boolean> saveDataPermissionConfig(@RequestBody String json) {
        dynamicFormRedisRepository.saveDataPermissionConfig(JSON.parseObject(json, DataPermissionConfig.class));
        return ApiResponse.success(true);
    }

    @PostMapping("/sensitive_column")
    public ApiResponse<Boolean> saveSensitiveColumn(@RequestBody String json) {
        dynamicFormRedisRepository.saveSensitiveColumn(JSON.parseObject(json, SensitiveColumn.class));
        return ApiResponse.success(true);
    }

    /**
     * 全部敏感字段明细（数组，整体替换）
     */
    @PostMapping("/sensitive_column_detail")
    public ApiResponse<Boolean> saveSensitiveColumnDetail(@RequestBody String json) {
        dynamicFormRedisRepository.saveSensitiveColumnDetail(JSON.parseArray(json, SensitiveColumnDetail.class));
        return ApiResponse.success(true);
    }

    /**
     * 系统配置值（请求体为纯文本值）
     */
    @PostMapping("/system_config/{key}")
    public ApiResponse<Boolean> saveSystemConfig(@PathVariable("key") String key, @RequestBody String value) {
        synTableRedisRepository.saveSystemConfigValue(key, value);
        return ApiResponse.success(true);
    }
}
