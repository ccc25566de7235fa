/*
 * Hands out the four customizable service kinds by bean name, each getter passing the name
 * straight to the injected CustomServiceBeanManager and returning its result unchanged, so callers
 * pick an implementation per call rather than holding one fixed bean.
 */
package com.valsalin.systemcenter.web.sc.permssion.service.custom;

import com.valsalin.systemcenter.web.sc.permssion.service.CustomServiceBeanManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CustomService {

	private static final Logger log = LoggerFactory.getLogger(CustomService.class);

	@Autowired
	private CustomServiceBeanManager customServiceBeanManager;

	/**
	 * Whatever the manager returns for the given name, including for an unknown one, is passed
	 * back as is.
	 */
	public ScFunctionPermissionService getFunctionPermissionService(String beanName) {
		return customServiceBeanManager.getFunctionPermissionService(beanName);

	}

	public ScSensitiveColumnService getSensitiveColumnService(String beanName) {
		return customServiceBeanManager.getSensitiveColumnService(beanName);

	}

	public ScHabitColumnService getHabitColumnService(String beanName) {
		return customServiceBeanManager.getHabitColumnService(beanName);

	}

	public ScTemplateService getTemplateService(String beanName) {
		return customServiceBeanManager.getTemplateService(beanName);

	}

}
