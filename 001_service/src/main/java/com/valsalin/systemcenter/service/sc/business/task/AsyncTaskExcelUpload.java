package com.valsalin.systemcenter.service.sc.business.task;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.util.ListUtils;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.systemcenter.service.sc.business.FileBiz;
import com.valsalin.systemcenter.service.sc.enums.NoticeEnums;
import com.valsalin.systemcenter.service.sc.enums.OssBucketTypeEnums;
import com.valsalin.systemcenter.service.sc.util.FileUploadUtil;
import com.valsalin.systemcenter.web.sc.dao.repository.SysTaskDetailDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysTask;
import com.valsalin.systemcenter.web.sc.entity.SysTaskDetail;
import com.valsalin.systemcenter.web.sc.model.dto.file.OssUrlDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AsyncTaskExcelUpload {
    private static final Logger log = LoggerFactory.getLogger(AsyncTaskExcelUpload.class);

    @Autowired
    private SysTaskDetailDbRepository sysTaskDetailDbRepository;

    @Autowired
    private StorageFileHelper storageFileHelper;

    @Autowired
    private FileBiz fileBiz;

    /**
     * Each failed detail becomes one row of two cells, bill number then message, in the same order
     * as the two head columns. With no failed details the list is empty and the sheet holds only
     * the head.
     */
    public  List<List<Object>> getDataList(SysTask sysTask){
        List<SysTaskDetail> taskDetailList = sysTaskDetailDbRepository.selectTaskDetailFailedByTaskId(sysTask.getId());
        List<List<Object>> list = ListUtils.newArrayList();
        if (CollUtil.isNotEmpty(taskDetailList)){
            taskDetailList.stream().forEach(sysTaskDetail -> {
                List<Object> data = ListUtils.newArrayList();
                data.add(sysTaskDetail.getBillNo());
                data.add(sysTaskDetail.getMessage());
                list.add(data);
            });
        }
        return list;
    }

    public List<List<String>> getExcelHeadData(SysTask sysTask) {
        List<List<String>> head = new ArrayList<>();
        // The head is built only when isNotice equals the NOTICE code; otherwise an empty head is
        // returned and the sheet gets data rows without titles.
        if (!Objects.equals(NoticeEnums.NOTICE.getCode(),sysTask.getIsNotice())){
            return head;
        }
        List<String> orderTitle = new ArrayList<>();
        orderTitle.add("订单");
        List<String> reasonTitle = new ArrayList<>();
        reasonTitle.add("原因");
        // Each inner list is one column header, so the add order here must match the cell order in
        // getDataList.
        head.add(orderTitle);
        head.add(reasonTitle);
        return head;
    }

    public String uploadExcel(SysTask sysTask){
        // The date pattern gives a path of the form task/year/month/day, grouping uploads by the
        // current day.
        String uploadSavePath = "task/" +  DateUtil.format(new Date(),"yyyy/MM/dd");

        String fullFileName = null;
        try {
            fullFileName = FileUploadUtil.buildLocalTempExcelFile(sysTask.getName(),  ".xlsx");
            // 写入Excel文件
            EasyExcel.write(fullFileName)
                    .head(getExcelHeadData(sysTask))
                    .sheet(sysTask.getName())
                    .doWrite(getDataList(sysTask));
        }catch (Exception e){
            log.error("AsyncTaskExcelUpload.uploadExcel.error",e);
            // A failure while creating or writing the local file returns an empty string before
            // any upload, leaving the task's result unchanged.
            return "";
        }
        String afterUploadFileName = storageFileHelper.getDefaultStorageFileOperate()
                .uploadFile(uploadSavePath, sysTask.getName(), ".xlsx", fullFileName, sysTask.getOwnerUserName());

        if (log.isDebugEnabled()) {
            log.debug("AsyncTaskExcelUpload.afterUploadFileName1.result={}", afterUploadFileName);
        }
        String aliOssFile = afterUploadFileName;
        // The result keeps the full returned name, prefix included; ExcelDownloadTaskExecutor
        // later passes the stored result directly to downloadFile.
        sysTask.setResult(aliOssFile);
        if (StringUtils.startsWithIgnoreCase(afterUploadFileName, "ali-oss://")) {
            afterUploadFileName = StringUtils.substring(afterUploadFileName, "ali-oss://".length());
        }

        ApiRequest<List<String>> apiRequest = new ApiRequest<>();
        List<String> data = new ArrayList<>();
        data.add(afterUploadFileName);
        apiRequest.setJsonData(data);
        apiRequest.setOperateType(OssBucketTypeEnums.PRIVATE.name());
        List<OssUrlDTO> dtoList = fileBiz.generatePreassignedUrl(apiRequest);
        // Only one name was sent, so only the first DTO's URL is used; an empty or null list
        // yields an empty string.
        if (CollUtil.isNotEmpty(dtoList)){
            return dtoList.get(0).getIntactUrl();
        }
        return "";
    }
}
