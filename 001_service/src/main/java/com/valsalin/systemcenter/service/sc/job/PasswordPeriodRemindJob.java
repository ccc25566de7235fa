/*
 * Scheduled XXL-Job handler that picks a day range and passes it to
 * UserService.refreshUpdatePassFlag, then logs the count that call returns. The range comes from
 * the job parameter first, then SCConfig's pass-expired days, then a built-in 90.
 */
package com.valsalin.systemcenter.service.sc.job;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.systemcenter.service.sc.business.UserService;
import com.valsalin.systemcenter.service.sc.config.SCConfig;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.annotation.XxlJob;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 密码更新提醒任务
 *
 */
@Component
public class PasswordPeriodRemindJob {
	
	private static final Logger log = LoggerFactory.getLogger(PasswordPeriodRemindJob.class);
	
	@Autowired
	private UserService userService;

	@Autowired
	private SCConfig scConfig;
	
	/**
	 * Fallback used only when SCConfig gives no pass-expired day count.
	 */
	private static final Integer REMIND_DAY_RANGE = 90;
	
	@XxlJob("updateRemindJobHandler")
	public ReturnT<String> updateRemindJobHandler(String param) throws Exception{
		// E.g. config returns null and param is blank, so the range stays 90; config returns 60
		// and param is {"remindDayRange":30}, so it ends as 30.
		Integer remindDayRange = scConfig.getPassExpiredDay();
		if (remindDayRange == null) {
			remindDayRange = REMIND_DAY_RANGE;
		}
        // A non-blank param is parsed as JSON and its remindDayRange, when present, replaces whatever config or
        // the default gave.
        if (StringUtils.isNotBlank(param)) {
            // Malformed JSON makes parseObject throw, and the exception propagates out of the
            // handler because nothing here catches it.
            JSONObject paramObj = JSONObject.parseObject(param);
            Integer paramDayRange = paramObj.getInteger("remindDayRange");
            if (paramDayRange != null) {
                remindDayRange = paramDayRange;
            }
        }
		if (log.isDebugEnabled()) {
			log.debug("PasswordPeriodRemindJob.updateRemindJobHandler.param={},remindDayRange={}", param, remindDayRange);
		}
		Integer needUpdatePassCount = userService.refreshUpdatePassFlag(remindDayRange);
		log.info("PasswordPeriodRemindJob.updateRemindJobHandler.needUpdatePassCount={}", needUpdatePassCount);
		// SUCCESS is returned whenever the refresh call returns, whatever count it reports.
		return ReturnT.SUCCESS;
	}
	
}
