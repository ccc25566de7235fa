/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): runs one of the program's task executors for a task,
 * as the platform does: the executor is the Spring bean of that name (e.g. excelDownloadTaskExecutor); onStart, execute, then onComplete,
 * or onFailed when execute throws. A result holding a stream "is" (and "fileName") is sent back as the file; any other result as ApiResponse content.
 *   curl -X POST -H 'Content-Type: application/json' -d '{"dataId":<taskId>}' http://127.0.0.1:8080/stub/dynamicform/task/excelDownloadTaskExecutor -o file */
package com.valsalin.dynamicform.stub;

import com.valsalin.dynamicform.model.request.TaskDataRequest;
import com.valsalin.dynamicform.service.task.TaskExecutor;
import com.valsalin.framework.api.model.ApiResponse;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 任务执行（按执行器 bean 名称）
 */
@RestController
@RequestMapping("/stub/dynamicform/task")
public class TaskExecutorStandInController {

    private static final Logger log = LoggerFactory.getLogger(TaskExecutorStandInController.class);

    private final ApplicationContext applicationContext;

    public TaskExecutorStandInController(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @PostMapping("/{executorName}")
    public ResponseEntity<?> execute(@PathVariable("executorName") String executorName, @RequestBody TaskDataRequest request) {
        TaskExecutor executor;
        try {
            executor = applicationContext.getBean(executorName, TaskExecutor.class);
        } catch (NoSuchBeanDefinitionException e) {
            return ResponseEntity.ok(ApiResponse.failed("no task executor " + executorName));
        }
        long start = System.currentTimeMillis();
        Long id = executor.onStart(request);
        Object result;
        try {
            result = executor.execute(request);
        } catch (Exception e) {
            log.warn("TaskExecutorStandInController.execute.failed.executor={},dataId={}", executorName, request.getDataId(), e);
            executor.onFailed(id, e);
            return ResponseEntity.ok(ApiResponse.failed(StringUtils.defaultIfBlank(e.getMessage(), e.getClass().getSimpleName())));
        }
        executor.onComplete(request, id, result, System.currentTimeMillis() - start);
        if (result instanceof Map && ((Map<?, ?>) result).get("is") instanceof InputStream) {
            Map<?, ?> file = (Map<?, ?>) result;
            String fileName = StringUtils.defaultIfBlank((String) file.get("fileName"), "download");
            return ResponseEntity.ok()
                    .header(HttpHeaders.CONTENT_DISPOSITION, ContentDisposition.attachment().filename(fileName, StandardCharsets.UTF_8).build().toString())
                    .contentType(MediaType.APPLICATION_OCTET_STREAM)
                    .body(new InputStreamResource((InputStream) file.get("is")));
        }
        return ResponseEntity.ok(ApiResponse.success(result));
    }
}
