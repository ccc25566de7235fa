/*
 * Four XXL-Job handlers, each of which builds one report through a single service call. Three call
 * FunctionReportService, for function, data and sensitive permissions, and one calls
 * PermissionGenService. Each handler catches any exception from its call, logs it and returns
 * FAIL, so the scheduler records a failure instead of receiving the exception. Otherwise the
 * handler returns SUCCESS. The param argument is ignored by every handler.
 */
package com.valsalin.systemcenter.service.sc.task;

import com.valsalin.systemcenter.service.sc.business.FunctionPermissionService;
import com.valsalin.systemcenter.service.sc.business.FunctionReportService;
import com.valsalin.systemcenter.service.sc.business.PermissionGenService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.annotation.XxlJob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 报表生成定时任务
 *
 */
@Component
public class ReportTaskJob {
	
	private static final Logger log = LoggerFactory.getLogger(ReportTaskJob.class);
	
	@Autowired
	private FunctionReportService functionReportService;

	@Autowired
	private FunctionPermissionService functionPermissionService;

	@Autowired
	private PermissionGenService permissionGenService;
	
	/**
	 * 功能权限报表
	 *
	 * @param param 任务参数
	 * @return
	 * @throws Exception
	 */
	@XxlJob("functionPermissionReportTaskJobHandler")
	public ReturnT<String> functionPermissionReportTaskJobHandler(String param) throws Exception{
		if (log.isDebugEnabled()) {
			log.debug("ReportTaskJob.functionPermissionReportTaskJobHandler.start");
		}
		// On an exception the method returns FAIL here, so the end debug log below is written only
		// after a successful run.
		try {
			functionReportService.addUserFunctionPermission();
		} catch (Exception e) {
			log.error("ReportTaskJob.functionPermissionReportTaskJobHandler.error", e);
			return ReturnT.FAIL;
		}
		if (log.isDebugEnabled()) {
			log.debug("ReportTaskJob.functionPermissionReportTaskJobHandler.end");
		}
		return ReturnT.SUCCESS;
	}

	/**
	 * 数据权限报表
	 *
	 * @param param 任务参数
	 * @return
	 * @throws Exception
	 */
	@XxlJob("dataPermissionReportTaskJobHandler")
	public ReturnT<String> dataPermissionReportTaskJobHandler(String param) throws Exception{
		if (log.isDebugEnabled()) {
			log.debug("ReportTaskJob.dataPermissionReportTaskJobHandler.start");
		}
		try {
			// Same pattern as the function report: one service call, with any failure mapped to
			// FAIL.
			functionReportService.addUserDataPermissionReport();
		} catch (Exception e) {
			log.error("ReportTaskJob.dataPermissionReportTaskJobHandler.error", e);
			return ReturnT.FAIL;
		}
		if (log.isDebugEnabled()) {
			log.debug("ReportTaskJob.dataPermissionReportTaskJobHandler.end");
		}
		return ReturnT.SUCCESS;
	}

	/**
	 * 敏感权限报表
	 *
	 * @param param 任务参数
	 * @return
	 * @throws Exception
	 */
	@XxlJob("sensitivePermissionReportTaskJobHandler")
	public ReturnT<String> sensitivePermissionReportTaskJobHandler(String param) throws Exception{
		if (log.isDebugEnabled()) {
			log.debug("ReportTaskJob.sensitivePermissionReportTaskJobHandler.start");
		}
		try {
			// Builds the sensitive-permission report; failures follow the same FAIL path as the
			// other handlers.
			functionReportService.addSensitivePermission();
		} catch (Exception e) {
			log.error("ReportTaskJob.sensitivePermissionReportTaskJobHandler.error", e);
			return ReturnT.FAIL;
		}
		if (log.isDebugEnabled()) {
			log.debug("ReportTaskJob.sensitivePermissionReportTaskJobHandler.end");
		}
		return ReturnT.SUCCESS;
	}


	/**
	 * 权限生成报表
	 *
	 * @param param 任务参数
	 * @return
	 * @throws Exception
	 */
	@XxlJob("functionPermissionGenReport")
	public ReturnT<String> functionPermissionGenReportHandler(String param) throws Exception{
		if (log.isDebugEnabled()) {
			log.debug("ReportTaskJob.functionPermissionGenReportHandler.start");
		}
		try {
			permissionGenService.autoGenFunctionGenReport();
		} catch (Exception e) {
			// This error log reuses the function-permission handler's label, so failures from the
			// generation report appear under that name in logs.
			log.error("ReportTaskJob.functionPermissionReportTaskJobHandler.error", e);
			return ReturnT.FAIL;
		}
		if (log.isDebugEnabled()) {
			log.debug("ReportTaskJob.functionPermissionGenReportHandler.end");
		}
		return ReturnT.SUCCESS;
	}
	
}
