/* Stand-in for the maker's framework library (com.valsalin.framework): Redis store of Excel task records
 * (fastjson JSON at "valsalin:framework:excel:task:{taskId}", kept 7 days). */
package com.valsalin.framework.excel.util;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.excel.model.TaskInfo;
import com.valsalin.framework.redis.RedisHelper;
import org.apache.commons.lang3.StringUtils;

import java.util.concurrent.TimeUnit;

/**
 * Excel 任务 Redis 读写
 */
public class ExcelRedisHelper {

    private static final String TASK_KEY_PREFIX = "valsalin:framework:excel:task:";

    private static final long TASK_KEEP_DAYS = 7L;

    private ExcelRedisHelper() {
    }

    /**
     * 读取任务，不存在返回 null
     */
    public static TaskInfo selectTaskInfo(Long taskId) {
        String value = RedisHelper.getRedisTemplate().opsForValue().get(TASK_KEY_PREFIX + taskId);
        if (StringUtils.isBlank(value)) {
            return null;
        }
        return JSON.parseObject(value, TaskInfo.class);
    }

    /**
     * 保存任务
     */
    public static void saveTask(Long taskId, TaskInfo taskInfo) {
        if (taskInfo.getTaskId() == null) {
            taskInfo.setTaskId(taskId);
        }
        RedisHelper.getRedisTemplate().opsForValue()
                .set(TASK_KEY_PREFIX + taskId, JSON.toJSONString(taskInfo), TASK_KEEP_DAYS, TimeUnit.DAYS);
    }
}
