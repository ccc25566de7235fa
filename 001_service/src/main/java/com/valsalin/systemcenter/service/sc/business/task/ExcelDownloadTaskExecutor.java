/*
 * Serves the download of a finished task's result file by task id, returning a JSONObject with the
 * open stream under "is" and the file's last path segment under "fileName". Only execute does
 * work: onStart returns null, and onComplete and onFailed do nothing. Validation failures throw
 * IllegalArgumentException to the caller. Only FileNotFoundException and DownFileException are
 * caught, and in that case the method returns null.
 */
package com.valsalin.systemcenter.service.sc.business.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.model.request.TaskDataRequest;
import com.valsalin.dynamicform.service.task.TaskExecutor;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.framework.file.exception.DownFileException;
import com.valsalin.systemcenter.service.sc.business.TaskService;
import com.valsalin.systemcenter.web.sc.entity.SysTask;
import com.valsalin.systemcenter.web.sc.model.dto.task.TaskStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 获取下载信息
 *
 */
@Component("excelDownloadTaskExecutor")
public class ExcelDownloadTaskExecutor implements TaskExecutor {

    private static final Logger log = LoggerFactory.getLogger(ExcelDownloadTaskExecutor.class);

    private final StorageFileHelper storageFileHelper;
    private final TaskService taskService;
    public ExcelDownloadTaskExecutor(StorageFileHelper storageFileHelper,
                                     TaskService taskService) {
        this.storageFileHelper = storageFileHelper;
        this.taskService = taskService;
    }

    @Override
    public Long onStart(TaskDataRequest taskDataRequest) {
        return null;
    }

    @Override
    public Object execute(TaskDataRequest taskDataRequest) {
        try {
            if (taskDataRequest.getDataId() == null) {
                log.error("ExcelDownloadTaskExecutor.execute.ERROR.dataId={}", taskDataRequest.getDataId());
                throw new IllegalArgumentException("导出表格错误,数据ID不存在");
            }
            SysTask sysTask = taskService.selectById(taskDataRequest.getDataId());
            if(null == sysTask){
                log.error("任务不存在id={}", taskDataRequest.getDataId());
                throw new IllegalArgumentException("该任务不存在id");

            }
            // Only the DOING status is rejected; any other status continues, provided the result
            // is not blank.
            if (TaskStatus.DOING.name().equals(sysTask.getStatus())) {
                log.error("该任务未完成taskDto={}", JSON.toJSONString(sysTask));
                throw new IllegalArgumentException("该任务未完成");
            }
            if (StringUtils.isBlank(sysTask.getResult())) {
                log.error("任务下载结果为空taskDto={}", JSON.toJSONString(sysTask));
                throw new IllegalArgumentException();
            }
            JSONObject resultObject = new JSONObject();

            // The stream is not closed here; closing it falls to whoever reads "is" from the
            // returned object.
            InputStream is = storageFileHelper.getDefaultStorageFileOperate().downloadFile(sysTask.getResult());
            resultObject.put("is", is);
            File file = new File(sysTask.getResult());
            resultObject.put("fileName", file.getName());
            return resultObject;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            log.error("ExcelDownloadTaskExecutor.ERROR",e);
        } catch (DownFileException e) {
            e.printStackTrace();
            log.error("ExcelDownloadTaskExecutor.ERROR",e);
        }

        // Reached only after one of the two caught download errors, so the caller receives null
        // instead of an exception.
        return null;
    }

    @Override
    public void onComplete(TaskDataRequest taskDataRequest, Long id, Object object, long duration) {

    }

    @Override
    public void onFailed(Long id, Exception e) {

    }

}
