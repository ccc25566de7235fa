/*
 * Registers custom service implementations with CustomServiceBeanManager as Spring finishes
 * initializing each bean. Every bean's class is checked for four marker annotations, and a bean is
 * handed to the manager only when it both carries the annotation and implements the matching
 * service interface. Function permission services are keyed by the annotation's name value, while
 * the other three kinds are keyed by the Spring bean name.
 */
package com.valsalin.systemcenter.web.sc.spi.processor;

import com.valsalin.systemcenter.web.sc.permssion.service.CustomServiceBeanManager;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScFunctionPermissionService;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScHabitColumnService;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScSensitiveColumnService;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScTemplateService;
import com.valsalin.systemcenter.web.sc.spi.annotation.FunctionPermissionImplementor;
import com.valsalin.systemcenter.web.sc.spi.annotation.HabitColumnImplementor;
import com.valsalin.systemcenter.web.sc.spi.annotation.SensitiveColumnImplementor;
import com.valsalin.systemcenter.web.sc.spi.annotation.TemplateImplementor;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.stereotype.Component;

/**
 * sc自定义的实现类
 */
@Component
public class CustomerServiceBeanPostProcessor implements BeanPostProcessor {

    /**
     * Shared registry that receives every matching bean found by this post-processor.
     */
    @Autowired
    private CustomServiceBeanManager customServiceBeanManager;

    /**
     * A bean can pass several checks and is then registered once under each matching kind.
     */
    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        FunctionPermissionImplementor functionPermissionImplementor = bean.getClass().getAnnotation(FunctionPermissionImplementor.class);
        if (functionPermissionImplementor != null && bean instanceof ScFunctionPermissionService) {
            // Keyed by name(), which is "default" unless set, so unnamed implementors share that
            // key.
            customServiceBeanManager.addFunctionServiceBean(functionPermissionImplementor.name(), (ScFunctionPermissionService) bean);
        }

        SensitiveColumnImplementor sensitiveColumnImplementor = bean.getClass().getAnnotation(SensitiveColumnImplementor.class);
        // An annotated class that does not implement the interface is skipped without error.
        if (sensitiveColumnImplementor != null && bean instanceof ScSensitiveColumnService) {
            customServiceBeanManager.addSensitiveColumnServiceBean(beanName, (ScSensitiveColumnService) bean);
        }

        HabitColumnImplementor habitColumnImplementor = bean.getClass().getAnnotation(HabitColumnImplementor.class);
        if (habitColumnImplementor != null && bean instanceof ScHabitColumnService) {
            customServiceBeanManager.addHabitColumnServiceBean(beanName, (ScHabitColumnService) bean);
        }

        TemplateImplementor templateImplementor = bean.getClass().getAnnotation(TemplateImplementor.class);
        if (templateImplementor != null && bean instanceof ScTemplateService) {
            customServiceBeanManager.addTemplateServiceBean(beanName, (ScTemplateService) bean);
        }

        // The same instance is returned unchanged, so registration never replaces or wraps the
        // bean.
        return bean;
    }
}
