/*
 * XXL-Job handler that ignores its parameter and calls UserService.validateUserToken.
 */
package com.valsalin.systemcenter.service.sc.job;

import com.valsalin.systemcenter.service.sc.business.UserService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.annotation.XxlJob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * token超时
 *
 */
@Component
public class TokenValidateJob {
	
	private static final Logger log = LoggerFactory.getLogger(TokenValidateJob.class);
	
	@Autowired
	private UserService userService;
	
	/**
	 * The scheduler matches the annotation value, not the method name, so the two differ without
	 * effect.
	 */
	@XxlJob("validateTokenJobHandler")
	public ReturnT<String> systemTaskJobHandler(String param) throws Exception{
		if (log.isDebugEnabled()) {
			log.debug("TokenValidateJob.validateTokenJobHandler");
		}
		// Any exception from the service propagates to the scheduler.
		userService.validateUserToken();
		return ReturnT.SUCCESS;
	}
	
}
