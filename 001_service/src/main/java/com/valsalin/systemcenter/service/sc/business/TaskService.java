/*
 * Records task progress and reports results for long-running jobs such as exports and imports. It
 * creates, updates and pages task rows and their detail rows through the MyBatis-Plus
 * repositories, and recomputes finish rates from finished and total counts. When a task reaches
 * SUCCESS it can send a DingTalk robot notice to the creator. Export tasks can be aborted,
 * restarted or redone by posting their stored request parameters back to the owning application's
 * export endpoint through DynamicClient. Abort writes both the database row and the Redis task
 * info kept by ExcelRedisHelper.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.dao.repository.SynTableRedisRepository;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.dynamicform.model.request.TaskDataRequest;
import com.valsalin.dynamicform.model.response.SaveDynamicFormDataResponse;
import com.valsalin.dynamicform.service.DynamicClient;
import com.valsalin.dynamicform.service.task.enums.TaskExecuteTypeEnum;
import com.valsalin.dynamicform.service.task.enums.TaskTypeEnum;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.business.service.BizOperatorService;
import com.valsalin.framework.dingtalk.DingTalkWrapperService;
import com.valsalin.framework.dingtalk.model.BatchSendMsgResultDTO;
import com.valsalin.framework.excel.model.TaskInfo;
import com.valsalin.framework.excel.util.ExcelRedisHelper;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.framework.file.exception.DownFileException;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.model.search.SearchType;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.BeanConvertUtil;
import com.valsalin.systemcenter.service.sc.business.task.AsyncTaskExcelUpload;
import com.valsalin.systemcenter.service.sc.config.SCConfig;
import com.valsalin.systemcenter.service.sc.enums.DeleteEnums;
import com.valsalin.systemcenter.service.sc.enums.NoticeEnums;
import com.valsalin.systemcenter.service.sc.enums.TaskEnums;
import com.valsalin.systemcenter.service.sc.enums.UserTypeEnums;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskDetailDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskDetailVO;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskQueryDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskSaveDto;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;
import com.valsalin.systemcenter.web.sc.dao.repository.SysTaskDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysTaskDetailDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysThirdAppSyncTaskDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysTask;
import com.valsalin.systemcenter.web.sc.entity.SysTaskDetail;
import com.valsalin.systemcenter.web.sc.entity.SysThirdAppSyncTask;
import com.valsalin.systemcenter.web.sc.model.dto.task.SyncThirdAppTaskDto;
import com.valsalin.systemcenter.web.sc.model.dto.task.TaskDTOReq;
import com.valsalin.systemcenter.web.sc.model.dto.task.TaskStatus;
import com.valsalin.systemcenter.web.sc.model.dto.task.TaskVO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserLoginDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserLoginResDTO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class TaskService {

	@NonNull
	private SysTaskDbRepository sysTaskDbRepository;
	@NonNull
	private SysTaskDetailDbRepository sysTaskDetailDbRepository;

	@NonNull
	private BaseDaoInitialService baseDaoInitialService;

	@NonNull
	private IdSequenceGenerator idSequenceGenerator;

	@NonNull
	private BizOperatorService bizOperatorService;

	@Autowired
	private GateWayWebAuthService gateWayWebAuthService;

	@Autowired
	private StorageFileHelper storageFileHelper;
	@Autowired
	private DynamicClient dynamicClient;

	@Autowired
	private UserService userService;
	@Autowired
	private DingTalkWrapperService wrapperService;
	/**
	 * Source of runtime system configuration values read by key, such as the export async
	 * threshold and the failed-detail quantity used in notices.
	 */
	@Autowired
	private SynTableRedisRepository synTableRedisRepository;
	@Autowired
	private MgtAdapter mgtAdapter;

	/**
	 * Supplies the DingTalk robot code used as the sender of task notices.
	 */
	@Autowired
	private SCConfig scConfig;

	/**
	 * Builds the Excel file of failed details and returns its path for the notice text.
	 */
	@Autowired
	private AsyncTaskExcelUpload asyncTaskExcelUpload;

	@Autowired
	private SysThirdAppSyncTaskDbRepository sysThirdAppSyncTaskDbRepository;

	/**
	 * Retry limit passed to the repository when selecting ABNORMAL export tasks to redo.
	 */
	public static final int TASK_MAX_TRY_TIMES = 3;
	/**
	 * Compared with equals against a computed Integer rate, so the value is checked and not the
	 * object identity.
	 */
	public static final Integer ONE_HUNDRED = new Integer(100);

	/**
	 * Builds a new task row from the DTO and returns its generated id together with whether the
	 * insert succeeded; the id is returned even when the save reports false.
	 */
	public SaveDynamicFormDataResponse saveTask(TaskSaveDto taskSaveDto) {
		SysTask sysTask = new SysTask();
		BeanUtil.copyProperties(taskSaveDto,sysTask);
		sysTask.setId(this.idSequenceGenerator.generateId(SysTask.class));
		// Fills the audit fields; the creator check below must run after this call because it
		// inspects the creator id written here.
		this.baseDaoInitialService.initialInsertBaseDaoSystemValue(sysTask);
		// A missing status defaults to DOING, so a new task is treated as running unless the
		// caller says otherwise.
		if(sysTask.getStatus()==null){
			sysTask.setStatus(TaskStatus.DOING.name());
		}
		// Applies only when the filled-in creator id equals 1 and the DTO carries its own creator
		// id; otherwise the values from the audit initialisation stay.
		if(Objects.equals(sysTask.getCreateUserId(),1L)&& !Objects.isNull(taskSaveDto.getCreateUserId())){
			// 创建人为系统用户时，使用传入的创建人信息
			sysTask.setCreateUserId(taskSaveDto.getCreateUserId());
			sysTask.setCreateUserName(taskSaveDto.getCreateUserName());
			sysTask.setUpdateUserId(taskSaveDto.getCreateUserId());
			sysTask.setUpdateUserName(taskSaveDto.getCreateUserName());

		}
		// Without a current login, for example on a background thread, loginFrom stays unset, and
		// queryFormData's login-source filter will not match this row.
		LoginUserInfo userInfo = this.gateWayWebAuthService.getCurrentLoginUserInfo();
		if(userInfo !=null ){
			sysTask.setLoginFrom(userInfo.getLoginFrom().name());
		}

		// Every new task starts as not all-finished whatever the DTO says; only updateTask,
		// getById or calculateTaskProgress set it to finished.
		sysTask.setAllFinish(TaskEnums.UN_FINISH.getStatus());

		boolean isSuccess = this.sysTaskDbRepository.save(sysTask);
		SaveDynamicFormDataResponse result = new SaveDynamicFormDataResponse();
		result.setSuccess(isSuccess);
		result.setDataId(sysTask.getId());
		return result;
	}

	/**
	 * Inserts one detail row with a fresh id and audit values; no link to a parent task is checked
	 * here, so sysTaskId must already be set in the DTO.
	 */
	public SaveDynamicFormDataResponse saveTaskDetail(TaskDetailDTO taskDetailDTO) {
		SysTaskDetail sysTaskDetail = new SysTaskDetail();
		BeanUtil.copyProperties(taskDetailDTO,sysTaskDetail);
		sysTaskDetail.setId(this.idSequenceGenerator.generateId(SysTaskDetail.class));
		this.baseDaoInitialService.initialInsertBaseDaoSystemValue(sysTaskDetail);


		boolean isSuccess = this.sysTaskDetailDbRepository.save(sysTaskDetail);
		SaveDynamicFormDataResponse result = new SaveDynamicFormDataResponse();
		result.setSuccess(isSuccess);
		result.setDataId(sysTaskDetail.getId());
		return result;
	}

	/**
	 * Partially updates an existing task: status, result and errorDesc are always overwritten,
	 * even with null, while the other fields change only when the DTO supplies a non-blank or
	 * non-null value.
	 */
	public SaveDynamicFormDataResponse updateTask(TaskSaveDto taskSaveDto) {
		// A missing id yields a failure response rather than an exception.
		SysTask oldTask = (SysTask)this.sysTaskDbRepository.getById(taskSaveDto.getId());
		if (null == oldTask) {
			SaveDynamicFormDataResponse result = new SaveDynamicFormDataResponse();
			result.setSuccess(false);
			result.setErrorMessage("任务不存在");
			return result;
		} else {
			oldTask.setStatus(taskSaveDto.getStatus());
			// Any status other than DOING, compared ignoring case, including a null status, stamps
			// the finish time with now.
			if (!StringUtils.equalsIgnoreCase(taskSaveDto.getStatus(), TaskStatus.DOING.name())) {
				oldTask.setFinishTime(new Date());
			}else{
				if (StringUtils.equalsIgnoreCase(taskSaveDto.getStatus(),TaskStatus.ABORT.name())){
					oldTask.setUpdateTime(new Date());
					try {
						String centerName = "";
						String applicationName = oldTask.getApplicationName();
						if (applicationName.contains("-")) {
							centerName = StringUtils.split(applicationName, "-")[1];
						}
						TaskDataRequest taskDataRequest = new TaskDataRequest();
						taskDataRequest.setTaskId(taskDataRequest.getTaskId());
					} catch (Exception e) {
						log.error("TaskController.updateTask.abortTask.error.taskId={}", JSON.toJSONString(taskSaveDto));
					}

				}
			}

			oldTask.setResult(taskSaveDto.getResult());
			oldTask.setErrorDesc(taskSaveDto.getErrorDesc());
			if (StringUtils.isNotBlank(taskSaveDto.getRemark())) {
				oldTask.setRemark(taskSaveDto.getRemark());
			}

			if (StringUtils.isNotBlank(taskSaveDto.getImportFile())) {
				oldTask.setImportFile(taskSaveDto.getImportFile());
			}
			if (StringUtils.isNotBlank(taskSaveDto.getApplicationName())) {
				oldTask.setApplicationName(taskSaveDto.getApplicationName());
			}
			if (null != taskSaveDto.getTaskDuration()) {
				oldTask.setTaskDuration(taskSaveDto.getTaskDuration());
			}

			if (null != taskSaveDto.getActiveTime()) {
				oldTask.setActiveTime(taskSaveDto.getActiveTime());
			}

			if (null != taskSaveDto.getExecuteTimes()) {
				oldTask.setExecuteTimes(taskSaveDto.getExecuteTimes());
			}
			if (null != taskSaveDto.getTotalRowCount()) {
				oldTask.setTotalRowCount(taskSaveDto.getTotalRowCount());
			}

			if (null != taskSaveDto.getName()) {
				oldTask.setName(taskSaveDto.getName());
			}
			if (null != taskSaveDto.getAllFinish()) {
				oldTask.setAllFinish(taskSaveDto.getAllFinish());
			}
			if (null != taskSaveDto.getFinishRate()) {
				oldTask.setFinishRate(taskSaveDto.getFinishRate());
			}
			// A supplied finished count overrides any finishRate taken from the DTO above, as long
			// as the stored total is positive.
			if (null != taskSaveDto.getFinishedCount()) {
				oldTask.setFinishedCount(taskSaveDto.getFinishedCount());
				try {
					log.info("TaskService.updateTask.totalRowCount={},finishCount={}", oldTask.getTotalRowCount(), taskSaveDto.getFinishedCount());
					if (oldTask.getTotalRowCount() != null && oldTask.getTotalRowCount() != 0) {
						// Rate is truncated to an integer percentage: 37 finished of 120 gives
						// 0.3083… × 100, which becomes 30; 120 of 120 gives exactly 100 and marks
						// the task all-finished.
						Integer finishRate = NumberUtil.div(taskSaveDto.getFinishedCount(), oldTask.getTotalRowCount()).multiply(BigDecimal.valueOf(100)).intValue();
						oldTask.setFinishRate(finishRate);
						if (ONE_HUNDRED.equals(finishRate)) {
							oldTask.setAllFinish(TaskEnums.ALL_FINISH.getStatus());
						}


					}
				} catch (Exception e) {
					log.error("TaskService.updateTask.error", e);
				}
			}
			// Audit update values are set before the notice step, so the single updateById below
			// writes both.
			this.baseDaoInitialService.initialUpdateBaseDaoSystemValue(oldTask);

			// Notices go out only on SUCCESS and only when the task asked for one; the outcome is
			// written back into isNotice so the same task is not marked for notice again.
			if (StringUtils.equalsIgnoreCase(taskSaveDto.getStatus(), TaskStatus.SUCCESS.name())) {
				try {
					//发送钉钉消息 , 出现异常不可中断后续逻辑
					if (Objects.equals(NoticeEnums.NOTICE.getCode(), oldTask.getIsNotice())) {
						boolean isSend = sendDingDingMsg(oldTask);
						if (isSend) {
							oldTask.setIsNotice(NoticeEnums.NOTICE_SUCCESS.getCode());
						} else {
							oldTask.setIsNotice(NoticeEnums.NOTICE_FAILED.getCode());
						}
					}
				} catch (Exception e) {
					log.error("TaskService.updateTask.sendDingDingMsg.error", e);
				}
			}
			boolean isSuccess = this.sysTaskDbRepository.updateById(oldTask);
			SaveDynamicFormDataResponse result = new SaveDynamicFormDataResponse();
			result.setSuccess(isSuccess);
			result.setDataId(oldTask.getId());
			return result;
		}
	}



	/**
	 * Sends one markdown robot message to the task creator and returns true only if the send call
	 * returned without throwing; false also covers tasks with no stored request parameters and
	 * cases where no title or message was produced.
	 */
	private boolean sendDingDingMsg(SysTask sysTask) {
		if (StringUtils.isBlank(sysTask.getRequestParam())) {
			return false;
		}
		String robtCode = this.scConfig.getDingdingRobtCode();

		// The stored request parameters are JSON, and their taskExecuteType decides whether an
		// export deserves a notice.
		JSONObject paramObject = JSON.parseObject(sysTask.getRequestParam());
		String taskExecuteType = paramObject.getString("taskExecuteType");
		String exportTransferAsyncTime = this.synTableRedisRepository.getSystemConfigValue("export_transfer_async_time");
		boolean isExceedAsyncTime = false;

		List<String> userIdList = new ArrayList<>();
		//找到任务人员的钉钉userId
		UserVO user = this.userService.selectByUserId(sysTask.getCreateUserId(), UserTypeEnums.BA_USER);
		com.valsalin.mdm.api.model.vo.user.UserVO employeeUser = this.mgtAdapter.queryEmployeeInfo(user.getEmployeeId());
		userIdList.add(employeeUser.getDdUserId());

		log.info("TaskService.sendDingDingMsg.robtCode={},ddUserId={}", robtCode, employeeUser.getDdUserId());

		String message = null;
		String title = null;
		// Exports notify when they ran asynchronously, or when a synchronous run took longer than
		// the configured threshold in seconds; with a threshold of 30, a run of 45 seconds
		// notifies and one of 20 does not.
		if (StringUtils.equalsIgnoreCase(TaskTypeEnum.EXPORT.getType(), sysTask.getOperateType())) {
			//计算导出时长 单位统一为秒
			if (StringUtils.isNotBlank(exportTransferAsyncTime)) {
				long exportAsyncTimeSecond = Long.parseLong(exportTransferAsyncTime);
				long exportUsedTimeSecond = DateUtil.between(sysTask.getCreateTime(), sysTask.getFinishTime(), DateUnit.SECOND);
				isExceedAsyncTime = exportUsedTimeSecond > exportAsyncTimeSecond;
			}

			if (StringUtils.equalsIgnoreCase(taskExecuteType, "ASYNC")
				|| (StringUtils.equalsIgnoreCase(taskExecuteType, "SYNC") && isExceedAsyncTime)) {
				message = sysTask.getName() + "任务执行成功。";
				title = "任务完成通知";
			}

		} else {

			this.sysTaskDetailDbRepository.selectFailedDetailCountByTaskId(sysTask.getId());
			List<SysTaskDetail> taskDetailList = this.sysTaskDetailDbRepository.selectTaskDetailFailedByTaskId(sysTask.getId());

			//非导出任务的完成通知
			title = "任务完成通知";
			String sysDetailFailedQuantityStr = this.synTableRedisRepository.getSystemConfigValue("sys_detail_failed_quantity");
			// Defaults to 5, and an unparsable configured value is logged and leaves that default
			// in place.
			Integer sysDetailFailedQuantity = 5;
			if (StringUtils.isNotBlank(sysDetailFailedQuantityStr)) {
				try {
					sysDetailFailedQuantity = Integer.valueOf(sysDetailFailedQuantityStr);
				} catch (Exception e) {
					log.error("TaskService.sendDingDingMsg.error,sysDetailFailedQuantity={}", sysDetailFailedQuantity);
				}
			}
			message = getDingDingMessage(sysTask, taskDetailList, sysDetailFailedQuantity);
		}

		if (StringUtils.isBlank(title) || StringUtils.isBlank(message)) {
			log.error("TaskService.sendDingDingMsg.title={},message={}", title, message);
			return false;
		}

		try {
			BatchSendMsgResultDTO batchSendMsgResultDTO = this.wrapperService.sendBatchRobotMarkDownMessage(robtCode, userIdList, title, message);
			if (log.isDebugEnabled()) {
				log.debug("TaskService.sendDingDingMsg.result.taskId={},result={}", sysTask.getId(), JSON.toJSONString(batchSendMsgResultDTO));
			}
		} catch (Exception e) {
			log.error("TaskService.sendDingDingMsg.error", e);
			return false;
		}

		return true;
	}


	/**
	 * 组装任务完成的钉钉消息：总条数、成功数、失败数，存在失败明细时附带明细文件地址
	 *
	 * @param sysTask
	 * @param showFailedDetailCount
	 * @param taskDetailList
	 * @return
	 */
	private String getDingDingMessage(SysTask sysTask, List<SysTaskDetail> taskDetailList, Integer showFailedDetailCount) {

		// Success is derived as total minus the number of failed detail rows; a total of 50 with 3
		// failed rows reads as total 50, success 47, failed 3. A missing total counts as 0.
		Long total = sysTask.getTotalRowCount() != null ? Long.valueOf(sysTask.getTotalRowCount()) : 0L;
		Long success = total - Long.valueOf(taskDetailList.size());
		StringBuilder messageBuilder = new StringBuilder();
		messageBuilder.append(sysTask.getName() + "执行完成。总条数:" + total + "条,成功:" + success + "条,失败:" + taskDetailList.size() + "条。");

		// Only when failures exist is an Excel of the task uploaded and its path added to the
		// message.
		if (CollUtil.isNotEmpty(taskDetailList)) {
			String uploadExcelPath = asyncTaskExcelUpload.uploadExcel(sysTask);
			messageBuilder.append("  任务详情:" + uploadExcelPath);
		}
		return messageBuilder.toString();
	}

	/**
	 * Returns the user's unfinished tasks filtered by operate type, status and a minute window, as
	 * chosen by the repository query, converted to view objects.
	 */
	public List<TaskVO> selectUserUnFinishTask(TaskQueryDTO taskQueryDTO) {
		List<SysTask> unFinishTaskList = this.sysTaskDbRepository.selectUserUnFinishTask(taskQueryDTO.getUserId(), taskQueryDTO.getOperateType(), taskQueryDTO.getStatus(), taskQueryDTO.getTimeDiffMinute());
		List<TaskVO> taskVOList = BeanConvertUtil.convertList(unFinishTaskList, TaskVO.class);

		return taskVOList;
	}

	/**
	 * Pages the task list from dynamic search conditions. Each column must exist on the SysTask
	 * table mapping, or an IllegalArgumentException is raised before any query runs.
	 */
	public PageResponse<com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskVO> queryFormData(QueryDynamicFormDataRequest queryDataRequest) {
		Page<SysTask> page = new Page(queryDataRequest.getJsonData().getPageIndex(), queryDataRequest.getJsonData().getPageSize());
		QueryWrapper<SysTask> queryWrapper = new QueryWrapper();


		for (SearchCondition searchCondition : queryDataRequest.getJsonData().getSearchCondition()) {

			// Column names reach the query wrapper as raw SQL column names, so only names that
			// match the table key or a mapped column (ignoring case) are accepted.
			if (!isTaskColumn(searchCondition.getColumnName())) {
				throw new IllegalArgumentException("查询字段不存在:" + searchCondition.getColumnName());
			}

			// Columns whose names end in "time" support only LE and GE; any other search type on
			// such a column adds no condition at all.
			if (searchCondition.getColumnName().endsWith("time")) {
				if (SearchType.LE.equals(searchCondition.getSearchType())) {
					queryWrapper.le(searchCondition.getColumnName(), searchCondition.getSearchValue());
				} else if (SearchType.GE.equals(searchCondition.getSearchType())) {
					queryWrapper.ge(searchCondition.getColumnName(), searchCondition.getSearchValue());
				}
			} else if (StringUtils.equalsIgnoreCase(searchCondition.getColumnName(), "id")) {
				// The two-character sequence backslash-n and spaces are turned into commas before
				// splitting, so "1 2,3" becomes the IN list [1, 2, 3]; empty pieces from repeated
				// separators are dropped by StringUtils.split.
				searchCondition.setSearchValue(searchCondition.getSearchValue().replace("\\n", ",").replace(" ", ","));
				List<String> valueList = Arrays.asList(StringUtils.split(searchCondition.getSearchValue(), ",")).stream().collect(Collectors.toList());
				queryWrapper.in(searchCondition.getColumnName(), valueList);
			} else {
				// All other columns use a LIKE match.
				queryWrapper.like(searchCondition.getColumnName(), searchCondition.getSearchValue());
			}
		}

		//删除的不查询
		queryWrapper.lambda().eq(BaseDo::getIsDelete, DeleteEnums.UNDELETED.getCode());
		//根据时间倒序
		queryWrapper.lambda().orderByDesc(BaseDo::getCreateTime);
		BizOperatorInfo bizOperator = this.bizOperatorService.selectCurrentBizOperator();
		//根据用户过滤查询
		if (!"admin".equals(bizOperator.getUserName())) {
			queryWrapper.lambda().eq(BaseDo::getCreateUserId, bizOperator.getUserId());
		}

		LoginUserInfo userInfo = this.gateWayWebAuthService.getCurrentLoginUserInfo();
		// When a login is present, results are also limited to tasks created from the same login
		// source.
		if(userInfo !=null ) {
			queryWrapper.lambda().eq(SysTask::getLoginFrom, userInfo.getLoginFrom().name());
		}


		Page<SysTask> result = (Page) this.sysTaskDbRepository.page(page, queryWrapper);
		List<com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskVO> voList = BeanConvertUtil.convertList(result.getRecords(),
			com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskVO.class);

		voList.forEach((item) -> {
			// Results stored under an "ali-oss" path are marked downloadable, and their file type
			// is the text after the last dot, so a path ending in report.xlsx gives "xlsx";
			// without a dot only the download flag is set.
			if (StringUtils.isNotBlank(item.getResult()) && StringUtils.startsWith(item.getResult(), "ali-oss")) {
				int index = item.getResult().lastIndexOf(".");
				if (index > -1) {
					item.setFileType(item.getResult().substring(index+1));
				}

				item.setCanDownload(1);
			}
		});

		return new PageResponse(voList, result.getTotal(), (int)result.getPages(), result.getSize(), result.getCurrent());
	}

	/**
	 * Looks up the MyBatis-Plus table metadata for SysTask and accepts a name that equals the key
	 * column or any mapped field column, ignoring case; blank names, or missing metadata, are
	 * rejected.
	 */
	private static boolean isTaskColumn(String columnName) {
		TableInfo tableInfo = TableInfoHelper.getTableInfo(SysTask.class);
		if (tableInfo == null || StringUtils.isBlank(columnName)) {
			return false;
		}
		if (StringUtils.equalsIgnoreCase(tableInfo.getKeyColumn(), columnName)) {
			return true;
		}
		return tableInfo.getFieldList().stream().anyMatch(field -> StringUtils.equalsIgnoreCase(field.getColumn(), columnName));
	}

	/**
	 * Plain lookup that throws when the task does not exist; unlike getById it never builds a
	 * detail summary.
	 */
	public SysTask selectById(Long id) {
		SysTask sysTask = (SysTask)this.sysTaskDbRepository.getById(id);
		if (sysTask == null) {
			throw new RuntimeException("未找到任务信息");
		} else {
			return sysTask;
		}
	}

	/**
	 * 描述 查询详情信息
	 *
	 * @param id
	 * @return com.valsalin.systemcenter.web.sc.entity.SysTask
	 */
	public SysTask getById(Long id) {
		// Non-SUCCESS tasks are returned as stored. SUCCESS tasks with failed details are marked
		// all-finished at 100%, and that is persisted through updateTask.
		if (log.isDebugEnabled()) {
			log.debug("TaskService.getById={}", id);
		}
		SysTask sysTask = (SysTask)this.sysTaskDbRepository.getById(id);
		if (sysTask == null) {
			throw new RuntimeException("未找到任务信息");
		} else if(!StringUtils.equals(TaskStatus.SUCCESS.name(),sysTask.getStatus())){
			return sysTask;
		}else{
			List<SysTaskDetail> taskDetailList = this.sysTaskDetailDbRepository.selectTaskDetailFailedByTaskId(sysTask.getId());
			if(CollUtil.isEmpty(taskDetailList)){
				// A SUCCESS task with no failed details is returned unchanged and nothing is
				// written.
				return sysTask;
			}

			sysTask.setAllFinish(TaskEnums.ALL_FINISH.getStatus());
			sysTask.setFinishRate(100);

			sysTaskDbRepository.updateTask(sysTask.getAllFinish(),sysTask.getFinishRate(),sysTask.getId());

			// RESET_SALESMAN tasks get the finish flags but no detail summary.
			if(StringUtils.equalsIgnoreCase(sysTask.getOperateType(),"RESET_SALESMAN")){
				return sysTask;
			}

			JSONObject detailResult = new JSONObject();
			detailResult.put("total",sysTask.getTotalRowCount());
			// With a total of 10 and 2 failed rows, successTotal is 8; when the total is null or
			// 0, successTotal falls back to the failed count.
			detailResult.put("successTotal",sysTask.getTotalRowCount() != null && sysTask.getTotalRowCount()!=0? sysTask.getTotalRowCount()-taskDetailList.size() : (long) taskDetailList.size());
			detailResult.put("errorTotal",taskDetailList.size());
			List<String> errorIds = new ArrayList<>();
			JSONArray errorMessageArray = new JSONArray();
			taskDetailList.stream().forEach(detail ->{
				errorIds.add(detail.getBillId());

				JSONObject errorMessage = new JSONObject();
				errorMessage.put("id",detail.getId());
				errorMessage.put("message",detail.getMessage());
				errorMessage.put("billNo",detail.getBillNo());
				errorMessageArray.add(errorMessage);

			});
			List<SysTaskDetail> taskSuccessDetailList = this.sysTaskDetailDbRepository.selectTaskDetailSuccessByTaskId(sysTask.getId());
			JSONArray successMessageArray = new JSONArray();
			if(CollUtil.isNotEmpty(taskSuccessDetailList)){
				taskSuccessDetailList.stream().forEach(successDetail ->{
					JSONObject successMessage = new JSONObject();
					successMessage.put("id",successDetail.getId());
					successMessage.put("message",successDetail.getMessage());
					successMessage.put("billNo",successDetail.getBillNo());
					successMessageArray.add(successMessage);
				});
			}
			detailResult.put("errorIds",String.join(",",errorIds));
			detailResult.put("isBatch",true);
			detailResult.put("errorMessageList",errorMessageArray);
			detailResult.put("successMessageList",successMessageArray);
			// The summary JSON is set as both taskDetail and result on the returned object only;
			// the repository update above wrote just allFinish, finishRate and id.
			sysTask.setTaskDetail(JSON.toJSONString(detailResult));
			sysTask.setResult(sysTask.getTaskDetail());
			return sysTask;
		}
	}
	/**
	 * Returns true when fastjson parses the content without throwing, and false on any parse
	 * exception.
	 */
	public static boolean isJSON(String content) {
		try {
			JSON.parse(content);
			return true;
		} catch (Exception exception) {
			return false;
		}
	}

	/**
	 * 描述 根据任务id获取失败的明细
	 *
	 * @param taskId
	 * @return java.util.List<TaskDetailDTO>
	 */
	public List<TaskDetailDTO> selectTaskDetailByTaskId(Long taskId) {
		// Despite taking all detail types in its name, only failed rows are selected, and they are
		// converted to DTOs.
		List<SysTaskDetail> taskDetailList = sysTaskDetailDbRepository.selectTaskDetailFailedByTaskId(taskId);
		return BeanConvertUtil.convertList(taskDetailList, TaskDetailDTO.class);
	}

	/**
	 * 描述 按条件获取明细，同一 billId 只保留一条
	 *
	 * @param taskDetailDTO
	 * @return java.util.List<TaskDetailVO>
	 */
	public List<TaskDetailVO> selectTaskDetailByBillIdList(TaskDetailDTO taskDetailDTO) {
		// Details come from the mapper's selectDetailList filtered by the DTO. Duplicates by
		// billId keep the first row met, and because they are collected into a HashMap, the result
		// order is not the query order.
		List<SysTaskDetail> taskDetailList = this.sysTaskDetailDbRepository.getBaseMapper().selectDetailList(taskDetailDTO);
		if(CollUtil.isNotEmpty(taskDetailList)){
			Map<String, SysTaskDetail> detailMap = taskDetailList.stream().collect(Collectors.toMap(SysTaskDetail::getBillId, Function.identity(), (key1, key2) -> key1));
			List<SysTaskDetail> details = detailMap.entrySet().stream().map(entry -> entry.getValue()).collect(Collectors.toList());

			return BeanConvertUtil.convertList(details,TaskDetailVO.class);
		}else{
			return new ArrayList<>();
		}
	}

	/**
	 * 描述 根据任务id获取全部明细，最新的在前
	 *
	 * @param taskId
	 * @return java.util.List<TaskDetailVO>
	 */
	public List<TaskDetailVO> selectAllTaskDetailByTaskId(Long taskId) {
		TaskDetailDTO taskDetailDTO = new TaskDetailDTO();
		taskDetailDTO.setSysTaskId(taskId);
		// The order is whatever selectDetailList returns; calculateTaskProgress relies on the
		// first element of this same query being the latest detail.
		List<SysTaskDetail> taskDetailList = this.sysTaskDetailDbRepository.getBaseMapper().selectDetailList(taskDetailDTO);
		return BeanConvertUtil.convertList(taskDetailList, TaskDetailVO.class);
	}

	/**
	 * 描述 保存第三方应用同步任务信息：无id新增，有id修改
	 *
	 * @param syncTaskDto
	 * @return java.lang.Long 同步任务id
	 */
	public Long saveThirdAppSyncTaskInfo(SyncThirdAppTaskDto syncTaskDto) {
		// Properties are copied from the DTO, so the id supplied by the caller decides between
		// insert and update.
		SysThirdAppSyncTask syncTask = new SysThirdAppSyncTask();
		BeanUtil.copyProperties(syncTaskDto, syncTask);
		if (syncTask.getId() == null) {
			syncTask.setId(this.idSequenceGenerator.generateId(SysThirdAppSyncTask.class));
			this.baseDaoInitialService.initialInsertBaseDaoSystemValue(syncTask);
			this.sysThirdAppSyncTaskDbRepository.save(syncTask);
		} else {
			this.baseDaoInitialService.initialUpdateBaseDaoSystemValue(syncTask);
			// An update that touches no row, such as an unknown id, raises an exception instead of
			// inserting.
			if (!this.sysThirdAppSyncTaskDbRepository.updateById(syncTask)) {
				throw new RuntimeException("未找到任务信息");
			}
		}
		return syncTask.getId();
	}


	/**
	 * 描述 重做 执行中的=下载的数据
	 *
	 * @param
	 * @return void
	 */
	public void redoUnFinishDownloadTask() {
		// Re-submits export tasks found in ABNORMAL state, queried with the retry limit, together
		// with those still DOING, each as an asynchronous export sent to its own application on
		// behalf of its creator.
		String operateType = TaskTypeEnum.EXPORT.getType();
		int executeTimes = TASK_MAX_TRY_TIMES;

		//查询异常停止的任务
		List<SysTask> unFinishTaskList = this.sysTaskDbRepository.selectUnFinishExportTask(operateType, TaskStatus.ABNORMAL.name(), executeTimes);
		log.info("redoUnFinishDownloadTask.unFinishAbortTaskList.size={}",unFinishTaskList.size());

		//查询正在执行中的任务
		List<SysTask> doingTaskList = this.sysTaskDbRepository.selectUnFinishExportTask(operateType, TaskStatus.DOING.name(), 0);
		log.info("redoUnFinishDownloadTask.unFinishDoingTaskList.size={}",doingTaskList.size());

		//合并异常停止的和执行中的任务
		unFinishTaskList.addAll(doingTaskList);

		if (CollUtil.isEmpty(unFinishTaskList)) {
			return;
		}
		for (SysTask sysTask : unFinishTaskList) {
			try {
				String centerName = "";
				// The centre path segment comes from the application name: "a-b-c" gives "b-c",
				// "a-b" gives "b", and any other count of parts leaves it empty.
				if (sysTask.getApplicationName().contains("-")) {
					String[] centerNameArray = StringUtils.split(sysTask.getApplicationName(), "-");
					if (centerNameArray.length == 3) {
						centerName = centerNameArray[1] + "-" + centerNameArray[2];
					} else if (centerNameArray.length == 2) {
						centerName = centerNameArray[1];
					}
				}

				if (log.isDebugEnabled()) {
					log.debug("TaskService.redoUnFinishDownloadTask.SysTask.id={},status={},createTime={},activateTime={}",
						sysTask.getId(), sysTask.getStatus(), DateUtil.formatDateTime(sysTask.getCreateTime()), DateUtil.formatDateTime(sysTask.getActiveTime()));
				}

				// The stored request is replayed with ASYNC forced and the existing task id as
				// dataId, so progress is reported against the same task row.
				TaskDataRequest taskDataRequest = JSON.parseObject(sysTask.getRequestParam(), TaskDataRequest.class);
				taskDataRequest.setTaskExecuteType(TaskExecuteTypeEnum.ASYNC.getType());
				taskDataRequest.setDataId(sysTask.getId());
				try {
					LoginUserInfo loginUserInfo = this.getLoginUserInfo(sysTask.getCreateUserId());
					// A null login skips the task silently, without counting a retry.
					if (loginUserInfo != null) {
						log.info("TaskService.redoUnFinishDownloadTask.sysTaskId={}.loginUserInfo.userId={}", sysTask.getId(), loginUserInfo.getUserId());
						ResponseEntity<ApiResponse> response = dynamicClient.httpConnect(loginUserInfo,
							sysTask.getApplicationName(),
							"api/" + centerName + "/relation/v1/export_grid_dynamic_form_data",
							taskDataRequest,
							HttpMethod.POST);

						log.info("TaskService.redoUnFinishDownloadTask.complete.result={}", response.toString());
					}
				} catch (Exception e) {
					// 更新重试次数，以精确统计同一个 taskId 执行了多少次
					sysTask.setExecuteTimes(sysTask.getExecuteTimes() != null ? sysTask.getExecuteTimes() + 1 : 1);
					this.sysTaskDbRepository.updateById(sysTask);
					log.error("TaskService.redoUnFinishDownloadTask.error", e);
				}
			} catch (Exception e) {
				// Errors before the call, such as a missing application name or unparsable
				// parameters, are logged, and the loop moves on without counting a retry.
				log.error("TaskService.redoUnFinishDownloadTask.ERROR", e);
			}
		}
	}



	/**
	 * Builds a gateway login for the given user: it reads the cached login value from Redis under
	 * a key formed from the yuncai_ba login source and the user name. When none is cached, it
	 * calls userService.login with that user name, a random seven-character password and the flag
	 * set, and uses the response.
	 */
	private LoginUserInfo getLoginUserInfo(Long userId) {
		UserVO user = this.userService.selectByUserId(userId, UserTypeEnums.BA_USER);
		String key = "yifei:login:user_name:" + LoginFrom.yuncai_ba.name() + ":" + user.getUserName();
		String userValue = String.valueOf(RedisHelper.getSpringSerializeRedisTemplate().opsForValue().get(key));
		log.info("TaskService.getUser.userValue={}", userValue);
		JSONObject userInfo = null;
		// String.valueOf turns a missing Redis value into the text "null", which is why that
		// literal is checked along with empty.
		if (StringUtils.isEmpty(userValue) || StringUtils.equalsIgnoreCase("null", userValue)) {
			UserLoginDTO userLoginDTO = new UserLoginDTO();
			userLoginDTO.setUserName(user.getUserName());
			userLoginDTO.setPassword(RandomUtil.randomString(7));
			userLoginDTO.setJh_udysm_qksj_xvf(true);
			UserLoginResDTO resDTO = this.userService.login(LoginFrom.yuncai_ba.name(), userLoginDTO);
			userInfo = JSON.parseObject(JSON.toJSONString(resDTO));
		} else {
			userInfo = JSON.parseObject(userValue);
		}

		return this.gateWayWebAuthService.getCurrentLoginUser(userInfo, LoginFrom.yuncai_ba.name());
	}

	/**
	 * 计算任务进度
	 * @param taskDTOReq 条件
	 */
	public void calculateTaskProgress(TaskDTOReq taskDTOReq) {
		List<SysTask> taskList = this.sysTaskDbRepository.selectTaskList(taskDTOReq);
		if(CollUtil.isEmpty(taskList) && log.isDebugEnabled()){
			log.debug("TaskService.calculateTaskProgress.taskList.isEmpty");
		}
		for (SysTask sysTask:taskList) {
			TaskDetailDTO taskDetailDTO = new TaskDetailDTO();
			taskDetailDTO.setSysTaskId(sysTask.getId());
			List<SysTaskDetail> successTaskDetailList = this.sysTaskDetailDbRepository.getBaseMapper().selectDetailList(taskDetailDTO);

			String originalStatus = sysTask.getStatus();
			try{
				if(CollUtil.isNotEmpty(successTaskDetailList)){
					// The first detail is treated as the latest; its finishCount wins, and when
					// that is null the number of detail rows is used instead. No rows means 0
					// finished.
					SysTaskDetail lastDetailTask = successTaskDetailList.get(0);
					if(lastDetailTask.getFinishCount()!=null){
						sysTask.setFinishedCount(lastDetailTask.getFinishCount());
					}else {
						sysTask.setFinishedCount(Long.valueOf(successTaskDetailList.size()));
					}
				}else {
					sysTask.setFinishedCount(0L);
				}
				// Finished equal to a non-null total marks the task SUCCESS at 100%; otherwise the
				// rate is truncated as in updateTask, so 3 of 8 gives 37.
				if(Objects.equals(sysTask.getFinishedCount(), sysTask.getTotalRowCount()) && sysTask.getTotalRowCount()!=null ){
					sysTask.setAllFinish(TaskEnums.ALL_FINISH.getStatus());
					sysTask.setFinishRate(100);
					sysTask.setStatus(TaskStatus.SUCCESS.name());
				}else{
					Long finish = sysTask.getFinishedCount();
					Long total = sysTask.getTotalRowCount();
					Integer finishRate = NumberUtil.div(finish,total).multiply(BigDecimal.valueOf(100)).intValue();
					sysTask.setFinishRate(finishRate);
				}
				if(log.isDebugEnabled()){
					log.debug("TaskService.calculateTaskProgress.id={}",sysTask.getId());
				}
				sysTaskDbRepository.updateTask(sysTask,originalStatus);
			}catch (Exception e){
				log.error("TaskService.calculateTaskProgress.ERROR",e);
			}

		}

	}
	/**
	 * Runs on the commonPoolTaskExecutor pool, so it returns to the caller at once; after sleeping
	 * the given seconds, it logs whatever login the gateway reports on that pool thread.
	 */
	@Async("commonPoolTaskExecutor")
	public void testLog(Integer second) {
		try {
			Thread.sleep(second*1000);

			LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
			log.info("testLog.userInfo={}",JSON.toJSONString(loginUserInfo));

		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		log.info("TaskController.testLog");
	}

	/**
	 * Returns the opened download stream under "is" and the last path segment under "fileName";
	 * the stream is not closed here, so the caller must close it.
	 */
	public JSONObject downLoad(String ossFilePath) throws DownFileException, FileNotFoundException {
		JSONObject resultObject = new JSONObject();
		InputStream is = storageFileHelper.getDefaultStorageFileOperate().downloadFile(ossFilePath);
		resultObject.put("is", is);
		File file = new File(ossFilePath);
		resultObject.put("fileName", file.getName());
		return resultObject;
	}

	/**
	 * 描述 终止进行中的导出任务
	 * @param taskId 参数说明
	 * @return boolean
	 */
	public boolean abortTask(Long taskId) {
		SysTask task = this.sysTaskDbRepository.getById(taskId);
		if(null == task){
			throw new IllegalArgumentException("任务不存在");
		}
		if(StringUtils.isBlank(task.getApplicationName())){
			throw new IllegalArgumentException("任务所属应用名称为空,请联系管理员");
		}
		if(!StringUtils.equalsIgnoreCase(TaskTypeEnum.EXPORT.getType(),task.getOperateType())){
			throw new IllegalArgumentException("仅有导出任务才支持任务停止功能");
		}
		if(log.isDebugEnabled()){
			log.debug("TaskService.abortTask.taskId={}",taskId);
		}

		if(!StringUtils.equalsIgnoreCase(task.getStatus(), TaskStatus.DOING.name())){
			throw new IllegalArgumentException("非进行中的任务无法停止");
		}
		task.setStatus(TaskStatus.ABORT.name());
		task.setRemark("任务被终止");
		task.setErrorDesc("任务被终止");
		this.baseDaoInitialService.initialUpdateBaseDaoSystemValue(task);
		this.sysTaskDbRepository.updateById(task);

		// After the database row is saved as ABORT, the Redis task info, when present, gets the
		// same status.
		TaskInfo taskInfo = ExcelRedisHelper.selectTaskInfo(taskId);
		if(taskInfo !=null){
			log.debug("abortTaskRedis.taskId={}",taskId);
			taskInfo.setStatus(TaskStatus.ABORT.name());
			ExcelRedisHelper.saveTask(taskId,taskInfo);
		}

		return true;
	}

	/**
	 * Collects the detail rows of the task and appends the phrase "<name>已执行成功" once for each row
	 * whose parent task is SUCCESS, so three such rows repeat it three times. It returns an empty
	 * string when there are no rows or no SUCCESS parent.
	 */
	public String checkReStartTask(Long taskId){
		TaskDetailDTO detailDTO = new TaskDetailDTO();
		detailDTO.setSysTaskId(taskId);
		List<SysTaskDetail> successTaskDetailList = this.sysTaskDetailDbRepository.getBaseMapper().selectDetailList(detailDTO);

		StringBuilder result = new StringBuilder();
		if (CollUtil.isNotEmpty(successTaskDetailList)) {
			successTaskDetailList.stream().forEach(redoTaskDetail ->{
				SysTask redoTask = this.sysTaskDbRepository.getById(redoTaskDetail.getSysTaskId());
				if(redoTask != null && StringUtils.equalsIgnoreCase(redoTask.getStatus(),TaskStatus.SUCCESS.name())){
					result.append(redoTask.getName()+"已执行成功");
				}
			});
		}
		return result.toString();
	}

	/**
	 * 描述 终止的任务重新开始
	 * @param taskId 参数说明
	 * @return String
	 */
	public String reStartTask(Long taskId){
		SysTask task = this.sysTaskDbRepository.getById(taskId);
		if(null == task){
			throw new IllegalArgumentException("任务不存在");
		}
		if(StringUtils.isBlank(task.getApplicationName())){
			throw new IllegalArgumentException("任务所属应用名称为空,请联系管理员");
		}
		if(!StringUtils.equalsIgnoreCase(TaskTypeEnum.EXPORT.getType(),task.getOperateType())){
			throw new IllegalArgumentException("仅有导出任务才支持任务重新开始功能");
		}
		if(StringUtils.isBlank(task.getRequestParam())){
			throw new IllegalArgumentException("任务信息参数不存在，开小差了");
		}

		if(!StringUtils.equalsIgnoreCase(task.getStatus(),TaskStatus.ABORT.name())){
			throw new IllegalArgumentException("仅允许被终止任务重新开始");
		}

		if(log.isDebugEnabled()){
			log.debug("TaskService.reStartTask.taskId={}",taskId);
		}
		String applicationName = task.getApplicationName();
		String centerName = "";
		// Unlike the redo path, only the second dash-separated part is used here, so "a-b-c" gives
		// "b".
		if (applicationName.contains("-")) {
			centerName = StringUtils.split(applicationName, "-")[1];
		}

		String oldTaskTime = DateUtil.format(task.getCreateTime(),"MM月dd日-HH时mm分ss秒");
		TaskDataRequest request = new TaskDataRequest();
		JSONObject  oldTaskParam = JSON.parseObject(task.getRequestParam());
		request.setJsonData(oldTaskParam.getJSONObject("jsonData"));
		String taskName = oldTaskParam.getString("taskName");
		String[] taskNameArray = StringUtils.split(taskName," ");
		// A name already in the form "重做 <time> <name>", with exactly three space-separated parts,
		// is cut back to its last part, so repeated restarts do not stack prefixes. A name with
		// extra spaces is kept whole.
		if(taskNameArray !=null && StringUtils.equalsIgnoreCase(taskNameArray[0],"重做")){
			if(taskNameArray.length ==3){
				taskName = taskNameArray[2];
			}
		}
		request.setTableName(oldTaskParam.getString("tableName"));
		request.setTaskType(oldTaskParam.getString("taskType"));
		// The new name is prefixed with the old task's creation time in
		// month-day-hour-minute-second form.
		request.setTaskName("重做 "+oldTaskTime+" "+taskName);
		request.setTaskExecuteType(oldTaskParam.getString("taskExecuteType"));

		// The restart is sent as the current user, not the original creator.
		LoginUserInfo userInfo = this.gateWayWebAuthService.getCurrentLoginUserInfo();
		try{
			ResponseEntity<ApiResponse> response = this.dynamicClient.httpConnect(userInfo,
				applicationName,
				"api/" + centerName + "/relation/v1/export_grid_dynamic_form_data",
				request,
				HttpMethod.POST);

			// Throwing here falls into the catch below, which logs and then reaches the final
			// throw, so the caller sees the same exception for every failure.
			if(response ==null){
				throw new RuntimeException("任务重新开始失败");
			}
			log.info(response.toString());
			try {
				if (log.isDebugEnabled()) {
					log.debug("TaskService.reStartTask.response={}", JSON.toJSONString(response));
				}
			}catch (Exception e){
				log.error("TaskService.reStartTask.logError",e);
			}
			ApiResponse feignResponse = response.getBody();
			// A redo detail is saved only for a successful response.
			if(feignResponse!=null && feignResponse.isSuccess()){
				//创建空数据的taskDetail，用于重做判断是否已经改导出完成。若状态为执行中，任务详情中展示该任务。时间为重做任务的创建时间
				this.saveRedoTaskDetail(taskId,request.getTaskName());
			}
			// A null body reaches this call, its exception is caught below, and the restart is
			// reported as failed.
			return feignResponse.getDesc();

		}catch (Exception e){
			log.error("TaskService.reStartTask.error",e);
		}

		throw new RuntimeException("任务重新开始失败");
	}

	/**
	 * Stores a marker detail for the aborted task whose message is the new task name, with billId
	 * and billNo both set to the old task id.
	 */
	private void saveRedoTaskDetail(Long taskId,String taskName){
		SysTaskDetail sysTaskDetail = new SysTaskDetail();
		sysTaskDetail.setSysTaskId(taskId);
		sysTaskDetail.setMessage(taskName);
		sysTaskDetail.setBillId(String.valueOf(taskId));
		sysTaskDetail.setBillNo(String.valueOf(taskId));
		sysTaskDetail.setId(this.idSequenceGenerator.generateId(SysTaskDetail.class));
		this.baseDaoInitialService.initialInsertBaseDaoSystemValue(sysTaskDetail);
		this.sysTaskDetailDbRepository.save(sysTaskDetail);
	}

	/**
	 * 描述 测试用：在导出线程池中休眠指定秒数
	 * @param timeout 参数说明
	 * @return void
	 */
	@Async("dynamicAsyncExcelPoolTaskExecutor")
	public void testAddExcelExport(Integer timeout){
		try {
			log.info("testAddExcelExport.start");
			Thread.sleep(timeout*1000);
			log.info("testAddExcelExport.end");
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes ten Redis keys, then reads twelve with multiGet; the last two were never written, so
	 * they come back without a value and print "isBlank".
	 */
	public void test(){
		List<String> kes = new ArrayList<>();

		for (int i = 1;i<=10;i++){
			String value = String.valueOf(i);
			String redisKey = "yifei:yuncai:protest:" + i;
			RedisHelper.getRedisTemplate().opsForValue().set(redisKey, value);
			kes.add(redisKey);
		}
		kes.add("yifei:yuncai:protest:"+11);
		kes.add("yifei:yuncai:protest:"+12);

		List<String> aa = RedisHelper.getRedisTemplate().opsForValue().multiGet(kes);
		aa.stream().forEach(x ->{
			if(StringUtils.isBlank(x)){
				System.out.print("isBlank");
			}
			System.out.println(x);
		});

		System.out.println();
	}
	/**
	 * Empty entry point, with no effect when run.
	 */
	public static void main(String[] args)  {
	}
}
