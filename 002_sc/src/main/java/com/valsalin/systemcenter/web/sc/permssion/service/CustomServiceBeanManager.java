/*
 * Keeps four registries of pluggable services keyed by bean name: function permission, sensitive
 * column, habit column and template. The add methods fill them and the get methods read them.
 * Adding a name that is already present throws CustomerServiceDuplicateException, so each name
 * holds one service per kind. A lookup with a blank name falls back to a non-"default" entry when
 * one exists, otherwise to "default".
 */
package com.valsalin.systemcenter.web.sc.permssion.service;

import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScFunctionPermissionService;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScHabitColumnService;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScSensitiveColumnService;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScTemplateService;
import com.valsalin.systemcenter.web.sc.permssion.service.exception.CustomerServiceDuplicateException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CustomServiceBeanManager {

    private static final Logger log = LoggerFactory.getLogger(CustomServiceBeanManager.class);

    /**
     * ConcurrentHashMap lets lookups run while other threads register services.
     */
    private final Map<String, ScFunctionPermissionService> functionPermissionServiceMap = new ConcurrentHashMap<>();
    private final Map<String, ScHabitColumnService> habitColumnServiceMap = new ConcurrentHashMap<>();
    private final Map<String, ScSensitiveColumnService> sensitiveColumnServiceMap = new ConcurrentHashMap<>();
    private final Map<String, ScTemplateService> templateServiceMap = new ConcurrentHashMap<>();


    /**
     * 放服务
     *
     * @param beanName bean.key
     * @param service  bean.value
     */
    public void addFunctionServiceBean(String beanName, ScFunctionPermissionService service) {
        // A duplicate name is rejected rather than overwritten, so a second bean under the same
        // name fails at registration time.
        if (functionPermissionServiceMap.containsKey(beanName)) {
            throw new CustomerServiceDuplicateException("重复加载功能权限bean.name=" + beanName);
        }
        functionPermissionServiceMap.put(beanName, service);
    }

    public void addSensitiveColumnServiceBean(String beanName, ScSensitiveColumnService service) {
        if (sensitiveColumnServiceMap.containsKey(beanName)) {
            throw new CustomerServiceDuplicateException("重复加载敏感列bean.name=" + beanName);
        }
        sensitiveColumnServiceMap.put(beanName, service);
    }

    public void addHabitColumnServiceBean(String beanName, ScHabitColumnService service) {
        if (habitColumnServiceMap.containsKey(beanName)) {
            throw new CustomerServiceDuplicateException("重复加载用户习惯bean.name=" + beanName);
        }
        habitColumnServiceMap.put(beanName, service);
    }

    public void addTemplateServiceBean(String beanName, ScTemplateService service) {
        if (templateServiceMap.containsKey(beanName)) {
            throw new CustomerServiceDuplicateException("重复加载模板bean.name=" + beanName);
        }
        templateServiceMap.put(beanName, service);
    }

    /**
     * 取服务，beanName为空时优先取非default的服务
     *
     * @param beanName
     * @return
     */
    public ScFunctionPermissionService getFunctionPermissionService(String beanName) {
        // The keys are collected only so that a blank name can be resolved below.
        List<String> beanNameList = functionPermissionServiceMap.entrySet().stream().map(x -> x.getKey()).collect(Collectors.toList());
        if (StringUtils.isBlank(beanName)) {
            // A blank name picks the first key that is not "default" (ignoring case), else
            // "default". For example, keys {"default","mall"} resolve to "mall", and keys
            // {"default"} resolve to "default". An empty map also resolves to "default", so the
            // lookup returns null. With several non-default keys, the one chosen depends on
            // ConcurrentHashMap iteration order, which is unspecified.
            beanName = beanNameList.stream().filter(name -> !StringUtils.equalsIgnoreCase(name, "default")).findFirst().orElse("default");
            functionPermissionServiceMap.get(beanName);
        }
        // A non-blank name is looked up exactly as given, so case matters here, and an unknown
        // name returns null.
        return functionPermissionServiceMap.get(beanName);
    }

    public ScSensitiveColumnService getSensitiveColumnService(String beanName) {
        // The same blank-name fallback as for function permission services, applied to the
        // sensitive column registry.
        List<String> beanNameList = sensitiveColumnServiceMap.entrySet().stream().map(x -> x.getKey()).collect(Collectors.toList());
        if (StringUtils.isBlank(beanName)) {
            beanName = beanNameList.stream().filter(name -> !StringUtils.equalsIgnoreCase(name, "default")).findFirst().orElse("default");
            sensitiveColumnServiceMap.get(beanName);
        }
        return sensitiveColumnServiceMap.get(beanName);
    }


    public ScHabitColumnService getHabitColumnService(String beanName) {
        // The same resolution rule, applied to the habit column registry.
        List<String> beanNameList = habitColumnServiceMap.entrySet().stream().map(x -> x.getKey()).collect(Collectors.toList());
        if (StringUtils.isBlank(beanName)) {
            beanName = beanNameList.stream().filter(name -> !StringUtils.equalsIgnoreCase(name, "default")).findFirst().orElse("default");
            habitColumnServiceMap.get(beanName);
        }
        return habitColumnServiceMap.get(beanName);
    }

    public ScTemplateService getTemplateService(String beanName) {
        // The same resolution rule, applied to the template registry.
        List<String> beanNameList = templateServiceMap.entrySet().stream().map(x -> x.getKey()).collect(Collectors.toList());
        if (StringUtils.isBlank(beanName)) {
            beanName = beanNameList.stream().filter(name -> !StringUtils.equalsIgnoreCase(name, "default")).findFirst().orElse("default");
            templateServiceMap.get(beanName);
        }
        return templateServiceMap.get(beanName);
    }

}
